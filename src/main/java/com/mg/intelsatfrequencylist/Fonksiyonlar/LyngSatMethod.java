/*
 * Gives LyngSat rows the same behaviour as the other sources by passing them to the
 * KingOfSatMethod statics. Frequency lookup is by FreqId in MoveData.freqTable, and the channel
 * dialog uses the LyngSat send list and detail activities.
 */
package com.mg.intelsatfrequencylist.Fonksiyonlar;

import android.app.Activity;
import android.content.Context;

import com.mg.intelsatfrequencylist.Activity.LyngSatChannelDetailLeftActivity;
import com.mg.intelsatfrequencylist.Activity.LyngSatChannelDetailRightActivity;
import com.mg.intelsatfrequencylist.Moduller.LyngSatModul;

import java.util.List;

/**
 * LyngSat helpers; the shared work is done by the static helpers of KingOfSatMethod.
 */
public class LyngSatMethod {

    /**
     * The cast expects MoveData.freqTable to hold LyngSatModul rows. When no row shares the
     * channel's FreqId, a fresh row with every String field set to "" is returned, so callers
     * never get null.
     */
    public LyngSatModul getFreq(LyngSatModul channel) {
        LyngSatModul freq = (LyngSatModul) KingOfSatMethod.findFreq(channel);
        return freq != null ? freq : KingOfSatMethod.emptyRow(new LyngSatModul());
    }

    public String[] getAllCol(List list, String column, String sep) {
        return KingOfSatMethod.allCol(list, column, sep);
    }

    /**
     * There is no JSON branch as in KingOfSatMethod.selectedColumn, so a chosen value matches only
     * as a piece of the cell split on "/" or ",".
     */
    public boolean selectedColumn(String cell, String chosen) {
        return KingOfSatMethod.inCell(cell, chosen);
    }

    public void dataSendActivity(List<LyngSatModul> list, Activity activity, String title, Context context) {
        KingOfSatMethod.sendTpList(list, activity, title, context);
    }

    public void webviewThreeCustomDialog(Context context, Activity activity, String html, String title, LyngSatModul channel, LyngSatModul freq) {
        // "Add to send list" appends to MoveData.sendlistLygnSat.
        KingOfSatMethod.threeButtonDialog(context, activity, html, title, channel, freq, MoveData.sendlistLygnSat,
                LyngSatChannelDetailLeftActivity.class, LyngSatChannelDetailRightActivity.class);
    }
}
