/*
 * Scrapes a fixed set of satellite pages from the site at MoveData.LyngSatSite in the background
 * and writes transponder rows and channel rows through CsvParse, while a dialog with two progress
 * bars tracks tables and rows. onPreExecute builds the colour lookup and the dialog.
 * doInBackground then fetches each page with connect, which sets the satellite, orbital and
 * package fields from the page header, and hands the channel tables to main. The package page
 * links gathered along the way are fetched afterwards and handed to pac. The transponder key list
 * mTP and the last name cell nameTd are shared between calls, so satellite pages must be parsed
 * before package pages: pacParse finds its transponder id in keys added earlier.
 */
package com.mg.intelsatfrequencylist.Fonksiyonlar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mg.intelsatfrequencylist.R;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Progress is published as an Integer pair of value and bar index (0 for the upper table bar, 1
 * for the lower row bar), which onProgressUpdate unpacks.
 */
public class LyngSatHtmlParse extends AsyncTask<Void, Integer, Void> {
    @SuppressLint("StaticFieldLeak")
    private Context mContext;
    @SuppressLint("StaticFieldLeak")
    private Activity mActivty;
    @SuppressLint("StaticFieldLeak")
    private View mView;
    /**
     * Only its sam member is used here, for the per-step snackbar text and the final toast.
     */
    private CallMethod callMethod = new CallMethod<>();
    /**
     * Receives every transponder row through lyngSatWriterFreq and every channel row through
     * lyngSatWriterCh; channel rows refer to their transponder by freqId.
     */
    private CsvParse csv = new CsvParse();

    /**
     * Each publishProgress sends dialog, the bar it belongs to, beside its value, so dialog is set
     * before every publishProgress.
     * freqId is the 1-based position in mTP of the transponder that the current rows belong to.
     */
    private int dialog=0,freqId;
    /**
     * Holds {name, type, link} from pNameTd for the most recent row of more than 8 cells; tvParse
     * and radioParse read it to attach a package or provider to the narrower channel rows that
     * follow.
     */
    private String[] nameTd;
    /**
     * Set by connect from each page header and kept until the next page overwrites them; mPackage
     * is only set on package pages.
     */
    private String mSatellite, mOrbital, mPackage;

    /**
     * Eight {quality, access} pairs, filled in onPreExecute.
     */
    private String[][] sType = new String[8][2];
    /**
     * Lookup from a lower-cased cell background colour to one sType pair. Every colour read by the
     * parsers must be one of its eight keys; otherwise get returns null, indexing it throws, and
     * doInBackground's catch ends the run.
     */
    private Map<String, String[]> map = new HashMap<>();

    @SuppressLint("StaticFieldLeak")
    private ProgressBar pbUp,pbDown;
    @SuppressLint("StaticFieldLeak")
    private TextView tvUpText,tvPbUpText,tvPbUpPercentText,
            tvDownText,tvPbDownText,tvPbDownPercentText;
    /**
     * mTP holds transponder keys ending in the orbital, and a key's index + 1 is its freqId.
     * mTP2Sat is appended in step with it, using the satellite name instead, so the same index
     * holds the same transponder. pListLink holds each package page link once, in the order found.
     */
    private List<String> mTP = new ArrayList<>(),mTP2Sat = new ArrayList<>(),pListLink = new ArrayList<>();
    @SuppressLint("StaticFieldLeak")
    private View view;
    private AlertDialog alertDialog;
    /**
     * Set true by every connect that gets a page parsed, and false if doInBackground catches an
     * exception; onPostExecute chooses its toast from it.
     */
    private boolean ctrlConnection;

    /**
     * Only stores its arguments; the dialog and the lookups are built later in onPreExecute.
     */
    public LyngSatHtmlParse(Context context, Activity activity, View view) {
        this.mContext = context;
        this.mActivty = activity;
        this.mView = view;
    }

