/*
 * Downloads a fixed list of satellite pages in the background, reads each page's frequency tables
 * and channel lists with jsoup, and hands every row to CsvParse as one record. doInBackground
 * fetches the pages one after another. For each page, parseBody pairs each frequency table with a
 * channel block and writes the frequency row through fullFreqTable and the block's rows through
 * fullChTable. The ids written are taken from and stored back into MoveData.index, so numbering
 * continues from page to page. A dialog built in onPreExecute shows two progress bars, fed by
 * publishProgress with a flag saying which bar, and onPostExecute reports the outcome with a
 * toast.
 */
package com.mg.intelsatfrequencylist.Fonksiyonlar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mg.intelsatfrequencylist.R;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Run with one Integer, the number shown for the first step; nothing is returned, and the outcome
 * is kept in ctrlConnection for onPostExecute.
 */
public class KingOfSatHtmlParse extends AsyncTask<Integer, Integer, Void> {
    @SuppressLint("StaticFieldLeak")
    private Context mContext;
    @SuppressLint("StaticFieldLeak")
    private Activity mActivty;
    @SuppressLint("StaticFieldLeak")
    private View mView;
    /**
     * Its sam member shows the per-page snackbar step messages and the final toast.
     */
    private CallMethod callMethod = new CallMethod<>();
    /**
     * Receives every frequency and channel record through kingOfSatWriterFreq and
     * kingOfSatWriterCh; this class only writes to it.
     */
    private CsvParse csvParse = new CsvParse();
    private AlertDialog alertDialog;
    // 0: frequency progress bar, 1: channel progress bar
    private int dialog = 0;
    @SuppressLint("StaticFieldLeak")
    private TextView tvUpText;
    @SuppressLint("StaticFieldLeak")
    private TextView tvPbUpText;
    @SuppressLint("StaticFieldLeak")
    private TextView tvPbUpPercentText;
    @SuppressLint("StaticFieldLeak")
    private ProgressBar pbUp;
    // Starts true; any page that fails clears it, so onPostExecute reports success only when
    // every page was read.
    private boolean ctrlConnection = true;

    /**
     * Page names appended, in order, to the formatted base address; the array length is also the
     * total shown in each step message.
     */
    private String mLink[] = new String[]{
            "sat-is20.php",
            "sat-i17.php",
            "sat-i906.php",
            "sat-i902.php",
            "sat-is33e.php",
            "sat-is10.php",
            "sat-i904.php",
            "sat-is12.php",
            "sat-newdawn.php",
            "sat-is9.php",
            "sat-i1002.php",
            "sat-intelsat37e.php",
            "sat-is7.php",
            "sat-i905.php",
            "sat-i907.php",
            "sat-i901.php",
            "sat-i25.php",
            "sat-i903.php",
            "sat-is35.php",
            "sat-is11.php",
            "sat-is14.php",
            "sat-is23.php",
            "sat-is34.php",
            "sat-is21.php"
    };
    @SuppressLint("StaticFieldLeak")
    private ProgressBar pbDown;
    @SuppressLint("StaticFieldLeak")
    private TextView tvDownText;
    @SuppressLint("StaticFieldLeak")
    private TextView tvPbDownText;
    @SuppressLint("StaticFieldLeak")
    private TextView tvPbDownPercentText;

