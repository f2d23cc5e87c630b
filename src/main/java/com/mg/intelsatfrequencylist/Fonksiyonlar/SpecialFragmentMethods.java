/*
 * Keeps process-wide boolean flags, chosen by a tab-count label ("3Tabs" or "4Tabs") and an index,
 * and offers helpers that load HTML into a WebView, create a banner ad, log a Firebase event and
 * swap fragments. Because the arrays are static, every instance reads and writes the same flags,
 * so a value set through one instance is visible through any other. Status flags start false and
 * the "3Tabs" query flags start true. Getters return false for an unknown label, and setters
 * ignore one.
 */
package com.mg.intelsatfrequencylist.Fonksiyonlar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

public class SpecialFragmentMethods {
    /**
     * Sizes are fixed at three and four slots to match the labels, so an index outside 0–2 or 0–3
     * throws ArrayIndexOutOfBoundsException.
     */
    private static boolean[] tab3Status,tab4Status,i3Query;
    static{//static yapılınca hepsinde aynı oluyor.
        tab3Status = new boolean[]{false, false, false};
        tab4Status = new boolean[]{false, false, false, false};
        i3Query = new boolean[]{true, true, true};
    }
    /**
     * A null label throws NullPointerException, since a String switch calls hashCode on it.
     */
    public void iSetTabStatus(int index ,boolean status,String tabCount){
        switch(tabCount) {
            case "3Tabs":
                tab3Status[index] = status;
                break;
            case "4Tabs":
                tab4Status[index] = status;
                break;
        }
    }
    /**
     * Only "3Tabs" has query flags, so a call with "4Tabs" changes nothing.
     */
    public void iSetQuery(int index ,boolean status,String tabCount){
        switch(tabCount) {
            case "3Tabs":
                i3Query[index] = status;
                break;
        }
    }
    /**
     * The result stays at its false default when the label matches no case.
     */
    public boolean iGetTabStatus(int index,String tabCount){
        boolean status = false;
        switch(tabCount) {
            case "3Tabs":
                status = tab3Status[index];
                break;
            case "4Tabs":
                status = tab4Status[index];
                break;
        }
        return status;
    }
    /**
     * For "4Tabs" this always returns false, because no query array exists for that label.
     */
    public boolean iGetQuery(int index,String tabCount){
        boolean status = false;
        switch(tabCount) {
            case "3Tabs":
                status = i3Query[index];
                break;
        }
        return status;
    }
    /**
     * A new array is assigned rather than the old one cleared; the getters read the static field
     * on each call, so they see the reset values.
     */
    public void iDefaultTabStatus(String tabCount){
        switch(tabCount) {
            case "3Tabs":
                tab3Status = new boolean[]{false, false, false};
                break;
            case "4Tabs":
                tab4Status = new boolean[]{false, false, false, false};
                break;
        }
    }
    /**
     * Puts all three query flags back to true, the same state the static initializer sets.
     */
    public void iDefaultQuery(String tabCount){
        switch(tabCount) {
            case "3Tabs":
                i3Query = new boolean[]{true, true, true};
                break;
        }
    }
    /**
     * Loads the string as UTF-8 HTML with an empty base URL and no history URL.
     */
    public void writeData(WebView webView,String data){
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setUserAgentString("Android");
        webView.loadDataWithBaseURL("",data,"text/html","UTF-8",null);
    }
    /**
     * Loads like writeData, but also enables JavaScript and file access and turns off caching.
     * Setting a plain WebViewClient keeps link navigation inside this WebView.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void writeAdvancedData(WebView webView, String data){
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setUserAgentString("Android");
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient());
        webView.loadDataWithBaseURL("",data,"text/html","UTF-8",null);
    }
    /**
     * Creates a new AdmobClass on each call and returns whatever banner it builds from the root
     * view.
     */
    public AdView setBannerAd(View rootView){
        AdmobClass admob = new AdmobClass();
        return admob.newBanner(rootView);
    }

    /**
     * Logs an event named key that carries one string parameter, item=id. For example,
     * FlySatAllFragment sends key "FlySatAllFragment" with "fragment"="start".
     */
    public void sendFirebaseAnalytics(Context context,String key,String item,String id){
        FirebaseAnalytics mfirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle params = new Bundle();
        params.putString(item, id);
        mfirebaseAnalytics.logEvent(key, params);
    }

    /**
     * commit() schedules the replacement asynchronously and throws IllegalStateException if it is
     * called after the activity has saved its state.
     */
    public void replaceFragment(FragmentManager fm,int container, Fragment replace){
        fm.beginTransaction().replace(container,replace).commit();
    }
}
