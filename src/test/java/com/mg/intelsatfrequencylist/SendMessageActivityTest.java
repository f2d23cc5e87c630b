/*
 * Robolectric tests of SendMessageActivity, which shows a text list of channels or transponders in
 * an EditText and shares it. The list arrives in three ways: through the KingOfSat list screen's
 * tpList menu item, through its Send menu item, or from KingOfSatMethod.dataSendActivity called
 * with rows directly. Tests either load the bundled KingOfSat lists into the static MoveData
 * tables or fill MoveData.freqTable by hand. They then compare the EditText with text rebuilt from
 * those same tables.
 */
package com.mg.intelsatfrequencylist;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.GridView;

import com.mg.intelsatfrequencylist.Activity.KingOfSatActivity;
import com.mg.intelsatfrequencylist.Activity.SendMessageActivity;
import com.mg.intelsatfrequencylist.Fonksiyonlar.CsvParse;
import com.mg.intelsatfrequencylist.Fonksiyonlar.KingOfSatMethod;
import com.mg.intelsatfrequencylist.Fonksiyonlar.MoveData;
import com.mg.intelsatfrequencylist.Moduller.KingOfSatModul;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SendMessageActivityTest {

    @Before
    public void reset() {
        // Both static send lists are emptied, since static MoveData state outlives a single test
        // and channels added in one test would otherwise show in another.
        MoveData.sendlistKinq.clear();
        MoveData.sendlistLygnSat.clear();
    }

    /** The KingOfSat channel list as the satellites screen opens it, with the bundled lists. */
    private static KingOfSatActivity openKingOfSatList() {
        Context context = RuntimeEnvironment.getApplication();
        // The static preferences are set before anything below that may read them.
        MoveData.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        CsvParse csv = new CsvParse();
        // Type 0 fills MoveData.freqTable and MoveData.channelTable, which the tests later read to
        // rebuild the expected text.
        csv.kingOfSatReaderFreq(0, context);
        csv.kingOfSatReaderCh(0, context);
        // The screen gets a new ArrayList, so changes it makes to its list leave channelTable as
        // read.
        MoveData.mKingOfSatModulList = new ArrayList<>(MoveData.channelTable);
        // The title extras give the action-bar title that tpListShowsEachTransponderOnce checks.
        Intent start = new Intent(context, KingOfSatActivity.class)
                .putExtra("sendFirebaseTitle", "Intelsat 20").putExtra("sendMessageTitle", "Intelsat 20")
                .putExtra("activityTitle", "Intelsat 20").putExtra("type", 0);
        KingOfSatActivity activity = Robolectric.buildActivity(KingOfSatActivity.class, start).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static SendMessageActivity open(Intent intent) {
        // setup runs the create to resume lifecycle; idling afterwards runs anything posted during
        // it.
        SendMessageActivity activity = Robolectric.buildActivity(SendMessageActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static String text(Activity activity) {
        return ((EditText) activity.findViewById(R.id.send_message_text)).getText().toString();
    }

    /**
     * Polarization, symbol rate and FEC are fixed, so only the id and frequency differ between
     * rows.
     */
    private static KingOfSatModul freq(int freqId, String frequency) {
        KingOfSatModul row = new KingOfSatModul();
        row.setFreqId(freqId);
        row.setFrequency(frequency);
        row.setPolarization("H");
        row.setSymbolRate("27500");
        row.setFEC("3/4");
        return row;
    }

    @Test
    public void tpListShowsEachTransponderOnce() {
        KingOfSatActivity list = openKingOfSatList();
        shadowOf(list).clickMenuItem(R.id.tpList);
        SendMessageActivity send = open(shadowOf(list).getNextStartedActivity());

        // Rebuilds the expected text: each freqId once, in first-seen channel order, numbered from
        // 000 in that order, with the frequency, polarization, symbol rate and FEC of every
        // freqTable row with that id. Two spaces come before FEC.
        List<Integer> seen = new ArrayList<>();
        StringBuilder expected = new StringBuilder();
        for (Object channel : MoveData.channelTable) {
            int freqId = ((KingOfSatModul) channel).getFreqId();
            if (seen.contains(freqId)) continue;
            seen.add(freqId);
            for (Object row : MoveData.freqTable) {
                KingOfSatModul f = (KingOfSatModul) row;
                if (f.getFreqId() == freqId) expected.append(String.format("%03d : %s %s %s  %s\n",
                        seen.size() - 1, f.getFrequency(), f.getPolarization(), f.getSymbolRate(), f.getFEC()));
            }
        }
        assertEquals(expected.toString(), text(send));
        assertEquals("Intelsat 20", send.getSupportActionBar().getTitle());
    }

    @Test
    public void sortingDialogSortsByFrequencyNumericallyAndReversed() {
        // freqTable is replaced by rows with ids 1 to 4. The channels carry only those ids and a
        // null frequency, so each line's data must come from the table lookup.
        MoveData.freqTable = new ArrayList<>();
        List<KingOfSatModul> channels = new ArrayList<>();
        // "n/a" is not a number; the expected text puts it first in ascending order and last when
        // reversed.
        String[] frequencies = {"11747", "3845", "n/a", "10970"};
        for (int i = 0; i < frequencies.length; i++) {
            MoveData.freqTable.add(freq(i + 1, frequencies[i]));
            channels.add(freq(i + 1, null));
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A plain Activity hosts the call, and the send screen is built from the intent it
        // records.
        new KingOfSatMethod().dataSendActivity(channels, host, "IS-20", host);
        SendMessageActivity send = open(shadowOf(host).getNextStartedActivity());

        // Numeric order puts 3845 before 10970 and 11747, which a text sort would not, since
        // "3845" sorts after "11747" as text. Lines are renumbered after sorting.
        sort(send, false);
        assertEquals("000 : n/a H 27500  3/4\n001 : 3845 H 27500  3/4\n002 : 10970 H 27500  3/4\n003 : 11747 H 27500  3/4\n", text(send));
        sort(send, true);
        assertEquals("000 : 11747 H 27500  3/4\n001 : 10970 H 27500  3/4\n002 : 3845 H 27500  3/4\n003 : n/a H 27500  3/4\n", text(send));
    }

    private static void sort(SendMessageActivity send, boolean reverse) {
        // The FAB opens the sort dialog: the frequency radio button picks the key, the checkbox
        // flips the order and OK applies it.
        send.findViewById(R.id.fab_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.radioFreq).performClick();
        if (reverse) dialog.findViewById(R.id.checkboxReverse).performClick();
        dialog.findViewById(R.id.okButton).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void sendListShowsTwoAddedChannelsAndSendsThem() throws Exception {
        KingOfSatActivity list = openKingOfSatList();
        // The first fragment's GridView holds the channel rows. Clicking a row opens a dialog, and
        // its neutral button is expected to add that channel to the send list.
        GridView grid = list.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.listview_items);
        StringBuilder expected = new StringBuilder();
        for (int position = 0; position < 2; position++) {
            grid.performItemClick(null, position, position);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
            shadowOf(getMainLooper()).idle();
            // Each expected line pairs the channel name with its transponder data from getFreq.
            // Lines are joined by newlines with no trailing one.
            KingOfSatModul channel = (KingOfSatModul) MoveData.channelTable.get(position);
            KingOfSatModul f = new KingOfSatMethod().getFreq(channel);
            expected.append(position == 0 ? "" : "\n").append(channel.getChannelName()).append(" : ").append(f.getFrequency())
                    .append(" ").append(f.getPolarization()).append(" ").append(f.getSymbolRate()).append(" ").append(f.getFEC());
        }
        shadowOf(list).clickMenuItem(R.id.Send);
        SendMessageActivity send = open(shadowOf(list).getNextStartedActivity());
        assertEquals(expected.toString(), text(send));

        // With no app that takes a text/plain ACTION_SEND, Send shows the error toast and starts
        // nothing.
        shadowOf(send).clickMenuItem(R.id.Send);
        assertEquals(send.getString(R.string.send_select_app_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(send).getNextStartedActivity());

        // Registers a made-up mail activity with a default-category ACTION_SEND text/plain filter,
        // so the package manager finds one handler.
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Compose");
        shadowOf(send.getPackageManager()).addActivityIfNotPresent(mail);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND, "text/plain");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(send.getPackageManager()).addIntentFilterForActivity(mail, filter);
        shadowOf(send).clickMenuItem(R.id.Send);
        // Send now wraps ACTION_SEND in a chooser whose inner intent carries the same text as the
        // screen.
        Intent chooser = shadowOf(send).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(expected.toString(), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void emptyOrMissingListsShowEmptyText() {
        Context context = RuntimeEnvironment.getApplication();
        // Three empty cases all give an empty field: select 2 while the send lists are empty, a
        // null channel list through dataSendActivity, and an intent with no extras.
        assertEquals("", text(open(new Intent(context, SendMessageActivity.class).putExtra("select", 2))));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new KingOfSatMethod().dataSendActivity(null, host, null, host);
        assertEquals("", text(open(shadowOf(host).getNextStartedActivity())));
        assertEquals("", text(open(new Intent(context, SendMessageActivity.class))));
    }
}