    /**
     * Runs on the UI thread before doInBackground, so the colour lookup and both bars exist before
     * any parsing starts.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Index order matters only for the map.put calls below, which pair each colour with one of
        // these entries.
        sType[0] = new String[]{"Analog", "Clear"};
        sType[1] = new String[]{"Analog", "Encrypted"};
        sType[2] = new String[]{"SD", "Clear"};
        sType[3] = new String[]{"SD", "Encrypted"};
        sType[4] = new String[]{"HQ", "Clear"};
        sType[5] = new String[]{"HQ", "Encrypted"};
        sType[6] = new String[]{"Internet", "Interactive"};
        sType[7] = new String[]{"Feed", ""};

        // Cell background colour -> channel quality and encryption state
        map.put("#ffffff", sType[0]);
        map.put("#ffdddd", sType[1]);
        map.put("#ffffbb", sType[2]);
        map.put("#ffcc99", sType[3]);
        map.put("#ddffdd", sType[4]);
        map.put("#99ff99", sType[5]);
        map.put("#ffaaff", sType[6]);
        map.put("#d0d0d0", sType[7]);

        alertDialog = new AlertDialog.Builder(mContext).create();

        // The view is inflated without a parent because it is handed to the dialog by setView.
        view = mActivty.getLayoutInflater().inflate(R.layout.progressbar_two_layout, null);

        pbUp = view.findViewById(R.id.pbUp);
        tvUpText = view.findViewById(R.id.tvUpText);
        tvPbUpText = view.findViewById(R.id.tvPbUpText);
        tvUpText = view.findViewById(R.id.tvUpText);
        tvPbUpText = view.findViewById(R.id.tvPbUpText);
        tvPbUpPercentText = view.findViewById(R.id.tvPbUpPercentText);

        pbDown = view.findViewById(R.id.pbDown);
        tvDownText = view.findViewById(R.id.tvDownText);
        tvPbDownText = view.findViewById(R.id.tvPbDownText);
        tvPbDownPercentText = view.findViewById(R.id.tvPbDownPercentText);

        alertDialog.setView(view);

        alertDialog.setTitle(mContext.getString(R.string.downloadFromURL));

        tvUpText.setText(mContext.getString(R.string.satellite_frequency));
        tvDownText.setText(mContext.getString(R.string.satellite_channel));

        // Both bars start at 0 with a placeholder maximum of 100; main and pac set the real
        // maximums per page and per table.
        tvPbUpText.setText("0/100");
        tvPbDownText.setText("0/100");
        tvPbUpPercentText.setText("0%");
        tvPbDownPercentText.setText("0%");

        pbUp.setProgress(0);
        pbDown.setProgress(0);

        alertDialog.show();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // Page file names appended to MoveData.LyngSatSite; 32 pages in order, each one
        // connect-and-main step.
        String[] satelliteList = new String[]{"Intelsat-18.html", "Intelsat-805.html", "Intelsat-19.html",
                "Intelsat-15.html", "Intelsat-22.html", "Intelsat-20.html", "Intelsat-36.html",
                "Intelsat-17.html", "Intelsat-906.html", "Intelsat-902.html", "Intelsat-33e.html",
                "Intelsat-10.html", "Intelsat-904.html", "Intelsat-12.html", "Intelsat-28.html",
                "Intelsat-10-02.html", "Intelsat-37e.html", "Intelsat-905.html", "Intelsat-907.html",
                "Intelsat-901.html", "Intelsat-25.html", "Intelsat-903.html", "Intelsat-35e.html",
                "Intelsat-11.html", "Intelsat-14.html", "Intelsat-29e.html", "Intelsat-23.html",
                "Intelsat-34.html", "Intelsat-21.html", "Intelsat-16.html", "Intelsat-31.html",
                "Intelsat-30.html"};

        try {
            String text;
            for (int i = 0; i < satelliteList.length; i++) {
                // For the first page this gives "1. <step> 1/32", using the localised step word.
                text = (i + 1) + ". " + mContext.getString(R.string.step) + " " + (i + 1) + "/" + satelliteList.length;
                callMethod.sam.showSnackBarMessage(mView, text);
                // connect must run before main because it sets mSatellite and mOrbital, which
                // every row written by main uses.
                Elements tableLink = connect(MoveData.LyngSatSite + satelliteList[i]);
                main(tableLink);
            }

            // Package pages collected while parsing the satellite pages
            for (int i = 0; i < pListLink.size(); i++) {
                // Package pages are fetched only after all satellite pages, so mTP already holds
                // the transponders that pacParse looks up.
                text = mContext.getString(R.string.c_radio_fill_package) + ": " + (i + 1) + ". " + mContext.getString(R.string.step) + " " + (i + 1) + "/" + pListLink.size();
                callMethod.sam.showSnackBarMessage(mView, text);
                pac(connect(pListLink.get(i)));
            }
        } catch (Exception e) {
            // Any exception from a fetch or a parser ends both loops at once; rows already written
            // through csv stay written.
            ctrlConnection = false;
        }
        return null;
    }

    /**
     * values[0] is the count and values[1] picks the bar. For (5, 1) with a lower maximum of 20,
     * the bar shows "5/20", and 5/20*100 = 25.0 is formatted by "00.00" as "25.00%"; 5% would show
     * as "05.00%".
     */
    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);

        switch (values[1]) {
            case 0:
                pbUp.setProgress(values[0]);
                tvPbUpText.setText(values[0] + "/" + pbUp.getMax());
                Double upPercent = (double) values[0] / pbUp.getMax() * 100;
                tvPbUpPercentText.setText(new DecimalFormat("00.00").format(upPercent) + "%");
                break;
            case 1:
                pbDown.setProgress(values[0]);
                tvPbDownText.setText(values[0] + "/" + pbDown.getMax());
                Double downPercent = (double) values[0] / pbDown.getMax() * 100;
                tvPbDownPercentText.setText(new DecimalFormat("00.00").format(downPercent) + "%");
                break;

        }
    }

    /**
     * Shows success or a connection error depending on ctrlConnection, then always closes the
     * progress dialog.
     */
    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (ctrlConnection) {
            callMethod.sam.showToastMessage(mContext.getString(R.string.adc_success), mContext);
        } else {
            callMethod.sam.showToastMessage(mContext.getString(R.string.error_connection), mContext);
        }
        alertDialog.dismiss();
    }

    // Loads the page, reads satellite/orbital (and package) from its header and returns the channel tables
    private Elements connect(String url) throws IOException {
        // Waits up to 30000 ms for the page. It then walks from the first body child to the first
        // table, its first child, the first row and its second cell, which holds both the header
        // tables and the channel tables.
        org.jsoup.nodes.Element body = Jsoup.connect(url).timeout(30000).execute().parse().body().child(0);
        org.jsoup.nodes.Element htmlBody = body.children().select("table").get(0).child(0).child(0).child(1);

        ctrlConnection = true;
        // Example: a header "Pkg on Sat at 45.0E" gives mPackage "Pkg", mSatellite "Sat" and
        // mOrbital "45.0E".
        if (url.contains("package")) {
            // Package header text has the form "P on S at O", giving package, satellite and
            // orbital. If " on " or " at " is missing, packageAndRest[1] or satelliteAndOrbital[1]
            // throws.
            String[] packageAndRest = htmlBody.select("table[border='0']").get(0).child(0).child(0).child(0).text().split(" on ");
            mPackage = packageAndRest[0].trim();
            String[] satelliteAndOrbital = packageAndRest[1].trim().split(" at ");
            mSatellite = satelliteAndOrbital[0].trim();
            mOrbital = satelliteAndOrbital[1].trim();
            htmlBody.select("table[border='0']").remove();
        } else {
            // Satellite pages carry only "Sat at 45.0E", so mPackage keeps whatever the last
            // package page set.
            String[] satelliteAndOrbital = htmlBody.select("table[border='0']").get(0).child(0).child(0).child(0).text().split(" at ");
            mSatellite = satelliteAndOrbital[0].trim();
            mOrbital = satelliteAndOrbital[1].trim();
            htmlBody.select("table[border='0']").remove();
        }

        // The border-0 header tables were removed above, so none of them can appear in the
        // returned selection.
        return htmlBody.select("table[width='720']");
    }

    /**
     * Walks each channel table of a satellite page and sends each row to a parser chosen by its
     * cell count. The upper bar counts tables and the lower bar counts rows within the current
     * table.
     */
    private void main(Elements tableElements) {
        int tableCount = 0, channelId;

        pbUp.setMax(tableElements.size());
        dialog=0;
        publishProgress(0, dialog);

        for (Element element : tableElements) {
            tableCount++;
            // Each table is assumed to have at least three rows, because two header rows and one
            // footer row are removed before parsing.
            Elements rows = element.select("tr");
            // Drop the two header rows and the footer row
            rows.remove(0);
            rows.remove(0);
            rows.remove(rows.size() - 1);

            // The lower bar's maximum is reset per table, so its count starts over for each table.
            pbDown.setMax(rows.size());
            dialog = 1;
            publishProgress(0, dialog);

            channelId = 0;
            // channelId counts every row of the table, including rows no parser handles, and
            // starts again at 0 in the next table.
            for (org.jsoup.nodes.Element row : rows) {
                Elements tdElements = row.children();
                // More than 8 cells means a full transponder row, which also refreshes nameTd. A
                // first cell with a width attribute shifts the channel columns by 1: 8 or more
                // cells go to tvParse, fewer to radioParse. Without it, 8 cells are a
                // transponder-only row, 7 are TV and 6 are radio.
                if (tdElements.size() > 8) {
                    isPackage(tdElements, channelId);
                } else if (tdElements.get(0).hasAttr("width")) {
                    if (tdElements.size() > 7) {
                        tvParse(tdElements, 1, channelId);
                    } else {
                        radioParse(tdElements, 1, channelId);
                    }
                } else if (tdElements.size() > 7) {
                    nullTp(tdElements, channelId);
                } else if (tdElements.size() > 6) {
                    tvParse(tdElements, 0, channelId);
                } else if (tdElements.size() > 5) {
                    // Rows of 5 cells or fewer are skipped but still counted on the progress bar.
                    radioParse(tdElements, 0, channelId);
                }
                channelId++;
                dialog = 1;
                // Sent after the increment, so the last row of a 20-row table reports 20/20.
                publishProgress(channelId, dialog);
            }

            // Reports tableCount after the table is done, so the first table shows 1 of the page's
            // table count.
            dialog = 0;
            publishProgress(tableCount, dialog);
        }
    }

    /**
     * Walks the channel tables of a package page in the same way as main, but every row goes to
     * pacParse.
     */
    private void pac(Elements tableElements) {
        int tableCount = 0, channelId;

        pbUp.setMax(tableElements.size());
        dialog=0;
        publishProgress(0, dialog);

        for (Element element : tableElements) {
            tableCount++;

            Elements rows = element.select("tr");
            rows.remove(0);
            rows.remove(0);
            rows.remove(rows.size() - 1);

            pbDown.setMax(rows.size());
            dialog = 1;
            publishProgress(0, dialog);

            channelId = 0;
            for (org.jsoup.nodes.Element row : rows) {
                Elements td = row.children();
                // A row of 10 or more cells starts with a transponder cell and gets offset 1.
                // channelId++ passes the pre-increment value, so rows are numbered from 0 while
                // progress reports from 1.
                pacParse(td, td.size() > 9 ? 1 : 0, channelId++);
                dialog = 1;
                publishProgress(channelId, dialog);
            }
            dialog = 0;
            publishProgress(tableCount, dialog);
        }
    }

    /**
     * Stores pNameTd's result in nameTd before routing, so later narrower rows can use it.
     * Provider rows write only a transponder. Package rows also record the package link. All other
     * types, including "null", write a transponder and a channel.
     */
    private void isPackage(Elements td, int channelId) {
        nameTd = pNameTd(td);
        switch (nameTd[1]) {
            case "tv":
            case "radio":
            case "feed":
                isTvAndRadio(td, channelId);
                break;
            case "provider":
                isProParse(td);
                break;
            case "package":
                isPacParse(td);
                break;
            default:
                isTvAndRadio(td, channelId);
        }
    }

    /**
     * Gathers transponder fields from cells 1, 5, 6, 7 and 8 and channel fields from the same row.
     * A key a helper did not fill comes back from its map as null and is passed on as null.
     */
    private void isTvAndRadio(Elements td, int channelId) {
        Map<String, String> map1 = pOneTd(td);
        String txp = map1.get("txp");
        String frequency = map1.get("freq");
        String polarity = map1.get("pol");
        String beam = map1.get("beam");
        String beamLink = map1.get("beamlink");
        String beamStrength = map1.get("dBW");

        Elements linkCell = td.get(4).getAllElements();
        // getStreamLink gets null when no anchor exists anywhere in cell 4, which leaves all three
        // links as "null".
        String[] streamLinks = getStreamLink(linkCell.is("a") ? linkCell.select("a") : null);

        Map<String, String> map6 = pSixTd(td);
        String symbolRate = map6.get("sr");
        String fecRate = map6.get("fec");
        String programId = map6.get("sid");
        String videoId = map6.get("vpid");
        String coding = map6.get("mode");

        Map<String, String> map5 = pFiveTd(td);
        String system = map5.get("system");
        String coder = map5.get("codec");
        String encryption = map5.get("encryption");

        Map<String, String> map7 = pSevenTd(td);
        String originalNetworkId = map7.get("onId");
        String transportStreamId = map7.get("tid");
        String cnLock = map7.get("cn_lock");
        String apidLang = map7.get("apid_lang");

        Map<String, String> map8 = pEightTd(td);
        String update = map8.get("update");
        String sourceInfo = map8.get("source");

        String name = nameTd[0];
        // nameTd[1] is already a type word, so getType maps "tv", "radio" and "provider" to
        // themselves but turns "feed" into "null", because it checks only for packages, providers,
        // tv and radio.
        String type = getType(nameTd[1]);
        // The colour comes from cell 3, the same cell pNameTd reads the name from.
        String bgcolor = td.get(3).attr("bgcolor");
        String eachCodedFree = map.get(bgcolor.toLowerCase())[0];
        String statusColorType = map.get(bgcolor.toLowerCase())[1];

        // Example: frequency "11474", polarity "V", rate "27500", FEC "3/4" and orbital "45.0E"
        // give "11474 V 27500 3/4 45.0E". A missing frequency concatenates as the text "null".
        String tpKey = frequency + " " + polarity + " " + symbolRate + " " + fecRate + " " + mOrbital;
        String tpKey2 = frequency + " " + polarity + " " + symbolRate + " " + fecRate + " " + mSatellite;

        // A new key takes freqId = list size, so the first transponder is 1. A known key reuses
        // indexOf + 1, so rows of the same transponder share one id.
        if (!mTP.contains(tpKey)) {
            mTP.add(tpKey);
            mTP2Sat.add(tpKey2);
            freqId = mTP.size();
        } else {
            freqId = mTP.indexOf(tpKey) + 1;
        }

        // The transponder row is written on every call, including when the key was already known,
        // each time with the same freqId.
        csv.lyngSatWriterFreq(freqId, txp, frequency, polarity, symbolRate, fecRate, mSatellite, mOrbital,
                beam, beamStrength, system, coding, originalNetworkId, transportStreamId, cnLock,
                sourceInfo, update, beamLink);
        // Channel number, package and provider are written empty here; the link column takes
        // nameTd[2] from the name cell.
        csv.lyngSatWriterCh(freqId, channelId, "", name, type, "", "", coder, encryption, programId, videoId,
                apidLang, eachCodedFree, statusColorType, update, nameTd[2], "", "", streamLinks[0], streamLinks[1],
                streamLinks[2]);
    }

    /**
     * Same transponder handling as isTvAndRadio, but writes no channel row and reads no codec,
     * encryption or stream links.
     */
    private void isProParse(Elements elements) {
        Map<String, String> map = pOneTd(elements);

        String txp = map.get("txp");
        String frequency = map.get("freq");
        String polarity = map.get("pol");
        String beam = map.get("beam");
        String beamLink = map.get("beamlink");
        String beamStrength = map.get("dBW");

        Map<String, String> map6 = pSixTd(elements);
        String symbolRate = map6.get("sr");
        String fecRate = map6.get("fec");
        String coding = map6.get("mode");

        Map<String, String> map5 = pFiveTd(elements);
        String system = map5.get("system");

        Map<String, String> map7 = pSevenTd(elements);
        String originalNetworkId = map7.get("onId");
        String transportStreamId = map7.get("tid");
        String cnLock = map7.get("cn_lock");

        Map<String, String> map8 = pEightTd(elements);
        String update = map8.get("update");
        String sourceInfo = map8.get("source");

        String tpKey = frequency + " " + polarity + " " + symbolRate + " " + fecRate + " " + mOrbital;
        String tpKey2 = frequency + " " + polarity + " " + symbolRate + " " + fecRate + " " + mSatellite;

        if (!mTP.contains(tpKey)) {
            mTP.add(tpKey);
            mTP2Sat.add(tpKey2);
            freqId = mTP.size();
        } else {
            freqId = mTP.indexOf(tpKey) + 1;
        }

        csv.lyngSatWriterFreq(freqId, txp, frequency, polarity, symbolRate, fecRate, mSatellite, mOrbital,
                beam, beamStrength, system, coding, originalNetworkId, transportStreamId, cnLock,
                sourceInfo, update, beamLink);
    }

    /**
     * Records the package link once, so doInBackground fetches each package page a single time. It
     * then writes the transponder exactly as isProParse does.
     */
    private void isPacParse(Elements elements) {
        if (!pListLink.contains(nameTd[2])) {
            pListLink.add(nameTd[2]);
        }

        Map<String, String> map = pOneTd(elements);
        String txp = map.get("txp");
        String frequency = map.get("freq");
        String polarity = map.get("pol");
        String beam = map.get("beam");
        String beamLink = map.get("beamlink");
        String beamStrength = map.get("dBW");

        Map<String, String> map6 = pSixTd(elements);
        String symbolRate = map6.get("sr");
        String fecRate = map6.get("fec");
        String coding = map6.get("mode");

        Map<String, String> map5 = pFiveTd(elements);
        String system = map5.get("system");

        Map<String, String> map7 = pSevenTd(elements);
        String originalNetworkId = map7.get("onId");
        String transportStreamId = map7.get("tid");
        String cnLock = map7.get("cn_lock");

        Map<String, String> map8 = pEightTd(elements);
        String update = map8.get("update");
        String sourceInfo = map8.get("source");

        String tpKey = frequency + " " + polarity + " " + symbolRate + " " + fecRate + " " + mOrbital;
        String tpKey2 = frequency + " " + polarity + " " + symbolRate + " " + fecRate + " " + mSatellite;

        if (!mTP.contains(tpKey)) {
            mTP.add(tpKey);
            mTP2Sat.add(tpKey2);
            freqId = mTP.size();
        } else {
            freqId = mTP.indexOf(tpKey) + 1;
        }

        csv.lyngSatWriterFreq(freqId, txp, frequency, polarity, symbolRate, fecRate, mSatellite, mOrbital,
                beam, beamStrength, system, coding, originalNetworkId, transportStreamId, cnLock,
                sourceInfo, update, beamLink);
    }

    /**
     * Parses a TV channel row that has no transponder columns, so it is written under the freqId
     * left by the last transponder row or pacParse lookup. Columns from i on: name, links,
     * codec/encryption, service id, video id, audio/language, update.
     */
    private void tvParse(Elements cells, int i, int channelId) {
        String name, packageType, packageLink, providerType, providerLink;

        // nameTd is from the last wide row, so a provider or package on that row is carried onto
        // every following narrow row until the next wide row.
        if (nameTd[1].equalsIgnoreCase("provider")) {
            providerLink = nameTd[2];
            providerType = nameTd[0];
        } else {
            providerLink = "";
            providerType = "";
        }

        if (nameTd[1].equalsIgnoreCase("package")) {
            packageLink = nameTd[2];
            packageType = nameTd[0];
        } else {
            packageType = "";
            packageLink = "";
        }

        name = cells.get(i + 0).text();

        // The link is the first anchor's href; if no element in the cell has href, the text "null"
        // is written.
        String refLink = (cells.get(i + 0).getAllElements().hasAttr("href")) ?
                cells.get(i + 0).select("a").get(0).attr("href") : "null";

        Elements refType1 = cells.get(i + 0).getAllElements();
        // Size-2 font wins over size-1, so a cell containing both counts as TV.
        String refType = refType1.is("font[size='2']") ? "TV" : (refType1.is("font[size='1']") ? "RADIO" : "null");

        String bgcolor = cells.get(i + 0).attr("bgcolor");
        String eachCodedFree = map.get(bgcolor.toLowerCase())[0];
        String statusColorType = map.get(bgcolor.toLowerCase())[1];

        // Links are searched only when the cell or one of its descendants is an anchor; otherwise
        // all three stay "null".
        Elements linkCell = cells.get(i + 1).getAllElements();
        String[] streamLinks = getStreamLink(linkCell.is("a") ? cells.get(i + 1).select("a") : null);

        String[] codecEncList = getCodecEncryption(cells.get(i + 2));
        String coder = codecEncList[0];
        String encryption = codecEncList[1];

        // Cell texts are written as they are, including an empty string when the cell is empty.
        String programId = cells.get(i + 3).text();
        String videoId = cells.get(i + 4).text();
        String apidLang = cells.get(i + 5).text();
        String update = cells.get(i + 6).text();

        csv.lyngSatWriterCh(freqId, channelId, "", name, refType, packageType, providerType, coder, encryption, programId, videoId,
                apidLang, eachCodedFree, statusColorType, update, refLink, packageLink, providerLink, streamLinks[0],
                streamLinks[1], streamLinks[2]);
    }

    /**
     * Same as tvParse without the video id column: from i on, the columns are name, links,
     * codec/encryption, service id, audio/language and update. videoId is written as "".
     */
    private void radioParse(Elements cells, int i, int channelId) {
        String name, packageType, packageLink, providerType, providerLink;

        if (nameTd[1].equalsIgnoreCase("provider")) {
            providerLink = nameTd[2];
            providerType = nameTd[0];
        } else {
            providerLink = "";
            providerType = "";
        }

        if (nameTd[1].equalsIgnoreCase("package")) {
            packageLink = nameTd[2];
            packageType = nameTd[0];
        } else {
            packageType = "";
            packageLink = "";
        }

        name = cells.get(i + 0).text();

        String refLink = (cells.get(i + 0).getAllElements().hasAttr("href")) ?
                cells.get(i + 0).select("a").get(0).attr("href") : "null";

        Elements refType1 = cells.get(i + 0).getAllElements();
        String refType = refType1.is("font[size='2']") ? "TV" : (refType1.is("font[size='1']") ? "RADIO" : "null");

        String bgcolor = cells.get(i + 0).attr("bgcolor");
        String eachCodedFree = map.get(bgcolor.toLowerCase())[0];
        String statusColorType = map.get(bgcolor.toLowerCase())[1];

        Elements linkCell = cells.get(i + 1).getAllElements();
        String[] streamLinks = getStreamLink(linkCell.is("a") ? cells.get(i + 1).select("a") : null);

        String[] codecEncList = getCodecEncryption(cells.get(i + 2));
        String coder = codecEncList[0];
        String encryption = codecEncList[1];

        String programId = cells.get(i + 3).text();
        String apidLang = cells.get(i + 4).text();
        String update = cells.get(i + 5).text();

        // Written under the freqId in effect from the previous transponder row, as in tvParse.
        csv.lyngSatWriterCh(freqId, channelId, "", name, refType, packageType, providerType, coder, encryption, programId, "",
                apidLang, eachCodedFree, statusColorType, update, refLink, packageLink, providerLink, streamLinks[0],
                streamLinks[1], streamLinks[2]);
    }

    /**
     * Returns {free, stream, teletext} hrefs, each the text "null" when not found. Each anchor is
     * classified by its first child's title, and a later matching anchor replaces an earlier one.
     */
    private String[] getStreamLink(Elements links) {
        String freeLinks = "null";
        String streamLinks = "null";
        String teleLink = "null";

        if (links != null) {
            for (org.jsoup.nodes.Element link : links) {
                // Only the capitalised and fully lower-case spellings match. Every anchor must
                // have a child element, or child(0) throws.
                if (link.child(0).attr("title").contains("Free") || link.child(0).attr("title").contains("free")) {
                    freeLinks = link.attr("href");
                }
                if (link.child(0).attr("title").contains("Stream") || link.child(0).attr("title").contains("stream")) {
                    streamLinks = link.attr("href");
                }
                if (link.child(0).attr("title").contains("Teletext") || link.child(0).attr("title").contains("teletext")) {
                    teleLink = link.attr("href");
                }
            }
        }

        return new String[]{freeLinks, streamLinks, teleLink};
    }

    /**
     * Returns {codec, encryption} from the first size-1 font in the cell's first child; only a
     * single codec line is kept.
     */
    private String[] getCodecEncryption(org.jsoup.nodes.Element cell) {
        String coder = "";
        String encryption = "";

        // With no size-1 font both fields stay "". Lines are split on "<br>" from the inner HTML,
        // so spacing appears as "&nbsp;".
        if (cell.child(0).getAllElements().is("font[size='1']")) {
            String[] lines = cell.child(0).select("font[size='1']").get(0).html().split("<br>");
            for (String text2 : lines) {
                // Example lines "MPEG-2/SD", "ABC", "DEF&nbsp;1" give codec "MPEG-2/SD" and
                // encryption "ABC,DEF 1,". A later codec-looking line replaces the earlier one
                // rather than adding to it.
                if (text2.contains("/") || text2.contains("MPEG") || text2.contains("UHD") ||
                        text2.contains("HD") || text2.contains("3D") || text2.contains(":") || text2.contains("AVS+")) {
                    coder = text2.trim();
                } else if (text2.contains("&nbsp;")) {
                    encryption += text2.replace("&nbsp;", " ").trim() + ",";
                } else {
                    encryption += text2.trim() + ",";
                }
            }
        }

        return new String[]{coder, encryption};
    }

    // Row that only describes a transponder (no channel data)
    private void nullTp(Elements tdTags, int channelId) {
        // Same cell 1 layout as pOneTd. The transponder is the second word of the third child, so that
        // child needs at least two words.
        org.jsoup.nodes.Element tvTable1 = tdTags.get(1).child(0).child(0);
        // Without font children the transponder stays "".
        String txp = tvTable1.children().is("font") ? tvTable1.child(2).text().split(" ")[1] : "";

        String freq, pol;
        // Example: "11474 V" gives freq "11474" and pol "V". Text that does not start with a digit
        // is kept whole as the polarity, with freq "".
        if (tdTags.get(1).child(0).child(0).text().matches("[0-9].*")) {
            freq = tdTags.get(1).child(0).child(0).text().split(" ")[0];
            pol = tdTags.get(1).child(0).child(0).text().split(" ")[1];
        } else {
            pol = tdTags.get(1).child(0).child(0).text();
            freq = "";
        }

        org.jsoup.nodes.Element tvTable3 = tdTags.get(1).child(0).child(1);
        String beamLink = tvTable3.children().is("a") ? tvTable3.child(0).attr("href") : "";

        String beam, beamStrength;
        // Example: "Global 36" gives beam "Global" and strength "36". Three or more words keep
        // only the first as beam and leave strength "".
        if (tvTable3.children().is("br")) {
            String[] spl = tvTable3.text().split(" ");
            beam = spl[0];
            beamStrength = (spl.length == 2) ? spl[1] : "";
        } else {
            beam = tvTable3.text();
            beamStrength = "";
        }

        // Re-reads cell 3 here instead of using nameTd, so nameTd keeps the values from the last
        // full row.
        String[] refList = pNameTd(tdTags);
        String update = "";
        String sourceinfo = "";
        // Cell 7 is split on "<br>". Lines containing "new" or made only of digits go to
        // update, and all other lines go to sourceinfo.
        if (!tdTags.get(7).text().trim().equals("") && !tdTags.get(7).text().trim().equals(" ")) {
            for (String text : tdTags.get(7).child(0).html().split("<br>")) {
                if (text.contains("new") || text.matches("[0-9]*")) {
                    update += text;
                } else {
                    sourceinfo += text;
                }
            }
        }

        // The key holds only frequency, polarity and orbital, for example "11474 V 45.0E", so it
        // sits in the same list as the five-part keys of full rows.
        String tpKey = freq + " " + pol + " " + mOrbital;
        String tpKey2 = freq + " " + pol + " " + mSatellite;

        // Writes only the first time this key appears, and uses mTP.size() right after the append
        // as the new 1-based id. freqId itself is left unchanged.
        if (!mTP.contains(tpKey)) {
            mTP2Sat.add(tpKey2);
            mTP.add(tpKey);
            csv.lyngSatWriterFreq(mTP.size(), txp, freq, pol, "", "", mSatellite, mOrbital,
                    beam, beamStrength, "", "", "", "", "", sourceinfo, update,
                    beamLink);
            csv.lyngSatWriterCh(mTP.size(), channelId, "", refList[0], refList[1], "", "", "", "", "", "",
                    "", "", "", "", refList[2], "", "", "", "", "");
        }
    }

    // Channel row of a package page; offset == 1 when the row also starts a new transponder
    private void pacParse(Elements tdTags, int offset, int channelId) {
        // id stays 0 for offset 0 rows, which then reuse the freqId from earlier calls.
        int id = 0;

        if (offset == 1) {
            // The transponder name is the text before the first "tp" in the first line, trimmed.
            String name = tdTags.get(0).child(0).child(0).text().split("tp")[0].trim();
            String sr = "";
            String fec = "";
            // Without a third child there are no lines, and SR and FEC stay "".
            String[] lines = tdTags.get(0).child(0).children().size() > 2 ?
                    tdTags.get(0).child(0).child(2).html().split("<br>") : new String[0];
            for (String line : lines) {
                // Takes the second word of a line, for example "SR 27500" gives "27500"; a line
                // naming both is read into both fields.
                if (line.contains("SR")) {
                    sr = line.split(" ")[1].trim();
                }
                if (line.contains("FEC")) {
                    fec = line.split(" ")[1].trim();
                }
            }
            String tpKey = name.trim() + " " + sr + " " + fec + " " + mOrbital;
            String tpKey2 = name.trim() + " " + sr + " " + fec + " " + mSatellite;

            // Tries the orbital key first, then the satellite key. Both lists have the same index
            // per transponder, so either index + 1 is the freqId. Not found in either gives 0, and
            // rows are skipped until a later transponder row matches.
            id = mTP.indexOf(tpKey) + 1;
            if (id == 0) {
                id = mTP2Sat.indexOf(tpKey2) + 1;
            }

            freqId = id;
        }

        if (freqId > 0) {
            // Columns shift by offset. Cell offset+1 is the name, offset+2 links, offset+3
            // codec/encryption, offset+4…offset+7 text fields, and offset+8 the update notes.
            Elements nameCell = tdTags.get(offset + 1).getAllElements();
            // TV is checked before RADIO, as in tvParse.
            String refType = nameCell.is("font[size='2']") ? "TV" : (nameCell.is("font[size='1']") ? "RADIO" : "null");
            String name = tdTags.get(offset + 1).text();
            // The link is the first anchor's href anywhere in the cell, or "null" when nothing
            // there has href.
            String refLink = (nameCell.hasAttr("href")) ? (nameCell.select("a").get(0).attr("href")) : "null";
            // Elements.attr returns the value from the first element in the list that has the
            // attribute.
            String bgcolor = nameCell.attr("bgcolor");
            String eachCodedFree = map.get(bgcolor.toLowerCase())[0];
            String statusColorType = map.get(bgcolor.toLowerCase())[1];

            Elements linkCell = tdTags.get(offset + 2).getAllElements();
            String[] streamLinks = getStreamLink(linkCell.is("a") ? tdTags.get(offset + 2).select("a") : null);

            String[] codecEncList = getCodecEncryption(tdTags.get(offset + 3));
            String coder = codecEncList[0];
            String encryption = codecEncList[1];

            // Only package pages carry a channel number; other channel rows write it as "".
            String channelNo = tdTags.get(offset + 4).text();
            String programId = tdTags.get(offset + 5).text();
            String videoId = tdTags.get(offset + 6).text();
            String apidLang = tdTags.get(offset + 7).text();

            // Only lines with "new" or made only of digits are kept, and other lines are dropped.
            // "[0-9]*" also matches an empty line, which adds nothing.
            String[] updateLines = tdTags.get(offset + 8).child(0).html().split("<br>");
            String update = "";
            for (String text : updateLines) {
                if (text.contains("new") || text.matches("[0-9]*")) {
                    update += text;
                }
            }

            // The package column takes mPackage from this page's header, and the provider columns
            // stay empty.
            csv.lyngSatWriterCh(freqId, channelId, channelNo, name, refType, mPackage, "", coder, encryption, programId, videoId,
                    apidLang, eachCodedFree, statusColorType, update, refLink, "", "", streamLinks[0],
                    streamLinks[1], streamLinks[2]);
        }
    }

    /**
     * The checks run in order, so text containing both "packages" and "tv" gives "package". "tv"
     * and "radio" match anywhere in the text, and anything else gives the text "null".
     */
    private String getType(String text) {
        return (text.contains("packages")) ? "package" : (text.contains("providers")) ? "provider" :
                (text.contains("tv")) ? "tv" : (text.contains("radio")) ? "radio" : "null";
    }

    private String[] pNameTd(Elements elementTd) {
        String link, name, nameType;

        // Everything comes from cell 3; the type comes from the first anchor's href, and "null"
        // when the cell has no anchor.
        Elements refl = elementTd.get(3).getAllElements();
        link = refl.is("a") ? refl.select("a").get(0).attr("href") : "null";
        String type2 = refl.is("a") ? getType(refl.select("a").get(0).attr("href")) : "null";

        name = elementTd.get(3).text();
        // A name containing lower-case "feed" is typed "feed" whatever its link says.
        nameType = name.contains("feed") ? "feed" : type2;

        return new String[]{name, nameType, link};
    }

    /**
     * Reads cell 1, whose first child holds a frequency/polarity line and a beam line. "freq" is
     * put only when that line starts with a digit, so callers may get null for it.
     */
    private Map<String, String> pOneTd(Elements elementTd) {
        Map<String, String> passOneTd = new HashMap<>();

        // The third child of this line needs at least two words, because the transponder is read
        // as word index 1.
        org.jsoup.nodes.Element tvTable1 = elementTd.get(1).child(0).child(0);
        // The transponder is the second word of the third child of the first line, and only when that
        // line has font children.
        String txp = tvTable1.children().is("font") ? tvTable1.child(2).text().split(" ")[1] : "";
        passOneTd.put("txp", txp);

        String frequency, polarity, beam, beamStrength, beamLink;
        // Example: "11474 V" puts freq "11474" and pol "V"; otherwise the whole text goes in as
        // pol.
        if (elementTd.get(1).child(0).child(0).text().matches("[0-9].*")) {
            frequency = elementTd.get(1).child(0).child(0).text().split(" ")[0];
            polarity = elementTd.get(1).child(0).child(0).text().split(" ")[1];
            passOneTd.put("freq", frequency);
            passOneTd.put("pol", polarity);
        } else {
            polarity = elementTd.get(1).child(0).child(0).text();
            passOneTd.put("pol", polarity);
        }

        // beamlink is the first child's href only when some child of the line is an anchor.
        org.jsoup.nodes.Element tvTable3 = elementTd.get(1).child(0).child(1);
        beamLink = tvTable3.children().is("a") ? tvTable3.child(0).attr("href") : "";
        passOneTd.put("beamlink", beamLink);

        // Same word split as nullTp: "Global 36" gives beam "Global" and dBW "36"; other word
        // counts give dBW "".
        if (tvTable3.children().is("br")) {
            String[] spl = tvTable3.text().split(" ");
            beam = spl[0];
            beamStrength = (spl.length == 2) ? spl[1] : "";
            passOneTd.put("beam", beam);
            passOneTd.put("dBW", beamStrength);
        } else {
            beam = tvTable3.text();
            passOneTd.put("beam", beam);
            passOneTd.put("dBW", "");
        }

        return passOneTd;
    }

    /**
     * Reads the lines of cell 7's first child, split on "<br>", with tags removed from each line's
     * text.
     */
    private Map<String, String> pSevenTd(Elements elementTd) {
        Map<String, String> passSevenTd = new HashMap<>();

        for (String str : elementTd.get(7).child(0).html().split("<br>")) {
            // A "darkgreen" line must contain a dash: "1-2" gives onId "1" and tid "2". "blue"
            // lines give cn_lock, and any other line overwrites apid_lang, so only the last such
            // line remains.
            if (str.contains("darkgreen")) {
                String[] onTid = Jsoup.parse(str).text().split("-");
                passSevenTd.put("onId", onTid[0]);
                passSevenTd.put("tid", onTid[1]);
            } else if (str.contains("blue")) {
                passSevenTd.put("cn_lock", Jsoup.parse(str).text());
            } else {
                passSevenTd.put("apid_lang", Jsoup.parse(str).text());
            }
        }

        return passSevenTd;
    }

    /**
     * Returns an empty map when cell 8 has no child element, so callers get null for update and
     * source.
     */
    private Map<String, String> pEightTd(Elements elementTd) {
        Map<String, String> passEightTd = new HashMap<>();

        if (elementTd.get(8).children().size() > 0) {
            String[] lastTd = elementTd.get(8).child(0).html().split("<br>");
            String update = "";
            String source = "";
            for (String text : lastTd) {
                // Example lines "new" and "ABC" give update "new" and source "ABC, ". Update lines
                // are joined with no separator, and each source line is followed by ", ".
                if (text.contains("new") || text.matches("[0-9]*")) {
                    update += text;
                } else {
                    source += text + ", ";
                }
            }
            passEightTd.put("update", update);
            passEightTd.put("source", source);
        }

        return passEightTd;
    }

    /**
     * Reads cell 6 lines: a line containing "font" gives sid and an optional vpid, a line
     * containing "/" gives sr and an optional fec, and any other line gives mode. For each key the
     * last matching line wins.
     */
    private Map<String, String> pSixTd(Elements elementTd) {
        Map<String, String> passSixTd = new HashMap<>();

        for (String text : elementTd.get(6).child(0).html().split("<br>")) {
            // The font test comes first, so a line with both "font" and "/" is read as ids. Tags
            // are removed only in this branch.
            if (text.contains("font")) {
                text = Jsoup.parse(text).text();
                String[] sid_vpid = text.split("-");
                passSixTd.put("sid", sid_vpid[0]);
                if (sid_vpid.length > 1) {
                    passSixTd.put("vpid", sid_vpid[1]);
                }
            } else if (text.contains("/")) {
                // Example: "27500-3/4" gives sr "27500" and fec "3/4"; without a dash only sr is
                // put.
                String[] splitter = text.split("-");
                passSixTd.put("sr", splitter[0]);
                if (splitter.length > 1) {
                    passSixTd.put("fec", splitter[1]);
                }
            } else {
                passSixTd.put("mode", text);
            }
        }

        return passSixTd;
    }

    /**
     * Reads cell 5: "system" from the first size-2 font, and codec and encryption from the first
     * size-1 font. A key is put only when its font exists.
     */
    private Map<String, String> pFiveTd(Elements elementTd) {
        Map<String, String> passFiveTd = new HashMap<>();

        if (elementTd.get(5).child(0).getAllElements().is("font[size='2']")) {
            passFiveTd.put("system", elementTd.get(5).child(0).select("font[size='2']").get(0).text());
        }

        if (elementTd.get(5).child(0).getAllElements().is("font[size='1']")) {
            String[] befText3 = elementTd.get(5).child(0).select("font[size='1']").get(0).html().split("<br>");
            String coder = "";
            String encryption = "";
            for (String text3 : befText3) {
                // Unlike getCodecEncryption, codec lines accumulate with a trailing space and
                // nothing is trimmed. For example "MPEG-2/SD" and "ABC" give codec "MPEG-2/SD "
                // and encryption "ABC, ".
                if (text3.contains("/") || text3.contains("MPEG") || text3.contains("UHD") ||
                        text3.contains("HD") || text3.contains("3D") || text3.contains(":") || text3.contains("AVS+")) {
                    coder += text3 + " ";
                } else if (text3.contains("&nbsp;")) {
                    encryption += text3.replace("&nbsp;", " ") + ", ";
                } else {
                    encryption += text3 + ", ";
                }
            }
            passFiveTd.put("codec", coder);
            passFiveTd.put("encryption", encryption);
        }

        return passFiveTd;
    }
}
