package com.mg.intelsatfrequencylist.Activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mg.intelsatfrequencylist.Fonksiyonlar.CallMethod;
import com.mg.intelsatfrequencylist.R;

/**
 * Shows the page given in the "url" extra inside the app. A missing or empty url leaves the page
 * blank.
 */
public class WebViewActivity extends AppCompatActivity {

    CallMethod callMethod = new CallMethod();
    WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);

        callMethod.sam.createActionBar(getString(R.string.app_name), getSupportActionBar());

        String url = getIntent().getStringExtra("url");

        webView = findViewById(R.id.c_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // Links inside the page open here, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        if (url != null && !url.equals("")) {
            webView.loadUrl(url);
        }
    }

    //Geri tuşu kontrolü
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
        }
        return false;
    }
}
