/*
 * Shows one of three scraped news pages (TV, radio or data) for one orbital position in a WebView.
 * After the view exists, dataLoadInToolbox picks a loader from mPosition. The loader reads a
 * per-tab flag in the "3Tabs" query store: when the flag is set it builds a URL and starts
 * HtmlParse, and otherwise it passes the cached sHtml entry to write. HtmlParse fetches the page
 * with Jsoup on a background thread and keeps only the main container. It makes image links
 * absolute, then hands the markup to write. write wraps fresh markup in a stylesheet, caches it,
 * clears the flag and loads it into the WebView.
 */
package com.mg.intelsatfrequencylist.Fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.AdView;
import com.mg.intelsatfrequencylist.ChildFragment.FabButtonFragment;
import com.mg.intelsatfrequencylist.Fonksiyonlar.CallMethod;
import com.mg.intelsatfrequencylist.Fonksiyonlar.MoveData;
import com.mg.intelsatfrequencylist.Fonksiyonlar.SpecialActivityMethods;
import com.mg.intelsatfrequencylist.R;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class KingOfSatNewsFragment extends Fragment
{
    /**
     * Styled page per tab, indexed by mPosition; only write fills an entry, and only while that
     * tab's flag is set.
     */
    String[] sHtml = new String[3];
    /**
     * Orbital positions sent as the pos query parameter; mOrbital indexes this array, so mOrbital
     * 1 gives "68.5E". An index outside 0..21 throws inside the loaders, and dataLoadInToolbox's
     * catch turns that into the error dialog.
     */
    String[]pos = new String[]
    {
            "0.8W", "68.5E", "66E", "64.2E", "62E", "60E", "47.5E", "45E", "32.8E", "6E", "18W",
            "18.2W", "24.5W",  "27.5W", "29.6W", "31.5W", "34.5W", "43W", "45W", "53W", "55.5W", "58W"
    };
    AdView mAdView;
    /**
     * Tab index 0, 1 or 2, which selects the loader, the flag index and the sHtml slot.
     */
    int mPosition;
    int mOrbital;
    WebView webView;
    // The running load, if any; onPostExecute writes its page, and onDestroy cancels it.
    HtmlParse htmlParse;

    CallMethod callMethod = new CallMethod();

    /**
     * Builds a new fragment rather than configuring this one; the two argument keys must match the
     * ones onCreate reads.
     */
    public KingOfSatNewsFragment newInstance(int position, int orbital)
    {
        KingOfSatNewsFragment f = new KingOfSatNewsFragment();
        Bundle args = new Bundle();

        args.putInt("mPosition", position);
        args.putInt("mOrbital", orbital);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments from newInstance; without them getArguments() is null and this line
        // throws.
        mPosition = getArguments().getInt("mPosition");
        mOrbital = getArguments().getInt("mOrbital");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.webview_layout,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Initialize must run first, because write uses webView, which Initialize looks up.
        Initialize(view);
        dataLoadInToolbox();
    }

    private void dataLoadInToolbox()
    {
        try
        {
            // Any other mPosition loads nothing. The catch covers only errors thrown on this
            // thread, such as building the URL or write; failures inside HtmlParse's background
            // work are handled by the task itself.
            switch (mPosition)
            {
                case 0:
                    sat_tv_news();
                    break;
                case 1:
                    sat_radio_news();
                    break;
                case 2:
                    sat_data_news();
                    break;
            }
        }
        catch (Exception e)
        {
            String message = getString(R.string.errorConnection);
            String title = getString(R.string.action_error);
            new SpecialActivityMethods().webviewOneButton(getContext(), message, title);
        }
    }
    //sat tv news
    private void sat_tv_news()
    {
        callMethod.sfm.sendFirebaseAnalytics(getContext(), "KingOfSatNewsFragment_tv", "TV", "true");
        // A set flag for tab 0 means fetch again; a cleared flag means show the page cached in
        // sHtml[0].
        if(callMethod.sfm.iGetQuery(0, "3Tabs"))
        {
            // The site template is formatted with the locale string, then the path and position
            // are appended, giving for example "...news.php?pos=0.8W" when mOrbital is 0. The URL
            // is also stored in the shared MoveData.link slot for this tab.
            MoveData.link[0] = String.format(MoveData.KingOfSatSite, getString(R.string.kingofsat_locate))+"news.php?pos=" + pos[mOrbital];
            // execute returns the task itself, so the reference can be cancelled in onDestroy.
            htmlParse = (HtmlParse) new HtmlParse().execute(MoveData.link[0]);
        }
        else
            write(sHtml[0]);
    }
    //sat radio news
    private void sat_radio_news()
    {
        callMethod.sfm.sendFirebaseAnalytics(getContext(), "KingOfSatNewsFragment_radio", "Radio", "true");
        if(callMethod.sfm.iGetQuery(1, "3Tabs"))
        {
            MoveData.link[1] = String.format(MoveData.KingOfSatSite, getString(R.string.kingofsat_locate))+"radionews.php?pos=" + pos[mOrbital];
            htmlParse = (HtmlParse) new HtmlParse().execute(MoveData.link[1]);
        }
        else
            write(sHtml[1]);
    }
    //sat data news
    private void sat_data_news()
    {
        callMethod.sfm.sendFirebaseAnalytics(getContext(), "KingOfSatNewsFragment_news", "News", "true");
        if(callMethod.sfm.iGetQuery(2, "3Tabs"))
        {
            MoveData.link[2] = String.format(MoveData.KingOfSatSite, getString(R.string.kingofsat_locate))+"datanews.php?pos=" + pos[mOrbital];
            htmlParse = (HtmlParse) new HtmlParse().execute(MoveData.link[2]);
        }
        else
            write(sHtml[2]);
    }
    /**
     * Builds the stylesheet for the link classes and the w3 layout classes that the scraped markup
     * keeps. The blocks are joined with no separator, which is valid because each one ends with a
     * closing brace.
     */
    private String getCss()
    {
        String css = "";
        css = css + ".bq {\n" +
                "    color: #005200;\n" +
                "    font-weight: bold;\n" +
                "    text-decoration: none;\n" +
                "}\n" +
                ".bq:link {\n" +
                "    color: #005200;\n" +
                "    font-weight: bold;\n" +
                "    text-decoration: none;\n" +
                "}\n" +
                ".bq:hover {\n" +
                "    color: red;\n" +
                "    font-weight: bold;\n" +
                "    text-decoration: underline;\n" +
                "}\n" +
                ".A3 {\n" +
                "    color: darkred;\n" +
                "    font-weight: bold;\n" +
                "    text-decoration: none;\n" +
                "}\n" +
                ".A3:link {\n" +
                "    color: darkred;\n" +
                "    font-weight: bold;\n" +
                "    text-decoration: none;\n" +
                "}\n" +
                ".A3:hover {\n" +
                "    color: crimson;\n" +
                "    font-weight: bold;\n" +
                "    text-decoration: underline;\n" +
                "}";
        css = css + ".w3-center {\n" +
                "    text-align: center;\n" +
                "}";
        css = css + ".w3-grey, .w3-hover-grey:hover {\n" +
                "    background-color: #9e9e9e;\n" +
                "    color: #000;\n" +
                "    overflow: hidden;\n" +
                "    white-space: nowrap;\n" +
                "}";
        css = css + ".w3-margin-bottom {\n" +
                "    margin-bottom: 16px;\n" +
                "}";
        css = css + ".w3-btn, .w3-btn-floating, .w3-dropnav a, .w3-btn-floating-large, .w3-btn-block, .w3-hover-shadow, .w3-hover-opacity, .w3-hover-opacity-off, .w3-navbar a, .w3-sidenav a, .w3-pagination li a, .w3-hoverable tbody tr, .w3-hoverable li, .w3-accordion-content a, .w3-dropdown-content a, .w3-dropdown-click:hover, .w3-dropdown-hover:hover, .w3-opennav, .w3-closenav, .w3-closebtn, .w3-hover-amber, .w3-hover-aqua, .w3-hover-blue, .w3-hover-light-blue, .w3-hover-brown, .w3-hover-cyan, .w3-hover-blue-grey, .w3-hover-green, .w3-hover-light-green, .w3-hover-indigo, .w3-hover-khaki, .w3-hover-lime, .w3-hover-orange, .w3-hover-deep-orange, .w3-hover-pink, .w3-hover-purple, .w3-hover-deep-purple, .w3-hover-red, .w3-hover-sand, .w3-hover-teal, .w3-hover-yellow, .w3-hover-white, .w3-hover-black, .w3-hover-grey, .w3-hover-light-grey, .w3-hover-dark-grey, .w3-hover-text-amber, .w3-hover-text-aqua, .w3-hover-text-blue, .w3-hover-text-light-blue, .w3-hover-text-brown, .w3-hover-text-cyan, .w3-hover-text-blue-grey, .w3-hover-text-green, .w3-hover-text-light-green, .w3-hover-text-indigo, .w3-hover-text-khaki, .w3-hover-text-lime, .w3-hover-text-orange, .w3-hover-text-deep-orange, .w3-hover-text-pink, .w3-hover-text-purple, .w3-hover-text-deep-purple, .w3-hover-text-red, .w3-hover-text-sand, .w3-hover-text-teal, .w3-hover-text-yellow, .w3-hover-text-white, .w3-hover-text-black, .w3-hover-text-grey, .w3-hover-text-light-grey, .w3-hover-text-dark-grey {\n" +
                "    transition: background-color 0.3s ease 0s, color 0.15s ease 0s, box-shadow 0.3s ease 0s, opacity 0.3s ease 0s;\n" +
                "}";
        return css;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void write(String html)
    {
        // While the flag is set, html is raw container markup, so it is wrapped once. Clearing the
        // flag makes later calls pass the already wrapped sHtml entry, which therefore is not
        // wrapped a second time.
        if(callMethod.sfm.iGetQuery(mPosition, "3Tabs"))
        {
            callMethod.sfm.iSetQuery(mPosition, false, "3Tabs");
            // --- Load data in style ---
            html= "<html><head><style>"+ getCss() +"</style></head><body class='menu'>"+ html +"</body></html>";
            // Cached under the current tab index. This also happens for the connection-error
            // heading, which stays cached until the flag is set again.
            sHtml[mPosition] = html;
        }

        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setUserAgentString("Android");
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(true);
        // JavaScript stays on for the scraped page, while file access is turned off and caching is
        // disabled.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // A plain WebViewClient keeps link taps inside this WebView instead of passing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        // The base URL is empty, which is why doInBackground rewrites every image source to an
        // absolute URL.
        webView.loadDataWithBaseURL("", html, "text/html", "UTF-8", null);

    }
    //Htmlparse
    private class HtmlParse extends AsyncTask<String, Void, String>
    {
        /**
         * Created on the UI thread in onPreExecute and dismissed in onPostExecute.
         */
        ProgressDialog progressDialog;
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            progressDialog = new SpecialActivityMethods().createDialog(0, getContext());
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params)
        {
            String html = "";
            Elements w3_main;
            try
            {
                // Waits up to 30 000 ms for the response before throwing an IOException.
                Document doc = Jsoup.connect(params[0]).timeout(30 * 1000).execute().parse();
                // When no div.w3-main exists, get(0) below throws IndexOutOfBoundsException, which
                // lands in the RuntimeException branch.
                w3_main = doc.body().select("div.w3-main");

                // --- strip header, menu and trailing sections ---
                w3_main.get(0).select("div#header").prevAll().remove();
                // Together these lines keep only the part between the header div and the menu
                // table, removing both of them. The last h4 and the last section div are also
                // removed; last() returns null when none exists, and the remove call then throws
                // into the RuntimeException branch.
                w3_main.get(0).select("div#header").remove();
                w3_main.get(0).select("table.menu").nextAll().remove();
                w3_main.get(0).select("table.menu").remove();
                w3_main.get(0).select("h4").last().remove();
                w3_main.get(0).select("div.section").last().remove();
                // The guard keeps last() from returning null when the page has no center element;
                // the p check below does the same for paragraphs.
                if(w3_main.get(0).getAllElements().is("center"))
                    w3_main.get(0).select("center").last().remove();
                if(w3_main.get(0).getAllElements().is("p") )
                    w3_main.get(0).select("p").last().remove();
                //make image links absolute
                for (Element element : w3_main.get(0).select("img"))
                {
                    String link = element.attr("src");
                    // Resolves src against the page URL, so "/a.png" becomes the host root plus
                    // "/a.png". A malformed result throws MalformedURLException, an IOException,
                    // which yields the connection-error heading.
                    element.attr("src", new java.net.URL(new java.net.URL(params[0]), link).toString());
                    // Each "/" in the onerror attribute is replaced by the formatted site address.
                    element.attr("onerror", element.attr("onerror").replace("/", String.format(MoveData.KingOfSatSite, getString(R.string.kingofsat_locate))));
                }
                // Only the container's inner markup is returned, not the container element itself.
                html = w3_main.get(0).html();
            }
            catch (IOException e)
            {
                e.printStackTrace();
                // On a network failure a short heading is returned, and write shows it like any
                // other page.
                html = "<h2>" + getString(R.string.error_connection) + "</h2>";
            }
            catch (RuntimeException e)
            {
                // A page without the expected container, h4 or section: onPostExecute says so.
                e.printStackTrace();
                // Null tells onPostExecute that the page layout did not match, as opposed to a
                // network failure.
                html = null;
            }
            return html;
        }

        @Override
        protected void onPostExecute(String html)
        {
            super.onPostExecute(html);
            progressDialog.dismiss();
            // A cancelled task never reaches onPostExecute, so write is not called after onDestroy
            // cancels the task.
            if (html != null)
                write(html);
            else
                new SpecialActivityMethods().webviewOneButton(getContext(), getString(R.string.executionException), getString(R.string.action_error));
        }
    }

    //init
    private void Initialize(View view)
    {
        webView = view.findViewById(R.id.c_webview);
        mAdView = callMethod.sfm.setBannerAd(view);
        // Puts the floating button child fragment into back_frame, replacing any fragment already
        // there.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.back_frame,new FabButtonFragment().newInstance(88,"send"))
                .commit();
    }

    // AdMob lifecycle
    @Override
    public void onPause()
    {
        // The banner may be null, so every ad lifecycle call is guarded.
        if (mAdView != null)
            mAdView.pause();

        super.onPause();
    }
    @Override
    public void onResume()
    {
        super.onResume();
        if (mAdView != null)
            mAdView.resume();
    }
    @Override
    public void onDestroy()
    {
        if (mAdView != null)
            mAdView.destroy();
        // The query flag stays set, so the page is loaded again when the tab is made again.
        if (htmlParse != null)
            htmlParse.cancel(true);

        super.onDestroy();
    }
}
