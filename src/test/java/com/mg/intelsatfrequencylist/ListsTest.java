/*
 * Robolectric tests of the channel list screens, reached the way a user gets there: a launcher
 * tab, then a row on the list screen, then a satellite row. The intent that the last tap starts is
 * captured and built into the activity. The rows method renders each grid row through the adapter
 * and turns it into a "name / info / icon" string, skipping ads. The tests check what one
 * satellite or all satellites show, the search and refresh menu items, fragments built with their
 * own lists, and that the CSV files in external storage are what gets read.
 */
package com.mg.intelsatfrequencylist;

import android.content.Intent;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mg.intelsatfrequencylist.Fonksiyonlar.ConstVariable;
import com.mg.intelsatfrequencylist.Fonksiyonlar.MoveData;
import com.mg.intelsatfrequencylist.Fragment.FlySatAllFragment;
import com.mg.intelsatfrequencylist.Fragment.KingOfSatAllFragment;
import com.mg.intelsatfrequencylist.Fragment.LyngSatAllFragment;
import com.mg.intelsatfrequencylist.Moduller.FlySatModul;
import com.mg.intelsatfrequencylist.Moduller.KingOfSatModul;
import com.mg.intelsatfrequencylist.Moduller.LyngSatModul;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static com.mg.intelsatfrequencylist.MainActivityTest.mainFrame;
import static com.mg.intelsatfrequencylist.MainActivityTest.start;
import static com.mg.intelsatfrequencylist.MainActivityTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    /** Launcher tab -> list screen row -> satellite row: the channel list activity it starts. */
    static AppCompatActivity openList(int tab, int listRow, int satelliteRow) throws Exception {
        // MainActivityTest's start, mainFrame and tapRow helpers are reused here, so the launcher
        // is driven the same way in both classes.
        MainActivity main = start();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(tab).select();
        // Tapping the list row replaces the main frame's fragment, so the satellite tap in
        // openChannels lands on the new list screen.
        tapRow(mainFrame(main), listRow);
        return openChannels(main, satelliteRow);
    }

    /** Satellite row of the list screen on show -> the channel list activity it starts. */
    static AppCompatActivity openChannels(MainActivity main, int satelliteRow) throws Exception {
        tapRow(mainFrame(main), satelliteRow);
        // The intent is taken from the shadow activity, since Robolectric does not launch it by
        // itself. The target class is loaded by name so that whichever activity the row chose gets
        // built. The asSubclass call throws if that class is not an AppCompatActivity.
        Intent intent = shadowOf(main).getNextStartedActivity();
        AppCompatActivity list = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(AppCompatActivity.class), intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return list;
    }

    /** "name / info line / icon" of each channel row of the all-channels tab, ad rows left out. */
    static List<String> rows(AppCompatActivity activity) {
        // The grid comes from the last fragment whose name ends in AllFragment, so an activity
        // holding such a fragment is required.
        GridView grid = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass().getSimpleName().endsWith("AllFragment")) {
                grid = fragment.getView().findViewById(R.id.listview_items);
            }
        }
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter inflate a fresh row every time, so no recycled
            // view carries text over.
            View row = grid.getAdapter().getView(i, null, grid);
            // Rows that contain adContainerLayout are ad rows and are skipped.
            if (row.findViewById(R.id.adContainerLayout) != null) continue;
            // The icon is reported by the name of the resource its drawable was created from, such
            // as "hd" or "uc3d". An id of 0 means no resource and gives "none".
            int icon = shadowOf(((ImageView) row.findViewById(R.id.ivlogo)).getDrawable()).getCreatedFromResId();
            rows.add(((TextView) row.findViewById(R.id.tvUpText)).getText() + " / "
                    + ((TextView) row.findViewById(R.id.tvDownText)).getText() + " / "
                    + (icon > 0 ? activity.getResources().getResourceEntryName(icon) : "none"));
        }
        return rows;
    }

    static String find(List<String> rows, String name) {
        for (String row : rows) {
            // Matching on "name / " rather than on name alone keeps a longer name that starts the
            // same from matching.
            if (row.startsWith(name + " / ")) return row;
        }
        // A miss returns "no " plus the name, so an assertEquals failure shows which channel was
        // missing.
        return "no " + name;
    }

    static void menu(AppCompatActivity activity, int id, String query) {
        MenuItem item = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(id);
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
        // A null query suits plain items such as refresh.
        if (query != null) ((SearchView) item.getActionView()).setQuery(query, true);
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Satellite row 0 lists all 22 channels. Its info line carries a second line with the
     * satellite name, e.g. "11474.00 V 27500 3/4\nIntelsat 20 (IS-20)". Row 2 shows a proper
     * subset with no such line and no 11474.00 transponder.
     */
    @Test
    public void kingOfSatAllSatellitesAndOneSatellite() throws Exception {
        AppCompatActivity list = openList(0, 1, 0);
        List<String> all = rows(list);
        assertEquals(22, all.size());
        assertEquals(all, rows(list)); // rows bound again show the same channels, ad rows kept apart
        assertEquals("Savanna Sport HD / 11474.00 V 27500 3/4\nIntelsat 20 (IS-20) / hd", find(all, "Savanna Sport HD"));
        assertEquals("Savanna Movies 4K / 11474.00 V 27500 3/4\nIntelsat 20 (IS-20) / uhd", find(all, "Savanna Movies 4K"));
        assertEquals("Kalahari Kids 3D / 11474.00 V 27500 3/4\nIntelsat 20 (IS-20) / uc3d", find(all, "Kalahari Kids 3D"));

        List<String> one = rows(openList(0, 1, 2));
        assertTrue(one.size() > 0 && one.size() < all.size());
        for (String row : one) {
            assertTrue(row, !row.contains("\n") && !row.contains("11474.00"));
        }
    }

    /**
     * The pattern requires a LyngSat info line of the form number, polarisation letter, number,
     * and fraction. A line such as "12345 H 27500 3/4" matches it. FlySat rows need a number
     * followed by three more fields that contain no whitespace.
     */
    @Test
    public void lyngSatAndFlySatOneSatellite() throws Exception {
        List<String> lyngSat = rows(openList(1, 0, 1));
        assertTrue(lyngSat.size() > 0);
        for (String row : lyngSat) {
            assertTrue(row, row.matches("[^/]+ / \\d+ [HVLR] \\d+ \\d/\\d+ / \\w+"));
        }
        List<String> flySat = rows(openList(1, 1, 2));
        assertTrue(flySat.size() > 0);
        assertTrue(find(flySat, "Safari 3D").endsWith(" / uc3d"));
        for (String row : flySat) {
            assertTrue(row, row.matches("[^/]+ / \\d+ \\S+ \\S+ \\S+ / \\w+"));
        }
    }

    /**
     * The search "SAVANNA" keeps only the names that begin with "Savanna", matched regardless of
     * case. "zzz" empties the grid and opens a dialog titled "Search result". Refresh then brings
     * back 22 distinct rows; the HashSet means repeated rows would not count toward the 22.
     */
    @Test
    public void searchKeepsThePrefixMatchesShowsNoResultAndRefreshShowsAll() throws Exception {
        AppCompatActivity list = openList(0, 1, 0);
        menu(list, R.id.action_search2, "SAVANNA");
        List<String> found = rows(list);
        assertTrue(found.size() > 1);
        for (String row : found) {
            assertTrue(row, row.startsWith("Savanna"));
        }

        menu(list, R.id.action_search2, "zzz");
        assertEquals(0, rows(list).size());
        assertEquals("Search result", shadowOf(ShadowDialog.getLatestDialog()).getTitle());

        menu(list, R.id.refresh, null);
        assertEquals(22, new java.util.HashSet<>(rows(list)).size());
    }

    /** Adds a channel list fragment over the screen; the rows it shows. */
    private static List<String> shownBy(AppCompatActivity activity, Fragment fragment) {
        // The commitNow() call adds the fragment synchronously. Because rows keeps the last
        // matching fragment, it is expected to read the one just added.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return rows(activity);
    }

    @Test
    public void eachAllChannelsFragmentShowsTheListItWasMadeWith() throws Exception {
        AppCompatActivity list = openList(0, 1, 0);
        List<KingOfSatModul> kingOfSat = new ArrayList<>(MoveData.channelTable);
        Fragment first = new KingOfSatAllFragment().newInstance(0, "kingofsat", "all", "3Tabs", kingOfSat.subList(0, 1), 0);
        new KingOfSatAllFragment().newInstance(0, "kingofsat", "all", "3Tabs", kingOfSat.subList(1, 3), 0);
        assertEquals(kingOfSat.get(0).getChannelName(), shownBy(list, first).get(0).split(" / ")[0]);

        list = openList(1, 0, 0);
        List<LyngSatModul> lyngSat = new ArrayList<>(MoveData.channelTable);
        Fragment lyngFirst = new LyngSatAllFragment().newInstance(0, "lyngsat", "all", "3Tabs", lyngSat.subList(0, 1), 0);
        new LyngSatAllFragment().newInstance(0, "lyngsat", "all", "3Tabs", lyngSat.subList(1, 3), 0);
        assertEquals(1, shownBy(list, lyngFirst).size());

        list = openList(1, 1, 1);
        List<FlySatModul> flySat = new ArrayList<>(MoveData.channelTable);
        Fragment flyFirst = new FlySatAllFragment().newInstance(0, "flysat", "all", "3Tabs", flySat.subList(0, 1), 0);
        new FlySatAllFragment().newInstance(0, "flysat", "all", "3Tabs", flySat.subList(1, 3), 0);
        assertEquals(1, shownBy(list, flyFirst).size());
    }

    @Test
    public void aFlySatSatelliteListsItsOwnChannelsOnly() throws Exception {
        // The start() call has already copied the lists into the folder. StandardOpenOption.APPEND
        // without CREATE needs those files to exist.
        start();
        File folder = new File(Environment.getExternalStorageDirectory() + ConstVariable.mSdcardForlder);
        // Intelsat 2, whose name is the start of Intelsat 20's
        Files.write(new File(folder, ConstVariable.mFlySatFreqCsv).toPath(),
                "6,IS-2 1C,3800,R,27500,3/4,Intelsat 2,45E,Africa,DVB-S QPSK,01.02.2019,,,\n".getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
        Files.write(new File(folder, ConstVariable.mFlySatChCsv).toPath(),
                "6,0,Other Sat TV,,,,,FTA,MPEG-2,,SD 576i,,,\n".getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
        // The new satellite is expected at row 5. Row 2, Intelsat 20, must not list its channel.
        assertTrue(find(rows(openList(1, 1, 5)), "Other Sat TV").startsWith("Other Sat TV / "));
        assertEquals("no Other Sat TV", find(rows(openList(1, 1, 2)), "Other Sat TV"));
    }

    @Test
    public void afterTheCopyTheListsAreReadFromStorage() throws Exception {
        start();
        File channels = new File(Environment.getExternalStorageDirectory() + ConstVariable.mSdcardForlder, ConstVariable.mKingOfSatChCsv);
        String csv = new String(Files.readAllBytes(channels.toPath()), StandardCharsets.UTF_8);
        Files.write(channels.toPath(), csv.replace("Savanna Sport HD", "Changed Sport HD").getBytes(StandardCharsets.UTF_8));
        List<String> all = rows(openList(0, 1, 0));
        assertTrue(find(all, "Changed Sport HD").endsWith("/ hd"));
        assertEquals("no Savanna Sport HD", find(all, "Savanna Sport HD"));
    }
}
