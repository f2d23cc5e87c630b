package com.mg.intelsatfrequencylist.Fonksiyonlar;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;

import com.mg.intelsatfrequencylist.Activity.KingOfSatChannelDetailLeftActivity;
import com.mg.intelsatfrequencylist.Activity.KingOfSatChannelDetailRightActivity;
import com.mg.intelsatfrequencylist.Activity.SendMessageActivity;
import com.mg.intelsatfrequencylist.Moduller.KingOfSatModul;
import com.mg.intelsatfrequencylist.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.regex.Pattern;

/**
 * KingOfSat helpers. The static helpers below work on any source and are shared with
 * LyngSatMethod and FlySatMethod.
 */
public class KingOfSatMethod {

    public KingOfSatModul getFreq(KingOfSatModul channel) {
        KingOfSatModul freq = (KingOfSatModul) findFreq(channel);
        return freq != null ? freq : emptyRow(new KingOfSatModul());
    }

    public String[] getAllCol(List list, String column, String sep) {
        return allCol(list, column, sep);
    }

    /**
     * A_pid cells hold JSON, so the chosen language is looked up among its languages; other cells
     * are matched piece by piece.
     */
    public boolean selectedColumn(String cell, String chosen) {
        if (cell != null && chosen != null && cell.trim().startsWith("{")) {
            return apidLanguages(cell).contains(chosen.trim());
        }
        return inCell(cell, chosen);
    }

    public void dataSendActivity(List<KingOfSatModul> list, Activity activity, String title, Context context) {
        sendTpList(list, activity, title, context);
    }

    public void webviewThreeCustomDialog(Context context, Activity activity, String html, String title, KingOfSatModul channel, KingOfSatModul freq) {
        threeButtonDialog(context, activity, html, title, channel, freq, MoveData.sendlistKinq,
                KingOfSatChannelDetailLeftActivity.class, KingOfSatChannelDetailRightActivity.class);
    }

    /**
     * "A / B / " with sep "/" and joiner ", " gives "A, B".
     */
    public String editString(String text, String sep, String joiner) {
        StringBuilder sb = new StringBuilder();
        for (String piece : pieces(text, sep)) {
            if (sb.length() > 0) sb.append(joiner);
            sb.append(piece);
        }
        return sb.toString();
    }

    public String[] Apid(List list) {
        LinkedHashSet<String> languages = new LinkedHashSet<>();
        for (Object channel : list) {
            languages.addAll(apidLanguages(((KingOfSatModul) channel).getA_pid()));
        }
        return languages.toArray(new String[0]);
    }

