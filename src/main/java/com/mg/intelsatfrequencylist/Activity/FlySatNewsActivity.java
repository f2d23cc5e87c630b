/*
 * Downloads a news page in the background with jsoup, keeps only a few kinds of entries from it,
 * cleans them against a tag whitelist and shows the result in a WebView with its own inline CSS.
 * onCreate sets up the ads and action bar, then Initialize finds the WebView and places a fab
 * fragment and a banner ad before the load starts, since write later uses the webView field.
 * HtmlParse shows a progress dialog, fetches and filters in doInBackground, and back on the UI
 * thread either writes the HTML or shows an error dialog when the result is null. The banner ad
 * follows the pause, resume and destroy lifecycle, and onDestroy cancels a load that is still
 * running.
 */
package com.mg.intelsatfrequencylist.Activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.mg.intelsatfrequencylist.ChildFragment.FabButtonFragment;
import com.mg.intelsatfrequencylist.Fonksiyonlar.CallMethod;
import com.mg.intelsatfrequencylist.Fonksiyonlar.MoveData;
import com.mg.intelsatfrequencylist.R;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.safety.Whitelist;

public class FlySatNewsActivity extends AppCompatActivity {

    CallMethod callMethod = new CallMethod();
    /**
     * Set in Initialize and used by write from onPostExecute, so Initialize must run before the
     * load starts.
     */
    WebView webView;
    AdView mAdView;
    /**
     * Kept so that onDestroy can cancel the running task.
     */
    HtmlParse htmlParse;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);

        callMethod.sam.setAdmobInterstitialAd(this);
        callMethod.sam.createActionBar("FlySat - " + getString(R.string.action_news), getSupportActionBar());

        Initialize();
        dataLoadInToolbox();
    }

    /**
     * An exception while starting the load gets the generic connection message. A page that
     * loads but cannot be read gets the executionException message from onPostExecute.
     */
    private void dataLoadInToolbox(){
        try {
            loadFlySatNews();
        } catch (Exception e) {
            String message = getString(R.string.errorConnection);
            String title = getString(R.string.action_error);
            callMethod.sam.webviewOneButton(this, message, title);
        }
    }

    private void loadFlySatNews() {
        // Chained assignment: the full URL is also stored in the shared static MoveData.link[0],
        // so any code reading that slot sees this page's address.
        String url = MoveData.link[0] = MoveData.FlySatSite + getString(R.string.flysat_locate);
        // The page is fetched off the main thread, and onPostExecute writes it. The fetch itself is
        // bounded by the 30 s timeout.
        htmlParse = new HtmlParse();
        htmlParse.execute(url);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void write(String html){
        // The style block goes in the head so the rules from getCss apply to the class names that
        // doInBackground keeps.
        html = "<html><head><style>" + getCss() + "</style></head><body>"+ html +"</body></html>";

        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setUserAgentString("Android");
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // LOAD_NO_CACHE makes resources such as the CSS background images load from the network
        // every time instead of from the cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setWebViewClient(new WebViewClient());

        // The HTML is passed as a string with UTF-8 as its encoding, matching the default encoding
        // set above, so non-ASCII news text is decoded consistently.
        webView.loadDataWithBaseURL("",html,"text/html", "UTF-8", null);
    }

    private String getCss() {
        String css;
        // Three rules, one for each class that doInBackground keeps; the two update classes differ
        // only in left padding and background icon.
        css = ".guncellemeflash {\n" +
                "    margin: 0px;\n" +
                "    padding: 3px 1px 2px 45px;\n" +
                "    border: solid 1px #eaeaea;\n" +
                "    font-size: 11px;\n" +
                "    font-style: italic;\n" +
                "    background: url('https://www.flysat.com/grafik/flash.gif') no-repeat;\n" +
                "}";

        css += ".guncellemenormal {\n" +
                "    margin: 0px;\n" +
                "    padding: 3px 1px 2px 25px;\n" +
                "    border: solid 1px #eaeaea;\n" +
                "    font-size: 11px;\n" +
                "    font-style: italic;\n" +
                "    background: url('https://www.flysat.com/grafik/liste-mavi.png') no-repeat;\n" +
                "}";

        css += ".baslik {\n" +
                "    margin: 5px 1px;\n" +
                "    padding: 6px 2px 2px 2px;\n" +
                "    height: 22px;\n" +
                "    border-left: solid 1px #a8a8a8;\n" +
                "    border-right: solid 1px #a8a8a8;\n" +
                "    text-align: center;\n" +
                "    background: url('https://www.flysat.com/grafik/baslik-fon.gif') repeat-x;\n" +
                "    color: #3F3F3F;\n" +
                "    font-size: 13px;\n" +
                "    font-weight: bold;\n" +
                "}";

        return css;
    }

    private void Initialize(){
        webView = findViewById(R.id.c_webview);

        FabButtonFragment fabFragment = new FabButtonFragment().newInstance(99, "send");
        callMethod.sfm.replaceFragment(getSupportFragmentManager(), R.id.back_frame, fabFragment);

        FrameLayout adsFrame = findViewById(R.id.ads_frame);
        // Kept in mAdView so the lifecycle methods below can pause, resume and destroy the banner,
        // each checking for null first.
        mAdView = callMethod.sfm.setBannerAd(adsFrame.getRootView());
    }

    private Whitelist newsWhitelist() {
        // Starts from jsoup's relaxed list and adds the font and center tags, class and align on
        // every tag, and color, size and face on font. Keeping class lets the getCss rules still
        // match after cleaning, and keeping the font color preserves the attribute doInBackground
        // filters on.
        return Whitelist.relaxed()
                .addTags("font", "center")
                .addAttributes(":all", "class", "align")
                .addAttributes("font", "color", "size", "face");
    }

    private void removeComments(Node node) {
        // The index moves on only when a child is kept, because remove() shifts the later siblings
        // down one place. Example: with children [comment, div], at i = 0 the comment is removed
        // and the div moves to 0; it is then recursed into and i becomes 1, which ends the loop.
        for (int i = 0; i < node.childNodeSize();) {
            Node child = node.childNode(i);
            // Comment nodes have no children, so nothing is lost by not recursing into them.
            if (child.nodeName().equals("#comment"))
                child.remove();
            else {
                removeComments(child);
                i++;
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class HtmlParse extends AsyncTask<String, Void, String> {

        /**
         * Created in onPreExecute and dismissed in onPostExecute, both of which run on the UI
         * thread.
         */
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = callMethod.sam.createDialog(0, FlySatNewsActivity.this);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String ... urls) {
            // Starts empty and collects the outer HTML of each kept element, one per line.
            String html = "";
            try {
                // jsoup's execute throws HttpStatusException, an IOException, for an error status,
                // so a bad status and a network failure both end in the connection-error heading
                // below.
                Document doc = Jsoup.connect(urls[0]).timeout(30 * 1000).execute().parse();

                // Comments are stripped before any element is serialised, so they never reach the
                // collected HTML.
                removeComments(doc);

                // This relies on the page layout: the first table.iceriktablo, then first child
                // three levels deep. If any step is absent, the RuntimeException catch below
                // returns null.
                Element el = doc.body().select("table.iceriktablo").get(0).child(0).child(0).child(0);

                // Only the direct children of that element are tested; matches nested deeper are
                // carried along inside their parent's toString() but are not picked up on their
                // own.
                for (Element e : el.children()) {
                    if (e.hasClass("baslik")) html += e.toString() + "\n";
                    if (e.hasClass("guncellemenormal")) html += e.toString() + "\n";
                    if (e.hasClass("guncellemeflash")) html += e.toString() + "\n";

                    // The comparison ignores case, so a color written #CC0000 is kept as well;
                    // elements with no color attribute never match.
                    if (e.attr("color").equalsIgnoreCase("#cc0000")) html += e.toString() + "\n";
                }

                // The page URL is the base URI, so jsoup rewrites relative links in whitelisted
                // link attributes to absolute ones and drops those it cannot resolve. An empty
                // collection cleans to an empty string, which is written as an empty page and not
                // reported as an error.
                html = Jsoup.clean(html, urls[0], newsWhitelist());
            }catch (IOException e){
                e.printStackTrace();
                // This path returns a heading instead of null, so a connection failure is shown
                // inside the WebView rather than in the error dialog.
                html = "<h2>" + getString(R.string.error_connection) + "</h2>" ;
            }catch (RuntimeException e){
                e.printStackTrace();
                html = null;
            }
            return html;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Dismissed before either branch, so the dialog closes whether the result is written
            // or reported.
            progressDialog.dismiss();
            if (s != null) write(s);
            else callMethod.sam.webviewOneButton(FlySatNewsActivity.this, getString(R.string.executionException), getString(R.string.action_error));
        }
    }

    //Geri tuşu kontrolü
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                // Called before onBackPressed starts finishing the screen.
                callMethod.interstitialAd(2); //reklam
                onBackPressed();
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back, home and menu keys only add the interstitial call; super still handles the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME) || (keyCode == KeyEvent.KEYCODE_MENU)) {
            callMethod.interstitialAd(2); //reklam
        }
        return super.onKeyDown(keyCode, event);
    }

//    START, STOP activity functions for firebase
    @Override
    public void onStart() {
        super.onStart();
         // Reported under a fixed screen name.
         callMethod.sfm.sendFirebaseAnalytics(this, "FlySatNewsActivity", "Activity", "Start");
    }

    @Override
    public void onStop() {
        super.onStop();
         callMethod.sfm.sendFirebaseAnalytics(this, "FlySatNewsActivity", "Activity", "Stop");
    }

    // pauses the banner ad along with the activity
    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    // resumes the banner ad along with the activity
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    // destroys the banner ad along with the activity
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        // A load still running is dropped with the screen; a new screen starts its own.
        if (htmlParse != null) htmlParse.cancel(true);
        super.onDestroy();
    }
}
