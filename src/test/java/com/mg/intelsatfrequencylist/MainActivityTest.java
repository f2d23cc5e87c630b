/*
 * Robolectric tests of MainActivity, the launcher: its title, its four tabs and the rows each tab
 * puts in main_frame, moving into a list and back with the floating button, the first-start copy
 * of six CSV lists plus an update marker into external storage, the update-info dialog, and the
 * about pages. ListsTest imports the start, mainFrame and tapRow helpers statically. Within one
 * test, storage and preferences persist between start() calls, and the second-start checks depend
 * on that.
 */
package com.mg.intelsatfrequencylist;

import android.app.Dialog;
import android.os.Environment;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.GridView;

import com.mg.intelsatfrequencylist.Fonksiyonlar.ConstVariable;
import com.mg.intelsatfrequencylist.Moduller.ListModul;
import com.mg.intelsatfrequencylist.SubFragment.AboutLoadFragment;
import com.mg.intelsatfrequencylist.SubFragment.KingOfSatListFragment;
import com.mg.intelsatfrequencylist.TabFragment.KingOfSatFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MainActivity start() {
        // The storage state is set to mounted before setup(), so the activity's lifecycle finds
        // external storage available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        return controller.get();
    }

    static Fragment mainFrame(MainActivity activity) {
        // Idling first lets any pending fragment transaction replace main_frame before it is
        // looked up.
        shadowOf(getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }

    static String rows(Fragment fragment) {
        GridView grid = fragment.getView().findViewById(R.id.listview_items);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Every item is cast to ListModul and its title is followed by '|', so two rows read
            // "A|B|".
            sb.append(((ListModul) grid.getAdapter().getItem(i)).getTitle()).append('|');
        }
        return sb.toString();
    }

    static void tapRow(Fragment fragment, int position) {
        GridView grid = fragment.getView().findViewById(R.id.listview_items);
        // The click passes a null view and uses the position as the id as well.
        grid.performItemClick(null, position, position);
        shadowOf(getMainLooper()).idle();
    }

    static void tapUndo(Fragment fragment) {
        shadowOf(getMainLooper()).idle();
        // The button is looked up inside back_frame, and it must be a FloatingActionButton before
        // it is clicked.
        View fab = fragment.getView().findViewById(R.id.back_frame).findViewById(R.id.fab_button);
        assertTrue(fab instanceof FloatingActionButton);
        fab.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Tab 0's row 1 opens KingOfSatListFragment, and undo returns to KingOfSatFragment. Two undo
     * clicks with no idle between them must still land on KingOfSatFragment, not one screen
     * further back.
     */
    @Test
    public void startShowsTitleFourTabsAndEachTabsRowsAndUndoReturns() {
        MainActivity activity = start();
        assertEquals("Intelsat Frequency List", activity.getSupportActionBar().getTitle());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        assertEquals("Settings", tabs.getTabAt(2).getText());
        assertEquals("Changes by position|Satellites|", rows(mainFrame(activity)));

        tabs.getTabAt(1).select();
        assertEquals("LyngSat|FlySat|", rows(mainFrame(activity)));
        tabs.getTabAt(2).select();
        assertEquals("KingOfSat|LyngSat|FlySat|", rows(mainFrame(activity)));
        tabs.getTabAt(3).select();
        assertEquals("About|Licence|Changelog|Help|", rows(mainFrame(activity)));

        tabs.getTabAt(0).select();
        tapRow(mainFrame(activity), 1);
        assertTrue(mainFrame(activity) instanceof KingOfSatListFragment);
        tapUndo(mainFrame(activity));
        assertTrue(mainFrame(activity) instanceof KingOfSatFragment);
        // a double tap: the second comes before the first has taken effect
        tapRow(mainFrame(activity), 1);
        View fab = mainFrame(activity).getView().findViewById(R.id.back_frame).findViewById(R.id.fab_button);
        fab.performClick();
        fab.performClick();
        assertTrue(mainFrame(activity) instanceof KingOfSatFragment);
    }

    /**
     * All six lists must be non-empty after the first start, and the update marker must hold "3".
     * Appending "\n" grows the channel file by one byte. The length is still length + 1 after a
     * second start, so the copy did not run again.
     */
    @Test
    public void firstStartCopiesTheListsAndSecondStartKeepsThem() throws Exception {
        start();
        File folder = new File(Environment.getExternalStorageDirectory() + ConstVariable.mSdcardForlder);
        String[] lists = {ConstVariable.mKingOfSatFreqCsv, ConstVariable.mKingOfSatChCsv, ConstVariable.mLyngSatFreqCsv,
                ConstVariable.mLyngSatChCsv, ConstVariable.mFlySatFreqCsv, ConstVariable.mFlySatChCsv};
        for (String list : lists) {
            assertTrue(list, new File(folder, list).length() > 0);
        }
        assertEquals("3", new String(Files.readAllBytes(new File(folder, ConstVariable.mUpdateTxt).toPath())).trim());

        File changed = new File(folder, ConstVariable.mKingOfSatChCsv);
        long length = changed.length();
        try (FileWriter writer = new FileWriter(changed, true)) {
            writer.write("\n");
        }
        start();
        assertEquals(length + 1, changed.length());
    }

    /**
     * The neutral button of the update dialog is expected to switch to tab 2, the Settings rows. A
     * later start shows a new dialog. Ticking its box, with no button pressed, must keep the third
     * start from showing any dialog. The reset() call clears the latest dialog so that null proves
     * none was shown.
     */
    @Test
    public void updateInfoDialogChecksSettingsAndCanBeSilenced() {
        MainActivity activity = start();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(getMainLooper()).idle();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(2, tabs.getSelectedTabPosition());
        assertEquals("KingOfSat|LyngSat|FlySat|", rows(mainFrame(activity)));

        start();
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(dialog, second);
        ((CheckBox) second.findViewById(R.id.checkboxUpdateInfo)).setChecked(true);
        ShadowDialog.reset();
        start();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void eachAboutRowOpensItsPageWithText() {
        MainActivity activity = start();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        String[] expected = {"three sources", "warranty", "v0.1.2", "Updating the lists"};
        for (int row = 0; row < 4; row++) {
            tabs.getTabAt(3).select();
            tapRow(mainFrame(activity), row);
            Fragment page = mainFrame(activity);
            assertTrue(page instanceof AboutLoadFragment);
            WebView webView = page.getView().findViewById(R.id.c_webview);
            String html = shadowOf(webView).getLastLoadDataWithBaseURL().data;
            assertTrue(html, html.contains(expected[row]));
            tapUndo(page);
            assertFalse(mainFrame(activity) instanceof AboutLoadFragment);
        }
    }
}