    /**
     * One "pid language codec" line per audio stream. Text that is not the A_pid JSON (such as
     * "null") is returned as it is.
     */
    public String convertStringApid(String json) {
        if (json == null) return "";
        try {
            JSONArray apid = new JSONObject(json).getJSONArray("apid");
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < apid.length(); i++) {
                JSONObject audio = apid.getJSONObject(i);
                String line = audio.optString("pid") + " " + language(audio) + " " + audio.optString("codec");
                sb.append(line.trim().replaceAll(" +", " ")).append("<br>");
            }
            return sb.toString();
        } catch (JSONException e) {
            return json;
        }
    }

    /**
     * The "lang" of a stream, or its leftover text (e.g. " eng") when it has no language link.
     */
    private static String language(JSONObject audio) {
        String lang = audio.optString("lang").trim();
        return lang.isEmpty() ? audio.optString("uncode").trim() : lang;
    }

    private static List<String> apidLanguages(String json) {
        List<String> languages = new ArrayList<>();
        if (json == null) return languages;
        try {
            JSONArray apid = new JSONObject(json).getJSONArray("apid");
            for (int i = 0; i < apid.length(); i++) {
                String lang = language(apid.getJSONObject(i));
                if (!lang.isEmpty()) languages.add(lang);
            }
        } catch (JSONException e) {
            // "null" or any other text that is not the A_pid JSON has no languages
        }
        return languages;
    }

    /**
     * Trimmed, non-empty pieces of text split on sep taken literally.
     */
    static List<String> pieces(String text, String sep) {
        List<String> pieces = new ArrayList<>();
        if (text == null) return pieces;
        for (String piece : text.split(Pattern.quote(sep))) {
            if (!piece.trim().isEmpty()) pieces.add(piece.trim());
        }
        return pieces;
    }

    /**
     * Distinct pieces of the named field (an EncapsulateFieldsMethods property such as
     * "Satellite" or "FreqId") over all rows, in the order first seen.
     */
    static String[] allCol(List list, String column, String sep) {
        LinkedHashSet<String> values = new LinkedHashSet<>();
        try {
            Method getter = EncapsulateFieldsMethods.class.getMethod("get" + column);
            for (Object row : list) {
                Object cell = getter.invoke(row);
                if (cell != null) values.addAll(pieces(String.valueOf(cell), sep));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return values.toArray(new String[0]);
    }

    /**
     * The group filters split a column on "/" or on ",", so a chosen value matches when it is a
     * piece of the cell split either way.
     */
    static boolean inCell(String cell, String chosen) {
        if (chosen == null) return false;
        return pieces(cell, "/").contains(chosen.trim()) || pieces(cell, ",").contains(chosen.trim());
    }

    /**
     * The frequency row with the channel's FreqId, or null.
     */
    static EncapsulateFieldsMethods findFreq(EncapsulateFieldsMethods channel) {
        for (Object row : MoveData.freqTable) {
            if (((EncapsulateFieldsMethods) row).getFreqId() == channel.getFreqId()) {
                return (EncapsulateFieldsMethods) row;
            }
        }
        return null;
    }

    /**
     * Sets every String field to "", so screens can print a row that matched nothing.
     */
    static <T extends EncapsulateFieldsMethods> T emptyRow(T row) {
        for (Method setter : EncapsulateFieldsMethods.class.getMethods()) {
            Class<?>[] types = setter.getParameterTypes();
            if (setter.getName().startsWith("set") && types.length == 1 && types[0] == String.class) {
                try {
                    setter.invoke(row, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return row;
    }

    /**
     * Opens SendMessageActivity with the FreqIds of the channels' transponders, each once, in
     * channel order; the screen reads the rows back from MoveData.freqTable. Ids keep the intent
     * small however long the list is.
     */
    static void sendTpList(List<? extends EncapsulateFieldsMethods> channels, Activity activity, String title, Context context) {
        ArrayList<Integer> freqIds = new ArrayList<>();
        if (channels != null) {
            for (EncapsulateFieldsMethods channel : channels) {
                EncapsulateFieldsMethods freq = findFreq(channel);
                if (freq != null && !freqIds.contains(freq.getFreqId())) {
                    freqIds.add(freq.getFreqId());
                }
            }
        }
        Intent intent = new Intent(context, SendMessageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putIntegerArrayList("freqIds", freqIds);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * The channel info dialog: details, add to the send list, close. Details pushes the current
     * tab layout on the stack that the detail activity pops on leaving (odd count: left, even:
     * right).
     */
    static <T extends EncapsulateFieldsMethods & Parcelable> void threeButtonDialog(
            final Context context, final Activity activity, String html, String title, final T channel,
            final EncapsulateFieldsMethods freq, final List<String> sendList, final Class<?> leftActivity,
            final Class<?> rightActivity) {
        WebView wv = new WebView(context);
        new SpecialFragmentMethods().writeAdvancedData(wv, html);
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setView(wv);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.channel_details), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                MoveData.LeftOrRightTabStatus++;
                Intent intent;
                if (MoveData.LeftOrRightTabStatus % 2 != 0) {
                    MoveData.leftTablayout.push(MoveData.tabLayout);
                    intent = new Intent(context, leftActivity);
                } else {
                    MoveData.rightTablayout.push(MoveData.tabLayout);
                    intent = new Intent(context, rightActivity);
                }
                ArrayList<Parcelable> list = new ArrayList<>();
                list.add(channel);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("kanalDetailInfo", list);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, context.getString(R.string.adc_add_send_list), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                sendList.add(channel.getChannelName() + " : " + freq.getFrequency() + " " + freq.getPolarization()
                        + " " + freq.getSymbolRate() + " " + freq.getFEC());
            }
        });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(R.string.adc_close), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.cancel();
            }
        });
        alertDialog.show();
    }
}
