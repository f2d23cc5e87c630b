package com.mg.intelsatfrequencylist.Fonksiyonlar;

import android.app.Activity;
import android.content.Context;

import com.mg.intelsatfrequencylist.Activity.FlySatChannelDetailLeftActivity;
import com.mg.intelsatfrequencylist.Activity.FlySatChannelDetailRightActivity;
import com.mg.intelsatfrequencylist.Moduller.FlySatModul;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Entities;

import java.util.List;

/**
 * FlySat helpers; the shared work is done by the static helpers of KingOfSatMethod.
 */
public class FlySatMethod {

    public FlySatModul getFreq(FlySatModul channel) {
        FlySatModul freq = (FlySatModul) KingOfSatMethod.findFreq(channel);
        return freq != null ? freq : KingOfSatMethod.emptyRow(new FlySatModul());
    }

    public String[] getAllCol(List list, String column, String sep) {
        return KingOfSatMethod.allCol(list, column, sep);
    }

    public boolean selectedColumn(String cell, String chosen) {
        return KingOfSatMethod.inCell(cell, chosen);
    }

    public void dataSendActivity(List<FlySatModul> list, Activity activity, String title, Context context) {
        KingOfSatMethod.sendTpList(list, activity, title, context);
    }

    public void webviewThreeCustomDialog(Context context, Activity activity, String html, String title, FlySatModul channel, FlySatModul freq) {
        KingOfSatMethod.threeButtonDialog(context, activity, html, title, channel, freq, MoveData.sendlistFlySat,
                FlySatChannelDetailLeftActivity.class, FlySatChannelDetailRightActivity.class);
    }

    /**
     * Apid_lang holds the HTML of a channel cell (font and bold tags, lines split by br); this
     * gives its text, one piece per line joined by ", ", escaped again for the HTML page it goes in.
     */
    public String font(String html) {
        if (html == null) return "";
        StringBuilder sb = new StringBuilder();
        for (String line : html.split("(?i)<br\\s*/?>")) {
            String text = Jsoup.parse(line).text().trim();
            if (!text.isEmpty()) {
                if (sb.length() > 0) sb.append(", ");
                sb.append(Entities.escape(text));
            }
        }
        return sb.toString();
    }
}