    /**
     * The context supplies strings and the dialog builder, the activity supplies the layout
     * inflater, and the view anchors the step snackbars.
     */
    public KingOfSatHtmlParse(Context mContext, Activity mActivty, View mView) {
        this.mContext = mContext;
        this.mActivty = mActivty;
        this.mView = mView;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog and its bars are created here, on the UI thread before doInBackground starts,
        // because parseBody and fullChTable set the bar maxima and progress from the first page
        // on.
        alertDialog = new AlertDialog.Builder(mContext).create();
        LayoutInflater inflater = mActivty.getLayoutInflater();
        View dialog = inflater.inflate(R.layout.progressbar_two_layout, null);
        pbUp = dialog.findViewById(R.id.pbUp);
        tvUpText = dialog.findViewById(R.id.tvUpText);
        tvPbUpText = dialog.findViewById(R.id.tvPbUpText);
        tvUpText = dialog.findViewById(R.id.tvUpText);
        tvPbUpText = dialog.findViewById(R.id.tvPbUpText);
        tvPbUpPercentText = dialog.findViewById(R.id.tvPbUpPercentText);
        pbDown = dialog.findViewById(R.id.pbDown);
        tvDownText = dialog.findViewById(R.id.tvDownText);
        tvPbDownText = dialog.findViewById(R.id.tvPbDownText);
        tvPbDownPercentText = dialog.findViewById(R.id.tvPbDownPercentText);


        alertDialog.setView(dialog);
        alertDialog.setTitle(mContext.getString(R.string.downloadFromURL));

        tvUpText.setText(mContext.getString(R.string.satellite_frequency));
        tvDownText.setText(mContext.getString(R.string.satellite_channel));
        // These labels are only starting text; the real maxima are set per page in parseBody and
        // per channel block in fullChTable.
        tvPbUpText.setText("0/100");
        tvPbDownText.setText("0/100");
        tvPbUpPercentText.setText("0%");
        tvPbDownPercentText.setText("0%");
        pbUp.setProgress(0);
        pbDown.setProgress(0);

        alertDialog.show();
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Any link that failed gives the error toast.
        if (ctrlConnection) {
            callMethod.sam.showToastMessage(mContext.getString(R.string.adc_success), mContext);
        } else {
            callMethod.sam.showToastMessage(mContext.getString(R.string.error_connection), mContext);
        }
        // The dialog is dismissed only after all pages were tried, whether they succeeded or
        // failed.
        alertDialog.dismiss();
    }

