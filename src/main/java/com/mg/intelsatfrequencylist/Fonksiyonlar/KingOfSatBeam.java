package com.mg.intelsatfrequencylist.Fonksiyonlar;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Reads a beam page and returns the root-relative address of its coverage map: the src of the
 * first img inside div.w3-main whose src contains "beam". Returns null when there is none or the
 * page cannot be read.
 */
public class KingOfSatBeam extends AsyncTask<String, Void, String> {
    @SuppressLint("StaticFieldLeak")
    private Context context;
    private ProgressDialog progressDialog;

    public KingOfSatBeam(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new SpecialActivityMethods().createDialog(0, context);
        progressDialog.show();
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            Document doc = Jsoup.connect(params[0]).timeout(30 * 1000).execute().parse();
            Element img = doc.body().select("div.w3-main img[src*=beam]").first();
            return (img != null) ? img.attr("src") : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        progressDialog.dismiss();
    }
}
