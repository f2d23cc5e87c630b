/*
 * These Robolectric tests cover the channel detail screens of the three sources. Each flow loads
 * the bundled lists, starts a list screen, opens the info dialog and presses its positive button
 * to reach the Left detail activity. It then checks the tabs: HTML in tabs 0 and 1, the
 * same-transponder grid in tab 2, and a web link in tab 3 or behind the FAB. Tapping a
 * same-transponder row opens the Right activity, and backing out of both must restore
 * LeftOrRightTabStatus 0 and the list screen's TabLayout in MoveData. Other tests cover the
 * coverage map fetched from a beam page, a server that never answers, and WebViewActivity with no
 * address. MoveData is static, so setUp resets it and points KingOfSatSite at a local site that
 * tearDown stops and restores.
 */
package com.mg.intelsatfrequencylist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.mg.intelsatfrequencylist.Activity.FlySatActivity;
import com.mg.intelsatfrequencylist.Activity.FlySatChannelDetailLeftActivity;
import com.mg.intelsatfrequencylist.Activity.FlySatChannelDetailRightActivity;
import com.mg.intelsatfrequencylist.Activity.KingOfSatActivity;
import com.mg.intelsatfrequencylist.Activity.KingOfSatChannelDetailLeftActivity;
import com.mg.intelsatfrequencylist.Activity.KingOfSatChannelDetailRightActivity;
import com.mg.intelsatfrequencylist.Activity.LyngSatActivity;
import com.mg.intelsatfrequencylist.Activity.LyngSatChannelDetailLeftActivity;
import com.mg.intelsatfrequencylist.Activity.LyngSatChannelDetailRightActivity;
import com.mg.intelsatfrequencylist.Activity.WebViewActivity;
import com.mg.intelsatfrequencylist.Fonksiyonlar.CsvParse;
import com.mg.intelsatfrequencylist.Fonksiyonlar.EncapsulateFieldsMethods;
import com.mg.intelsatfrequencylist.Fonksiyonlar.FlySatMethod;
import com.mg.intelsatfrequencylist.Fonksiyonlar.KingOfSatMethod;
import com.mg.intelsatfrequencylist.Fonksiyonlar.LyngSatMethod;
import com.mg.intelsatfrequencylist.Fonksiyonlar.MoveData;
import com.mg.intelsatfrequencylist.Moduller.FlySatModul;
import com.mg.intelsatfrequencylist.Moduller.KingOfSatModul;
import com.mg.intelsatfrequencylist.Moduller.LyngSatModul;
import com.mg.intelsatfrequencylist.Moduller.TouchImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.ArrayList;