    @Override
    protected Void doInBackground(Integer... integers) {
        // The step number rises by one per page whether or not the page succeeds, so a start of 1
        // gives messages from 1/24 to 24/24.
        int i = integers[0];
        for (String aMLink : mLink) {

            try {
                String stepText = String.valueOf(i) + ". " + mContext.getString(R.string.step) + " " + String.valueOf(i) + "/" + mLink.length;
                callMethod.sam.showSnackBarMessage(mView, stepText);
                // Each URL is the base format filled with "en" followed by the page name, with a
                // 30000 ms timeout for the request.
                Connection connection = Jsoup.connect(String.format(MoveData.KingOfSatSite, "en") + aMLink)
                        .timeout(30000);
                Connection.Response connectionResponse = connection.execute();
                Document document = connectionResponse.parse();

                // MoveData.index is read again for each page, so a page's ids start where
                // parseBody left the previous one.
                parseBody(document.body(), MoveData.index);
            } catch (IOException e) {
                ctrlConnection = false;
                Log.d("Test", "Couldn't make a successful request!");
            } catch (Exception e) {
                ctrlConnection = false;
            }
            i++;
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // The second value, dialog when it was published, selects which bar the first belongs to.
        switch (values[1]) {
            case 0:
                pbUp.setProgress(values[0]);
                tvPbUpText.setText(values[0] + "/" + pbUp.getMax());
                // The percent is value over max times 100, formatted with at least two integer and
                // exactly two fraction digits: 3 of 12 gives "25.00%", 1 of 20 gives "05.00%".
                Double dUp = (double) values[0];
                Double dPbUpMax = (double) pbUp.getMax();
                Double upPercent = (dUp / dPbUpMax) * 100;
                DecimalFormat dfUp = new DecimalFormat("00.00");
                tvPbUpPercentText.setText(dfUp.format(upPercent) + "%");
                break;
            case 1:
                pbDown.setProgress(values[0]);
                tvPbDownText.setText(values[0] + "/" + pbDown.getMax());
                Double dDown = (double) values[0];
                Double dPbDownMax = (double) pbDown.getMax();
                Double downPercent = (dDown / dPbDownMax) * 100;
                DecimalFormat dfDown = new DecimalFormat("00.00");
                tvPbDownPercentText.setText(dfDown.format(downPercent) + "%");
                break;
        }
    }

    private void parseBody(Element body, int id) {
        int channelBlock = 0;
        // Only tables inside the first div.w3-main count, and the first of them is skipped, so the
        // frequency bar's max is the count minus one.
        Elements tableElements = body.select("div.w3-main").get(0).select("table.frq");
        pbUp.setMax(tableElements.size() - 1);
        for (int i = 1; i < tableElements.size(); i++) {
            // The id is taken before the pair is written, so a page that fails part way does not
            // hand its ids to the next page.
            MoveData.index = id + 1;
            fullFreqTable(tableElements.get(i), id);

            // Table i is paired with block div#m(i-1), since channelBlock starts at 0 while i
            // starts at 1; a missing block makes get(0) throw and ends this page.
            Elements tvTable = body.select("div#m" + channelBlock);
            Element tv = tvTable.get(0);

            fullChTable(tv, id);
            // fullChTable left dialog at 1, so it is set back to 0 before the frequency bar is
            // advanced.
            dialog = 0;
            channelBlock++;
            id++;
            publishProgress(i, dialog);
        }
        // Stores the id after the last pair; with a start of 5 and three tables, ids 5, 6 and 7
        // are written and the next page starts at 8.
        MoveData.index = id;
    }

    /**
     * Expects at least twelve cells in the row: cells 4 and 5 must each hold an a.bld link, and
     * cell 8 must have two child elements (symbol rate, then FEC), or a lookup throws.
     */
    private void fullFreqTable(Element element, int id) {
        // Tüm frekans tablosu alanlarını elemente veriyoruz
        Elements freqElements = element.select("td");

        String satLocation = freqElements.get(0).text();
        String satName = freqElements.get(1).select("a.bld").text();
        String satFrequencyMhz = freqElements.get(2).text();
        String satPolarisation = freqElements.get(3).text();
        String satTxp = freqElements.get(4).select("a.bld").text();
        String satTxpLink = freqElements.get(4).select("a.bld").get(0).attr("href");
        String satBeam = freqElements.get(5).select("a.bld").text();
        String satBeamLink = freqElements.get(5).select("a.bld").get(0).attr("href");
        String satStandard = freqElements.get(6).text();
        String satModulation = freqElements.get(7).text();
        String satSymbolRate = freqElements.get(8).child(0).text();
        String satFec = freqElements.get(8).child(1).text();
        String satProvider, satBitrate;
        // With more than one child node, the first child is the provider name. It is removed so the
        // remaining html is the bitrate text.
        if (freqElements.get(9).childNodeSize() > 1) {
            satProvider = freqElements.get(9).child(0).text();
            freqElements.get(9).child(0).remove();
        } else {
            satProvider = "";
        }
        // &nbsp; and commas are stripped from the remaining markup.
        satBitrate = freqElements.get(9).html()
                .replace("&nbsp;", "")
                .replace(",", "")
                .trim();
        String satNetworkId = freqElements.get(10).text();
        String satTransponderId = freqElements.get(11).text();

        csvParse.kingOfSatWriterFreq(id,
                satLocation,
                satName,
                satFrequencyMhz,
                satPolarisation,
                satTxp,
                satTxpLink,
                satBeam,
                satBeamLink,
                satStandard,
                satModulation,
                satSymbolRate,
                satFec,
                satProvider,
                satBitrate,
                satNetworkId,
                satTransponderId);
    }

    private void fullChTable(Element element, int id) {
        // Rows are taken from the first child of the first table.fl in the block, so the block
        // must contain such a table.
        Elements tvLinks = element.select("table.fl").get(0).child(0).select("tr");
        dialog = 1;
        // The max counts every row, but indexNumber counts only rows written, so the bar can
        // finish below its max when some rows match neither branch.
        pbDown.setMax(tvLinks.size());
        publishProgress(0, dialog);
        int indexNumber = 0;
        for (Element row : tvLinks) {
            if (row.hasAttr("bgcolor")) {
                Elements tvElements = row.select("td");
                String tvVideo = tvElements.get(8).text();
                String tvAudio = tvElements.get(9).text();
                // A digit anywhere in the video cell makes the row a TV channel; otherwise a digit
                // in the audio cell makes it radio, and otherwise it is written as data.
                if (tvVideo.matches(".*[0-9].*")) {
                    tvParse(tvElements, id, indexNumber);
                    indexNumber++;
                } else if (tvAudio.matches(".*[0-9].*")) {
                    radioParse(tvElements, id, indexNumber);
                    indexNumber++;
                } else {
                    dataParse(tvElements, id, indexNumber);
                    indexNumber++;
                }
            }
            // This check is separate from the bgcolor one, so a row matching both writes two
            // records with consecutive index numbers.
            if (row.attr("class").equalsIgnoreCase("feedblock")) {
                nullLoad(row.select("td"), id, indexNumber);
                indexNumber++;
            }
            publishProgress(indexNumber, dialog);
        }
    }

    /**
     * Reads cells 2 to 13 of a channel row into a map keyed by field name; it removes child
     * elements from cell 8, so it changes the row it is given.
     */
    private Map<String, String> channelParse(Elements tvElements) {
        Map<String, String> payload = new HashMap<>();
        String tvName = tvElements.get(2).text();
        String tvCountry = tvElements.get(3).text();
        String tvCategory = tvElements.get(4).text();
        String tvPackage = "";
        String tvPackageLink = "";
        // Each piece between <br> tags is parsed alone: "A<br><a href=x>B</a>" gives a package of
        // "A / B / " and a link list of "x || ", each entry keeping its trailing separator.
        String[] tvPackages = tvElements.get(5).html().split("<br>");
        for (String packages : tvPackages) {
            Document document = Jsoup.parse(packages);
            if (document.body().children().size() > 0) {
                tvPackage += document.body().select("a").text() + " / ";
                tvPackageLink += document.body().select("a").attr("href") + " || ";
            } else {
                tvPackage += document.body().text() + " / ";
            }
        }

        String tvEncryption = tvElements.get(6).html();
        tvEncryption = tvEncryption.replace("<br>", "/");

        String tvSid = tvElements.get(7).text();

        // The type is the titles of every link in cell 8, joined by commas; it has to be read
        // before the children are removed below.
        Elements sys = tvElements.get(8).select("a");
        String tvType = "";
        for (int i = 0; i < sys.size(); i++) {
            if ((i + 1) != sys.size()) {
                tvType += sys.get(i).attr("title") + ",";
            } else {
                tvType += sys.get(i).attr("title");
            }
        }
        tvElements.get(8).children().remove();

        // With the links removed, whatever markup is left in cell 8 is taken as the video pid.
        String tvVpIdValue = tvElements.get(8).html();

        String[] a_pid_value = tvElements.get(9).html().split("<br>");

        String tvAPidValue = a_pid_write(a_pid_value);

        String tvPmtPid = tvElements.get(10).text().trim();
        String tvPcrPid = tvElements.get(11).text().trim();
        String tvTxtPid = tvElements.get(12).text().trim();
        String tvLastUpdate = "";
        String tvHistory = "";
        // Elements are counted, not text nodes: a second element is the history link, and a cell
        // with no element gives its own text.
        if (tvElements.get(13).children().size() > 1) {
            tvLastUpdate = tvElements.get(13).child(0).text();
            tvHistory = tvElements.get(13).child(1).attr("href");
        } else {
            tvLastUpdate = tvElements.get(13).children().isEmpty() ? tvElements.get(13).text() : tvElements.get(13).child(0).text();
        }

        // tvParse, radioParse and dataParse read these exact keys, including "encrytion", so a key
        // renamed here must be renamed there too.
        payload.put("name", tvName);
        payload.put("country", tvCountry);
        payload.put("category", tvCategory);
        payload.put("package", tvPackage);
        payload.put("packageLink", tvPackageLink);
        payload.put("encrytion", tvEncryption);
        payload.put("sid", tvSid);
        payload.put("type", tvType);
        payload.put("vpid", tvVpIdValue);
        payload.put("apid", tvAPidValue);
        payload.put("pmt", tvPmtPid);
        payload.put("pcr", tvPcrPid);
        payload.put("txt", tvTxtPid);
        payload.put("update", tvLastUpdate);
        payload.put("history", tvHistory);

        return payload;
    }

    /**
     * Writes every parsed field as given, for rows whose video cell holds a digit.
     */
    private void tvParse(Elements tvElements, int id, int indexNumber) {
        Map<String, String> tvPayload = channelParse(tvElements);
        csvParse.kingOfSatWriterCh(id,
                indexNumber,
                tvPayload.get("name"),
                tvPayload.get("country"),
                tvPayload.get("category"),
                tvPayload.get("package"),
                tvPayload.get("packageLink"),
                tvPayload.get("encrytion"),
                tvPayload.get("sid"),
                tvPayload.get("type"),
                tvPayload.get("vpid"),
                tvPayload.get("apid"),
                tvPayload.get("pmt"),
                tvPayload.get("pcr"),
                tvPayload.get("txt"),
                tvPayload.get("update"),
                tvPayload.get("history")
        );
    }

    /**
     * Same as tvParse except the type and video pid are written as the string "null", since the
     * row's video cell has no digit.
     */
    private void radioParse(Elements tvElements, int id, int indexNumber) {
        Map<String, String> tvPayload = channelParse(tvElements);
        csvParse.kingOfSatWriterCh(id,
                indexNumber,
                tvPayload.get("name"),
                tvPayload.get("country"),
                tvPayload.get("category"),
                tvPayload.get("package"),
                tvPayload.get("packageLink"),
                tvPayload.get("encrytion"),
                tvPayload.get("sid"),
                "null",
                "null",
                tvPayload.get("apid"),
                tvPayload.get("pmt"),
                tvPayload.get("pcr"),
                tvPayload.get("txt"),
                tvPayload.get("update"),
                tvPayload.get("history")
        );
    }

    /**
     * For rows with no digit in either the video or audio cell: type, video pid and audio pids are
     * all written as the string "null".
     */
    private void dataParse(Elements tvElements, int id, int indexNumber) {
        Map<String, String> tvPayload = channelParse(tvElements);
        csvParse.kingOfSatWriterCh(id,
                indexNumber,
                tvPayload.get("name"),
                tvPayload.get("country"),
                tvPayload.get("category"),
                tvPayload.get("package"),
                tvPayload.get("packageLink"),
                tvPayload.get("encrytion"),
                tvPayload.get("sid"),
                "null",
                "null",
                "null",
                tvPayload.get("pmt"),
                tvPayload.get("pcr"),
                tvPayload.get("txt"),
                tvPayload.get("update"),
                tvPayload.get("history")
        );
    }

    /**
     * The first <i> element in the first cell gives the name and is then removed, so the cell's
     * remaining text becomes the value written in the last position; a cell with no <i> makes
     * get(0) throw.
     */
    private void nullLoad(Elements tvEl, int id, int indexNumber) {
        String trName = tvEl.get(0).select("i").get(0).text();
        tvEl.get(0).select("i").remove();
        String trValue = tvEl.get(0).text();
        csvParse.kingOfSatWriterCh(id,
                indexNumber,
                trName,
                "null",
                "null",
                "null",
                "null",
                "null",
                "null",
                "null",
                "null",
                "null",
                "null",
                "null",
                "null",
                "null",
                trValue
        );
    }

    /**
     * Builds {"apid":[...]} with one object per <br>-separated piece, each holding pid, lang,
     * codec and uncode; returns the string "null" if JSON building fails.
     */
    private static String a_pid_write(String[] tvArray) {
        String returnValue = "null";
        try {
            JSONObject parentObject = new JSONObject();
            JSONArray pidArray = new JSONArray();
            for (String value : tvArray) {
                Element value_doc = Jsoup.parse(value).body();
                String codec = "";
                String lang = "";
                Elements value_a_elements = value_doc.select("a");
                for (Element link : value_a_elements) {
                    // A link whose first child has a src attribute gives the codec and one with a
                    // color attribute gives the language; a later matching link overwrites an
                    // earlier one, and a link with no child element throws out of this method.
                    if (link.child(0).hasAttr("src")) {
                        codec = link.attr("title");
                    }
                    if (link.child(0).hasAttr("color")) {
                        lang = link.attr("title");
                    }
                }
                value_a_elements.remove();
                // After the links are removed, digits go to pid and every other character to
                // uncode: a remaining text of "a 101" gives pid "101" and uncode "a ".
                char[] charPid = value_doc.text().toCharArray();
                String uncode = "";
                String pid = "";
                for (char c : charPid) {
                    if (String.valueOf(c).matches("[0-9]")) {
                        pid += String.valueOf(c);
                    } else {
                        uncode += String.valueOf(c);
                    }
                }
                JSONObject finalObject = new JSONObject();
                finalObject.put("pid", pid);
                finalObject.put("lang", lang);
                finalObject.put("codec", codec);
                finalObject.put("uncode", uncode);

                pidArray.put(finalObject);
            }
            parentObject.put("apid", pidArray);
            returnValue = parentObject.toString();
        } catch (JSONException ex) {
        }
        // An empty array still yields a JSON object with an empty apid list; "null" is returned
        // only when a JSONException was thrown.
        return returnValue;

    }
}
