/*
 * Robolectric tests of the Settings update run, which downloads a source's pages from a local
 * StandInSite server and reports the outcome with a toast. Each test starts the server, points the
 * three MoveData site addresses at it and launches MainActivity. update taps through the Settings
 * tab and waits up to two minutes for a toast, idling the main looper. Afterwards the tests reopen
 * the lists and compare the frequency rows and channel names with the site's data. The failure
 * tests put an editing proxy or a closed port in front and check the Connection error toast and
 * what can still be opened.
 */
package com.mg.intelsatfrequencylist;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.mg.intelsatfrequencylist.Ayarlar.KingOfSatUpdateList;
import com.mg.intelsatfrequencylist.Fonksiyonlar.MoveData;
import com.mg.intelsatfrequencylist.Moduller.FlySatModul;
import com.mg.intelsatfrequencylist.Moduller.KingOfSatModul;
import com.mg.intelsatfrequencylist.Moduller.LyngSatModul;
import com.mg.intelsatfrequencylist.TabFragment.SettingsFragment;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.TreeSet;
import java.util.function.UnaryOperator;

import stubsite.StandInSite;

import static android.os.Looper.getMainLooper;
import static com.mg.intelsatfrequencylist.ListsTest.openChannels;
import static com.mg.intelsatfrequencylist.MainActivityTest.mainFrame;
import static com.mg.intelsatfrequencylist.MainActivityTest.rows;
import static com.mg.intelsatfrequencylist.MainActivityTest.start;
import static com.mg.intelsatfrequencylist.MainActivityTest.tapRow;
import static com.mg.intelsatfrequencylist.MainActivityTest.tapUndo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateListTest {
    // Expected values are the stand-in's data (stubs/stubsite/StandInSite.java, SATS).
    StandInSite site;
    /**
     * The launched MainActivity, which every helper below taps through.
     */
    MainActivity activity;

    @Before
    public void startSite() throws Exception {
        site = StandInSite.start();
        // Pointing comes before start, so MainActivity already sees this server's addresses.
        point(site.baseUrl());
        activity = start();
    }

    @After
    public void stopSite() {
        site.stop();
    }

    /**
     * Other test classes call this too. base must end with "/", since the source paths are
     * appended directly.
     */
    static void point(String base) {
        MoveData.KingOfSatSite = base + "k/";
        MoveData.LyngSatSite = base + "l/";
        MoveData.FlySatSite = base + "f/";
    }

    /** Settings -> the source's row -> the update row; returns the toast the run ends with. */
    String update(int source) throws InterruptedException {
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(2).select();
        // The sources sit in Settings as 0 KingOfSat, 1 LyngSat and 2 FlySat; tapping one must
        // open a screen whose single row is "Update the list".
        tapRow(mainFrame(activity), source);
        assertEquals("Update the list|", rows(mainFrame(activity)));
        tapRow(mainFrame(activity), 0);
        // The run ends off the main thread, so the looper is idled every 20 ms until a toast
        // appears or 120 s pass; null comes back on timeout.
        long end = System.currentTimeMillis() + 120000;
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Opens a list screen from a tab's row and returns its rows. */
    String openList(int tab, int row) {
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(tab).select();
        tapRow(mainFrame(activity), row);
        return rows(mainFrame(activity));
    }

    /** "name icon" of each channel row of the list screen, sorted, so a channel shown twice stands twice. */
    static String shown(AppCompatActivity list) {
        List<String> shown = new ArrayList<>();
        for (String row : ListsTest.rows(list)) {
            // Keeps the text before the first " / " (the name) and after the last one (the icon),
            // so "Alpha TV / x / hd" becomes "Alpha TV hd".
            shown.add(row.substring(0, row.indexOf(" / ")) + " " + row.substring(row.lastIndexOf(" / ") + 3));
        }
        Collections.sort(shown);
        return shown.toString();
    }

    /** "id frequencyPolarization" of each KingOfSat frequency row read. */
    static String kingOfSatFreq() {
        List<String> freq = new ArrayList<>();
        for (Object o : MoveData.freqTable) {
            KingOfSatModul m = (KingOfSatModul) o;
            // Frequency and polarization are joined without a space, for example "1 12522V".
            freq.add(m.getFreqId() + " " + m.getFrequency() + m.getPolarization());
        }
        return freq.toString();
    }

    @Test
    public void kingOfSatUpdateWritesTheSitesChannelsAndTheListShowsThem() throws Exception {
        assertEquals("The list was updated successfully.", update(0));
        // Undo leaves the update screen and must land back on SettingsFragment.
        tapUndo(mainFrame(activity));
        assertTrue(mainFrame(activity) instanceof SettingsFragment);

        assertEquals("All Satellites|Intelsat 20|Intelsat 21|", openList(0, 1));
        // KingOfSat numbers the frequency rows 1 to 5 and keeps 11520H, the transponder without
        // channels.
        assertEquals("[1 12522V, 2 3845H, 3 11474V, 4 11520H, 5 4040V]", kingOfSatFreq());
        AppCompatActivity list = openChannels(activity, 0);
        assertEquals("[Alpha TV hd, Beta TV sd, Delta Data data, Epsilon TV uhd, Eta Radio radio, Gamma FM radio, "
                + "Sports feed television, Theta TV sd, Zeta TV hd]", shown(list));
        // The second tab's custom filter: the HD and SD checkboxes pick channels by their icon
        // type.
        Fragment custom = FilteringTest.tab(list, 1);
        assertEquals("Alpha TV|Zeta TV|", FilteringTest.custom(custom, R.id.checkboxHDKanallar));
        assertEquals("Beta TV|Theta TV|", FilteringTest.custom(custom, R.id.checkboxSDKanallar));
    }

    @Test
    public void lyngSatUpdateWritesTheSitesChannelsAndTheListShowsThem() throws Exception {
        assertEquals("The list was updated successfully.", update(1));

        assertEquals("All Satellites|Intelsat 20|Intelsat 21|", openList(1, 0));
        // A TreeSet gives a sorted view without repeats, so the order of the freqTable rows does
        // not affect the check.
        TreeSet<String> freq = new TreeSet<>();
        for (Object o : MoveData.freqTable) {
            LyngSatModul m = (LyngSatModul) o;
            freq.add(m.getSatellite() + " " + m.getFrequency() + m.getPolarization());
        }
        assertEquals("[Intelsat 20 12522V, Intelsat 20 3845H, Intelsat 21 11474V, Intelsat 21 11520H, Intelsat 21 4040V]", freq.toString());
        // " texture" is the row LyngSat writes for the transponder without channels (11520 H)
        assertEquals("[ texture, Alpha TV hd, Beta TV sd, Delta Data interactive, Epsilon TV uhd, Eta Radio radio, Gamma FM radio, "
                + "Sports feed television, Theta TV sd, Zeta TV hd]", shown(openChannels(activity, 0)));
    }

    @Test
    public void flySatUpdateWritesTheSitesChannelsAndTheListShowsThem() throws Exception {
        assertEquals("The list was updated successfully.", update(2));

        // The FlySat list has a "Changes by position" row before the satellites.
        assertEquals("Changes by position|All Satellites|Intelsat 20|Intelsat 21|", openList(1, 1));
        TreeSet<String> freq = new TreeSet<>();
        for (Object o : MoveData.freqTable) {
            FlySatModul m = (FlySatModul) o;
            freq.add(m.getSatellite() + " " + m.getFrequency() + m.getPolarization());
        }
        // Unlike the other two sources, FlySat gives no row for 11520H.
        assertEquals("[Intelsat 20 12522V, Intelsat 20 3845H, Intelsat 21 11474V, Intelsat 21 4040V]", freq.toString());
        AppCompatActivity list = openChannels(activity, 1);
        // FlySat names carry "-R-" on radio channels and "(multistream)" on the feed.
        assertEquals("[Alpha TV hd, Beta TV sd, Delta Data data, Epsilon TV uhd, Eta Radio -R- radio, Gamma FM -R- radio, "
                + "Sports feed (multistream) television, Theta TV sd, Zeta TV hd]", shown(list));
        assertEquals("Delta Data|Gamma FM -R-|Eta Radio -R-|",
                FilteringTest.custom(FilteringTest.tab(list, 1), R.id.checkboxDataKanallar, R.id.checkboxRDKanallar));
    }

    /** A site that passes the stand-in's pages on, the page at path changed by edit (null: 404). */
    HttpServer edited(String path, UnaryOperator<String> edit) throws Exception {
        // Listens on a loopback ephemeral port; a backlog of 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String uri = exchange.getRequestURI().toString(), page;
            // Each request is fetched from the same path on the real site; the "\\A" delimiter
            // makes Scanner read the whole stream as one token.
            try (Scanner in = new Scanner(new URL(site.baseUrl() + uri.substring(1)).openStream(), "UTF-8")) {
                page = in.useDelimiter("\\A").next();
            } catch (IOException e) {
                // A failed fetch, such as a 404 from the site, becomes null and is served as 404.
                page = null;
            }
            // Only the chosen path is edited, and edit may return null to turn that page into a
            // 404.
            if (uri.equals(path)) page = edit.apply(page);
            byte[] body = page == null ? new byte[0] : page.getBytes(StandardCharsets.UTF_8);
            // -1 declares no body; otherwise the exact byte length is sent.
            exchange.sendResponseHeaders(page == null ? 404 : 200, page == null ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    @Test
    public void aKingOfSatPageThatFailsPartWayGivesTheErrorAndLeavesItsIdsToItself() throws Exception {
        // Intelsat 20's page loses its second channel block, so it fails after its first transponder
        HttpServer cut = edited("/k/sat-is20.php", page -> page.replace("id=\"m1\"", "id=\"cut\""));
        // Only KingOfSat goes through the proxy; the other sources keep the site's address.
        MoveData.KingOfSatSite = "http://127.0.0.1:" + cut.getAddress().getPort() + "/k/";
        // The cut page ends the run with the Connection error toast.
        assertEquals("Connection error", update(0));
        cut.stop(0);
        // After the failed run the list still opens, and the frequency rows read with the same ids
        // 1 to 5 as after a successful update.
        assertEquals("All Satellites|Intelsat 20|Intelsat 21|", openList(0, 1));
        assertEquals("[1 12522V, 2 3845H, 3 11474V, 4 11520H, 5 4040V]", kingOfSatFreq());
    }

    @Test
    public void aFlySatPageThatFailsGivesTheErrorThoughTheLaterPagesAreRead() throws Exception {
        // is22.php answers 404, while every other page passes through unchanged.
        HttpServer gap = edited("/f/is22.php", page -> null);
        MoveData.FlySatSite = "http://127.0.0.1:" + gap.getAddress().getPort() + "/f/";
        assertEquals("Connection error", update(2));
        gap.stop(0);
        // The FlySat list still opens with the same rows as after a successful update.
        assertEquals("Changes by position|All Satellites|Intelsat 20|Intelsat 21|", openList(1, 1));
    }

    @Test
    public void updateWithTheSiteClosedShowsTheConnectionErrorAndTheAppGoesOn() throws Exception {
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        point("http://127.0.0.1:" + closed.getLocalPort() + "/");
        assertEquals("Connection error", update(0));
        // After the error the update screen stays in front.
        assertTrue(mainFrame(activity) instanceof KingOfSatUpdateList);
        tapUndo(mainFrame(activity));
        // Undo then returns to the Settings source rows, so the app keeps working after the failed
        // update.
        assertEquals("KingOfSat|LyngSat|FlySat|", rows(mainFrame(activity)));
    }
}