import stubsite.StandInSite;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private StandInSite site;
    /**
     * The real address is kept so that tearDown can put it back after setUp changes it.
     */
    private final String kingOfSatSite = MoveData.KingOfSatSite;

    @Before
    public void setUp() throws Exception {
        // MoveData state lives on between tests in the same JVM. Each test therefore starts with
        // fresh preferences, status 0 and empty tab layout lists.
        MoveData.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        MoveData.LeftOrRightTabStatus = 0;
        MoveData.leftTablayout.clear();
        MoveData.rightTablayout.clear();
        site = StandInSite.start();
        // KingOfSat page addresses are built from this prefix, such as the history link and
        // link[3] asserted below, so those requests reach the local site.
        MoveData.KingOfSatSite = site.baseUrl() + "k/";
    }

    @After
    public void tearDown() {
        site.stop();
        MoveData.KingOfSatSite = kingOfSatSite;
    }

    /** The source's list screen, as its list row starts it. */
    private static Activity listScreen(Class<? extends Activity> screen) {
        // These extras match what KingOfSatListFragment.send_data puts for its all-satellites row,
        // type 0 included.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("sendFirebaseTitle", "all")
                .putExtra("sendMessageTitle", "all").putExtra("activityTitle", "all").putExtra("type", 0);
        Activity activity = Robolectric.buildActivity(screen, start).setup().get();
        // Idling the main looper runs posted work, so the screen's fragments and views exist
        // before the test uses them.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /** Presses the info dialog's details button and starts the screen it asks for. */
    private static AppCompatActivity details(Activity from, Class<?> expected) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // Robolectric only records the intent started from the list activity. The detail screen is
        // then built by hand from that same intent, so it gets the channel extras the dialog put
        // in.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        AppCompatActivity detail = (AppCompatActivity) Robolectric.buildActivity((Class<? extends Activity>) expected, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return detail;
    }

    /**
     * FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so the page
     * can be found by tag once it is current. A page that was never created would give null here.
     */
    private static View tab(AppCompatActivity detail, int position) {
        ViewPager pager = detail.findViewById(R.id.viewpager);
        pager.setCurrentItem(position);
        shadowOf(getMainLooper()).idle();
        Fragment page = detail.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
        return page.getView();
    }

    private static String html(AppCompatActivity detail, int position) {
        WebView web = tab(detail, position).findViewById(R.id.c_webview);
        // This is the HTML most recently passed to loadDataWithBaseURL on the tab's WebView.
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    /** Taps a row of a tab's grid; returns the screen the tap started, if any. */
    private static Intent tap(AppCompatActivity detail, int position, int row) {
        GridView grid = tab(detail, position).findViewById(R.id.listview_items);
        // performItemClick with a null view still calls the grid's item listener, with the row as
        // both position and id.
        grid.performItemClick(null, row, row);
        shadowOf(getMainLooper()).idle();
        return shadowOf(detail).getNextStartedActivity();
    }

    private static void back(Activity activity) {
        // Both the key event and onBackPressed are sent, so the check holds whichever of the two
        // the screen handles back in; all it requires is that the screen is finishing.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    private static String shownName(Activity detail) {
        // Detail screens get their channel as the first element of the "kanalDetailInfo"
        // parcelable list.
        ArrayList<Parcelable> shown = detail.getIntent().getExtras().getParcelableArrayList("kanalDetailInfo");
        return ((EncapsulateFieldsMethods) shown.get(0)).getChannelName();
    }

    /**
     * The Right screen from the Left one's same-transponder tab shows another channel; back twice
     * gives the list screen's tab layout back.
     */
    private static void sameTransponderThenBackTwice(Activity list, AppCompatActivity left, Class<?> right) {
        // This taps row 1 of the Left screen's same-transponder grid. The tap opens the info
        // dialog that details then presses.
        tap(left, 2, 1);
        AppCompatActivity other = details(left, right);
        assertNotEquals(shownName(left), shownName(other));
        assertTrue(html(other, 0).contains(shownName(other)));
        back(other);
        back(left);
        // Status 0 and the same TabLayout instance show that each back step undid what its screen
        // changed in MoveData.
        assertEquals(0, MoveData.LeftOrRightTabStatus);
        assertSame(list.findViewById(R.id.tabs), MoveData.tabLayout);
    }

    private static void webPageOpens(Intent web, String url) {
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(url, web.getStringExtra("url"));
        // The page is built from the recorded intent to confirm that it loads exactly the url
        // extra.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.c_webview)).getLastLoadedUrl());
    }

    @Test
    public void kingOfSatDetailTabsSameTransponderBackAndLink() {
        new CsvParse().kingOfSatReaderFreq(0, context);
        new CsvParse().kingOfSatReaderCh(0, context);
        // The list screen reads its rows from this static list, as it would after the list
        // fragment set it.
        MoveData.mKingOfSatModulList = new ArrayList<>(MoveData.channelTable);
        Activity list = listScreen(KingOfSatActivity.class);
        KingOfSatMethod km = new KingOfSatMethod();
        KingOfSatModul channel = (KingOfSatModul) MoveData.channelTable.get(0);
        KingOfSatModul freq = km.getFreq(channel);
        // This shows the info dialog on the list screen, and details() presses its button.
        km.webviewThreeCustomDialog(list, list, "info", "title", channel, freq);
        AppCompatActivity left = details(list, KingOfSatChannelDetailLeftActivity.class);

        assertTrue(html(left, 0).contains(channel.getChannelName()));
        // The transponder tab writes the frequency after ": " and before a line break.
        assertTrue(html(left, 1).contains(": " + freq.getFrequency() + "<br/>"));
        // More than one row means other channels share the transponder, which the later tap on row
        // 1 needs.
        assertTrue(((GridView) tab(left, 2).findViewById(R.id.listview_items)).getAdapter().getCount() > 1);

        // The FAB of the general tab opens the channel's history page.
        tab(left, 0).findViewById(R.id.fab_button).performClick();
        shadowOf(getMainLooper()).idle();
        webPageOpens(shadowOf(left).getNextStartedActivity(), MoveData.KingOfSatSite + channel.getHistory());

        sameTransponderThenBackTwice(list, left, KingOfSatChannelDetailRightActivity.class);
    }

    @Test
    public void lyngSatDetailTabsSameTransponderBackAndLink() {
        new CsvParse().lyngSatReaderFreq(0, context);
        new CsvParse().lyngSatReaderCh(0, context);
        MoveData.mLygnSatModulList = new ArrayList<>(MoveData.channelTable);
        Activity list = listScreen(LyngSatActivity.class);
        LyngSatMethod lm = new LyngSatMethod();
        LyngSatModul channel = (LyngSatModul) MoveData.channelTable.get(0);
        LyngSatModul freq = lm.getFreq(channel);
        lm.webviewThreeCustomDialog(list, list, "info", "title", channel, freq);
        AppCompatActivity left = details(list, LyngSatChannelDetailLeftActivity.class);

        assertTrue(html(left, 0).contains(channel.getChannelName()));
        assertTrue(html(left, 1).contains(freq.getFrequency()));
        assertTrue(((GridView) tab(left, 2).findViewById(R.id.listview_items)).getAdapter().getCount() > 1);
        // For LyngSat, tab 3 is a grid whose first row opens the channel's package page.
        webPageOpens(tap(left, 3, 0), channel.getPackageLink());

        sameTransponderThenBackTwice(list, left, LyngSatChannelDetailRightActivity.class);
    }

    @Test
    public void flySatDetailTabsSameTransponderBackAndLink() {
        new CsvParse().flySatReaderFreq(0, context);
        new CsvParse().flySatReaderCh(0, context);
        MoveData.mFlySatModulList = new ArrayList<>(MoveData.channelTable);
        Activity list = listScreen(FlySatActivity.class);
        FlySatMethod fm = new FlySatMethod();
        FlySatModul channel = (FlySatModul) MoveData.channelTable.get(0);
        FlySatModul freq = fm.getFreq(channel);
        fm.webviewThreeCustomDialog(list, list, "info", "title", channel, freq);
        AppCompatActivity left = details(list, FlySatChannelDetailLeftActivity.class);

        assertTrue(html(left, 0).contains(channel.getChannelName()));
        assertTrue(html(left, 1).contains(freq.getFrequency()));
        assertTrue(((GridView) tab(left, 2).findViewById(R.id.listview_items)).getAdapter().getCount() > 1);
        // For FlySat, the first row of tab 3 opens the channel's website.
        webPageOpens(tap(left, 3, 0), channel.getWebsite());

        sameTransponderThenBackTwice(list, left, FlySatChannelDetailRightActivity.class);
    }

    @Test
    public void flySatSameTransponderTapFromEleventhRowOpensTheChannelShown() {
        new CsvParse().flySatReaderFreq(0, context);
        new CsvParse().flySatReaderCh(0, context);
        FlySatModul channel = (FlySatModul) MoveData.channelTable.get(0);
        // Twelve parcel round-trip copies keep the first channel's FreqId, so its same-transponder
        // list has at least 13 rows and row 12 exists. Each copy gets its own name so the rows can
        // be told apart.
        for (int i = 0; i < 12; i++) {
            Parcel parcel = Parcel.obtain();
            channel.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            FlySatModul more = FlySatModul.CREATOR.createFromParcel(parcel);
            more.setChannelName("More " + i);
            MoveData.channelTable.add(more);
        }
        ArrayList<FlySatModul> one = new ArrayList<>();
        one.add(channel);
        MoveData.LeftOrRightTabStatus = 1;
        // The Left screen is started directly with one channel in kanalDetailInfo, without the
        // list screen or its dialog.
        AppCompatActivity left = Robolectric.buildActivity(FlySatChannelDetailLeftActivity.class,
                new Intent(context, FlySatChannelDetailLeftActivity.class).putParcelableArrayListExtra("kanalDetailInfo", one)).setup().get();
        GridView grid = tab(left, 2).findViewById(R.id.listview_items);
        // The name is read from the view the adapter builds for position 12 before the tap. The
        // test therefore compares what the grid shows with what the Right screen opens.
        TextView row = grid.getAdapter().getView(12, null, grid).findViewById(R.id.tvUpText);
        tap(left, 2, 12);
        AppCompatActivity other = details(left, FlySatChannelDetailRightActivity.class);
        assertEquals(row.getText().toString(), shownName(other));
    }

    @Test
    public void kingOfSatCoverageMapComesFromTheBeamPageOrIsNoMap() throws Exception {
        new CsvParse().kingOfSatReaderFreq(0, context);
        new CsvParse().kingOfSatReaderCh(0, context);
        KingOfSatModul channel = (KingOfSatModul) MoveData.channelTable.get(0);
        ArrayList<KingOfSatModul> one = new ArrayList<>();
        one.add(channel);
        Intent intent = new Intent(context, KingOfSatChannelDetailLeftActivity.class).putParcelableArrayListExtra("kanalDetailInfo", one);
        // the bundled beam link, then an address the stand-in lacks
        for (String beam : new String[]{new KingOfSatMethod().getFreq(channel).getBeamLink(), "tp.php?tp=4101"}) {
            new KingOfSatMethod().getFreq(channel).setBeamLink(beam);
            // After each BeamLink change, a fresh Left screen is built from the same intent, so
            // tab 3 fetches with the new link.
            AppCompatActivity left = Robolectric.buildActivity(KingOfSatChannelDetailLeftActivity.class, intent).setup().get();
            TouchImageView map = tab(left, 3).findViewById(R.id.c_imageview);
            // The map loads in the background, so the test polls up to 100 times at 50 ms, about
            // five seconds, running posted work on each pass.
            for (int i = 0; i < 100 && map.getDrawable() == null; i++) {
                Thread.sleep(50);
                shadowOf(getMainLooper()).idle();
            }
            // link[3] holds the address fetched for tab 3: the site prefix plus the beam link.
            assertEquals(MoveData.KingOfSatSite + beam, MoveData.link[3]);
            int resId = shadowOf(map.getDrawable()).getCreatedFromResId();
            // Only the tp address has to end with the no_map drawable; the bundled beam link has
            // to give some other image.
            assertEquals(beam.startsWith("tp"), resId == R.drawable.no_map);
        }
    }

    @Test
    public void aBeamPageThatDoesNotAnswerLeavesTheMapTabResponsive() throws Exception {
        new CsvParse().kingOfSatReaderFreq(0, context);
        new CsvParse().kingOfSatReaderCh(0, context);
        ArrayList<KingOfSatModul> one = new ArrayList<>();
        one.add((KingOfSatModul) MoveData.channelTable.get(0));
        Intent intent = new Intent(context, KingOfSatChannelDetailLeftActivity.class).putParcelableArrayListExtra("kanalDetailInfo", one);
        // Port 0 picks a free port. The socket is bound but the test never reads from it or
        // replies, so a request to it hangs until the socket closes.
        try (ServerSocket silent = new ServerSocket(0)) {
            MoveData.KingOfSatSite = "http://127.0.0.1:" + silent.getLocalPort() + "/k/";
            long start = System.currentTimeMillis();
            tab(Robolectric.buildActivity(KingOfSatChannelDetailLeftActivity.class, intent).setup().get(), 3);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            // Opening tab 3 must return within ten seconds while its progress dialog is still
            // showing, so the hung load does not hold up the main thread.
            assertTrue(System.currentTimeMillis() - start < 10000);
        }
        // with the socket closed the load ends, and its dialog closes
        NewsTest.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void webPageWithoutAddressShowsNothing() {
        // First with no url extra and then with an empty one, the WebView must not load anything.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        assertNull(shadowOf((WebView) page.findViewById(R.id.c_webview)).getLastLoadedUrl());
        page = Robolectric.buildActivity(WebViewActivity.class, new Intent(context, WebViewActivity.class).putExtra("url", "")).setup().get();
        assertNull(shadowOf((WebView) page.findViewById(R.id.c_webview)).getLastLoadedUrl());
    }
}
