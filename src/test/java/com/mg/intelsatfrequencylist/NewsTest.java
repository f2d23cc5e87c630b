/*
 * Robolectric tests of the KingOfSat and FlySat news screens against a local StandInSite HTTP
 * server that is started before each test and stopped after it. The helpers drive the real UI:
 * kingOfSatNews taps through MainActivity and builds the news activity from the started intent,
 * and tab selects a ViewPager page. html then idles the main looper until that page's WebView has
 * been given HTML. Pages load off the main thread, so every read of WebView content waits through
 * idleUntil. The error tests repoint the static MoveData site addresses at a closed port, a silent
 * port or a page of the wrong layout.
 */
package com.mg.intelsatfrequencylist;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.mg.intelsatfrequencylist.Activity.FlySatNewsActivity;
import com.mg.intelsatfrequencylist.Activity.KingOfSatNewsActivity;
import com.mg.intelsatfrequencylist.Activity.WebViewActivity;
import com.mg.intelsatfrequencylist.Fonksiyonlar.MoveData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import stubsite.StandInSite;

import static android.os.Looper.getMainLooper;
import static com.mg.intelsatfrequencylist.MainActivityTest.mainFrame;
import static com.mg.intelsatfrequencylist.MainActivityTest.start;
import static com.mg.intelsatfrequencylist.MainActivityTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    // Expected values are the stand-in's data (stubs/stubsite/StandInSite.java, SATS).
    StandInSite site;

    @Before
    public void startSite() throws Exception {
        // point sets all three MoveData site addresses, so the app reads this server's k/, l/ and
        // f/ paths from the start of each test.
        site = StandInSite.start();
        UpdateListTest.point(site.baseUrl());
    }

    @After
    public void stopSite() {
        // Runs even when a test fails, so no server outlives its test.
        site.stop();
    }

    /** KingOfSat -> change news -> the position's row: the news screen it starts. */
    static KingOfSatNewsActivity kingOfSatNews(int position) {
        // Robolectric records startActivity without launching anything, so the news activity is
        // built from the recorded intent to get the same extras.
        MainActivity activity = start();
        tapRow(mainFrame(activity), 0);
        tapRow(mainFrame(activity), position);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        KingOfSatNewsActivity news = Robolectric.buildActivity(KingOfSatNewsActivity.class, intent).setup().get();
        // Idle once so that work posted during setup runs before the caller looks at the screen.
        shadowOf(getMainLooper()).idle();
        return news;
    }

    /** Selects a tab and returns its page's fragment. */
    static Fragment tab(KingOfSatNewsActivity news, int position) {
        ((TabLayout) news.findViewById(R.id.tabs)).getTabAt(position).select();
        shadowOf(getMainLooper()).idle();
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", which is
        // how the selected page's fragment is found.
        return news.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
    }

    /** The page the view's WebView shows, once its load (off the main thread) has ended. */
    static String html(android.view.View view) throws InterruptedException {
        WebView webView = view.findViewById(R.id.c_webview);
        // If no HTML arrives within the wait, the next line throws a NullPointerException rather
        // than returning stale data.
        idleUntil(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    /** Runs the main looper until done holds, for up to 10 s, while loads end off the main thread. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 50 ms give the 10 s ceiling. The loop ends early once done holds; on
        // timeout it returns quietly and leaves the caller's assertion to fail.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
    }

    /** Whether a dialog on show has a WebView whose page contains text. */
    static boolean saidInADialog(String text) {
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            // Only dialogs still showing are searched; each one's decor view is walked for its
            // first WebView.
            WebView message = shown.isShowing() ? webView(shown.getWindow().getDecorView()) : null;
            if (message != null && shadowOf(message).getLastLoadDataWithBaseURL() != null
                    && shadowOf(message).getLastLoadDataWithBaseURL().data.contains(text)) return true;
        }
        return false;
    }

    static WebView webView(android.view.View view) {
        // Depth-first: returns the view itself if it is a WebView, else the first WebView among
        // its children in order, else null.
        if (view instanceof WebView) return (WebView) view;
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Clicks the FAB in back_frame and returns the address WebViewActivity is started with. */
    static String fab(FragmentActivity activity, android.view.View view) {
        view.findViewById(R.id.back_frame).findViewById(R.id.fab_button).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Checks that the click started WebViewActivity before reading its "url" extra.
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("url");
    }

    @Test
    public void aPositionsThreeTabsShowItsTvRadioAndDataNewsAndTheFabOpensTheTabsPage() throws Exception {
        // The TV tab must list only this position's TV channels, leaving out radio, the other
        // satellite's channels and anything marked "Archive".
        KingOfSatNewsActivity news = kingOfSatNews(1); // Intelsat 20 - 68.5E
        String tv = html(tab(news, 0).getView());
        assertTrue(tv, tv.contains("Alpha TV SID 101") && tv.contains("Epsilon TV SID 203"));
        assertFalse(tv, tv.contains("Gamma FM") || tv.contains("Zeta TV") || tv.contains("Archive"));
        assertTrue(html(tab(news, 1).getView()).contains("Gamma FM SID 103"));
        Fragment data = tab(news, 2);
        assertTrue(html(data.getView()).contains("Delta Data SID 202"));
        // The FAB address follows the shown tab: the data tab opens datanews.php with the position
        // as pos.
        assertEquals(site.baseUrl() + "k/datanews.php?pos=68.5E", fab(news, data.getView()));

        news = kingOfSatNews(21); // Intelsat 21 - 58W
        tv = html(tab(news, 0).getView());
        assertTrue(tv, tv.contains("Zeta TV SID 301") && !tv.contains("Alpha TV"));
        assertTrue(html(tab(news, 1).getView()).contains("Eta Radio SID 302"));
        // On the radio tab of the 58W position, the FAB opens radionews.php?pos=58W.
        assertEquals(site.baseUrl() + "k/radionews.php?pos=58W", fab(news, tab(news, 1).getView()));
    }

    @Test
    public void flySatNewsShowsTheItemsAndTheFabOpensThePage() throws Exception {
        MainActivity activity = start();
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        // After the second tab is selected, row 1 and then row 0 lead to the screen that starts
        // FlySatNewsActivity.
        tapRow(mainFrame(activity), 1);
        tapRow(mainFrame(activity), 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        FlySatNewsActivity news = Robolectric.buildActivity(FlySatNewsActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        String html = html(news.getWindow().getDecorView());
        // The page must hold the satellite header and items from both satellites, and not the
        // site's raw news page text.
        assertTrue(html, html.contains("Intelsat 21 @ 58W") && html.contains("Alpha TV 12522 V SID 101")
                && html.contains("Theta TV 4040 V SID 401") && !html.contains("Stand-in news page"));
        assertEquals(site.baseUrl() + "f/news.php", fab(news, news.getWindow().getDecorView()));
    }

    @Test
    public void withTheSiteStoppedBothNewsScreensShowTheConnectionError() throws Exception {
        // Binding port 0 and then closing the socket gives a port that was just free, so
        // connections to it are refused.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        UpdateListTest.point("http://127.0.0.1:" + closed.getLocalPort() + "/");
        KingOfSatNewsActivity news = kingOfSatNews(1);
        // A refused connection makes the news page show the Connection error heading instead of
        // news.
        assertTrue(html(tab(news, 0).getView()).contains("<h2>Connection error</h2>"));
        // Built without an intent, the FlySat screen still loads and shows the same error.
        FlySatNewsActivity flySat = Robolectric.buildActivity(FlySatNewsActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        assertTrue(html(flySat.getWindow().getDecorView()).contains("<h2>Connection error</h2>"));

        // a page of another layout: the news screen says it could not be loaded
        MoveData.KingOfSatSite = site.baseUrl() + "f/";
        kingOfSatNews(1);
        idleUntil(() -> saidInADialog("The page could not be loaded."));
        assertTrue(saidInADialog("The page could not be loaded."));
    }

    @Test
    public void aSiteThatDoesNotAnswerLeavesTheNewsScreensResponsive() throws Exception {
        // The socket is open but never accepts, so connections queue with no reply and loads hang
        // until it closes.
        try (ServerSocket silent = new ServerSocket(0)) {
            UpdateListTest.point("http://127.0.0.1:" + silent.getLocalPort() + "/");
            long start = System.currentTimeMillis();
            Robolectric.buildActivity(FlySatNewsActivity.class).setup();
            // The loading dialog is still up, showing that setup returned without waiting on the
            // network.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            tab(kingOfSatNews(1), 0);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            // Both screens must come up within 10 s despite the silent site.
            assertTrue(System.currentTimeMillis() - start < 10000);
        }
        // with the socket closed the loads end, and their dialogs close
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
