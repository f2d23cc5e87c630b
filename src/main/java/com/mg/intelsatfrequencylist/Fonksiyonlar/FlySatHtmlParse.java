/*
 * Downloads a fixed list of satellite pages from the FlySat site in the background, turns each
 * page's transponder tables into frequency and channel records through CsvParse, and shows a
 * two-bar progress dialog meanwhile. onPreExecute must run first: it fills the colour map the row
 * parsers read and builds the bars onProgressUpdate moves. For each page in mLink, mainParse
 * splits the main table into row groups for multiRowParse or singlerowparse, then pacPArse follows
 * package links in those groups and runs mainParse on each linked page. Fields carry state across
 * pages: satellite and orbital, current package, transponder keys and the multistream flag.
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
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.Elements;

/**
 * Takes one Integer parameter, the number of the first step shown in the snackbar; progress values
 * are pairs of position and bar id, and there is no result.
 */
public class FlySatHtmlParse extends AsyncTask<Integer, Integer, Void> {

    /**
     * Its sam member shows the closing toast and the per-page step snackbar.
     */
    private CallMethod callMethod = new CallMethod();
    @SuppressLint("StaticFieldLeak")
    private Context mContext;
    @SuppressLint("StaticFieldLeak")
    private Activity mActivty;
    /**
     * Receives every frequency and channel record; a channel record names its transponder by the
     * 1-based frequency number.
     */
    private CsvParse csv = new CsvParse();
    @SuppressLint("StaticFieldLeak")
    private View mView;
    /**
     * Distinct transponder keys in the order first seen; a key's index plus one is the frequency
     * number given to both CSV writers. It lives as long as the task, so a transponder met again
     * on a later or package page reuses its number.
     */
    private ArrayList tpKeys;
    /**
     * Type and subtype pairs filled in onPreExecute; entries 10 and 12 hold the same pair.
     */
    private String[][] sType = new String[13][2];
    /**
     * Maps a lowercase row colour to its sType pair; the row parsers look up each channel row's
     * bgcolor here.
     */
    private Map<String, String[]> map = new HashMap<>();
    //Dialog :
    private AlertDialog alertDialog;
    @SuppressLint("StaticFieldLeak")
    private View view;
    @SuppressLint("StaticFieldLeak")
    private ProgressBar pbUp, pbDown;
    @SuppressLint("StaticFieldLeak")
    private TextView tvUpText, tvPbUpText, tvPbUpPercentText;
    @SuppressLint("StaticFieldLeak")
    private TextView tvDownText, tvPbDownText, tvPbDownPercentText;

    //Dialog Id :
    private int dialog = 0;
    // Starts true and is cleared by any failed page.
    private boolean ctrlConnection = true;
    /**
     * Set only when mainParse reads a main page; package pages keep the values of the main page
     * that led to them, so their transponder keys carry that orbital.
     */
    private String mSatellite;
    private String mOrbital;
    /**
     * Package name and full URL of the package page being read, set by pacPArse before it calls
     * mainParse; only multiRowParse reads them.
     */
    private String mPaket;
    private String mPlink;
    /**
     * Set by a one-cell row whose text contains Multistream; the next channel written gets a
     * (multistream) suffix and clears it. As a field it can carry over into the next group or
     * page.
     */
    private boolean isMultiStream = false;

    /**
     * Page names appended to MoveData.FlySatSite and read in this order; there are 24, the total
     * shown in the step text.
     */
    private String[] mLink = new String[]{
            "is22.php",
            "is20.php",
            "is17.php",
            "is906.php",
            "is902.php",
            "is33e.php",
            "is10.php",
            "is904.php",
            "is12.php",
            "is28.php",
            "1west.php",
            "is37e.php",
            "is905.php",
            "is907.php",
            "is25.php",
            "is903.php",
            "is35e.php",
            "is11.php",
            "is32e.php",
            "is14.php",
            "is29e.php",
            "is23.php",
            "is34.php",
            "is21.php"
    };

    /**
     * The context supplies strings and the dialog, the activity inflates the dialog layout, and
     * the view anchors the step snackbars.
     */
    public FlySatHtmlParse(Context context, Activity activity, View view) {
        this.mContext = context;
        this.mActivty = activity;
        this.mView = view;
        this.tpKeys = new ArrayList();
    }

    /**
     * Runs on the UI thread before doInBackground; both the colour map and the bars built here are
     * used by the parsing and progress code, so it must finish first.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        //Value :
        sType[0] = new String[]{"FTA", "MPEG-2"};
        sType[1] = new String[]{"FTA", "MPEG-4"};
        sType[2] = new String[]{"FTA", "HEVC"};
        sType[3] = new String[]{"FTA", "HD/UHD"};
        sType[4] = new String[]{"TFTA", ""};
        sType[5] = new String[]{"Encrypted", "SD"};
        sType[6] = new String[]{"Encrypted", "HD/UHD"};
        sType[7] = new String[]{"Data", ""};
        sType[8] = new String[]{"Feed", ""};
        sType[9] = new String[]{"Test", ""};
        sType[10] = new String[]{"Null", ""};
        sType[11] = new String[]{"Stream", ""};
        sType[12] = new String[]{"Null", ""};

        //Color :
        map.put("#b9dcff", sType[0]); //FTA,MPEG-2
        map.put("#55ccff", sType[1]); //FTA,MPEG-4
        map.put("#11ffff", sType[2]); //FTA,HEVC
        map.put("#ccffff", sType[3]); //FTA,HD/UHD
        map.put("#ffff98", sType[4]); //TFTA
        map.put("#40e0d0", sType[5]); //Encrypted,SD
        map.put("#99ffcc", sType[6]); //Encrypted,HD/UHD
        map.put("#ffc0c0", sType[7]); //DATA
        map.put("#c9c9c9", sType[8]); //Feed
        map.put("#79bcff", sType[9]); //Test
        map.put("#e4e4cd", sType[10]); //null
        map.put("#ffffff", sType[11]); //Stream
        map.put("#fffff0", sType[12]); //null



        //region Dailog :
        //Dialog :
        alertDialog = new AlertDialog.Builder(mContext).create();

        // get Layout :
        view = mActivty.getLayoutInflater().inflate(R.layout.progressbar_two_layout, null);

        pbUp = view.findViewById(R.id.pbUp);
        tvUpText = view.findViewById(R.id.tvUpText);
        tvPbUpText = view.findViewById(R.id.tvPbUpText);
        //Top
        tvUpText = view.findViewById(R.id.tvUpText);
        tvPbUpText = view.findViewById(R.id.tvPbUpText);
        tvPbUpPercentText = view.findViewById(R.id.tvPbUpPercentText);
        //Down
        pbDown = view.findViewById(R.id.pbDown);
        tvDownText = view.findViewById(R.id.tvDownText);
        tvPbDownText = view.findViewById(R.id.tvPbDownText);
        tvPbDownPercentText = view.findViewById(R.id.tvPbDownPercentText);

        alertDialog.setView(view);
        alertDialog.setTitle(mContext.getString(R.string.downloadFromURL));
        //TextView
        tvUpText.setText(mContext.getString(R.string.satellite_frequency));
        tvDownText.setText(mContext.getString(R.string.satellite_channel));
        //TextView
        tvPbUpText.setText("0/100");
        tvPbDownText.setText("0/100");
        //Percent
        tvPbUpPercentText.setText("0%");
        tvPbDownPercentText.setText("0%");
        //ProgressBar :
        pbUp.setProgress(0);
        pbDown.setProgress(0);
        //Show :
        alertDialog.show();
        //endregion
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // The success toast needs every fetch to have succeeded; one failed page gives the error.
        if (ctrlConnection == true) {
            callMethod.sam.showToastMessage(mContext.getString(R.string.adc_success), mContext);
        } else {
            callMethod.sam.showToastMessage(mContext.getString(R.string.error_connection), mContext);
        }
        alertDialog.dismiss();
    }

    @Override
    protected Void doInBackground(Integer... integers) {
        // The caller's first parameter is the first step number; it rises by one per page whether
        // or not the page parsed. Starting at 1, the third page shows "3. ", the step label and
        // "3/24".
        int step = integers[0];
        for (String url : mLink) {
            try {
                url = MoveData.FlySatSite + url;
                String numberStep = String.valueOf(step);
                String otherText = mContext.getString(R.string.step) + " ";
                String stepText = numberStep + ". " + otherText + numberStep + "/" + mLink.length;
                callMethod.sam.showSnackBarMessage(mView, stepText);
                // mainParse reads the main page and returns its row groups, which pacPArse scans
                // for package links. Any exception from either, including the one raised when
                // mainParse returns null after a failed download, clears ctrlConnection and the
                // loop goes on to the next page.
                pacPArse(mainParse(url, false));
            } catch (Exception e) {
                ctrlConnection = false;
                Logger.getLogger(FlySatHtmlParse.class.getName()).log(Level.SEVERE, null, e);
            }
            step++;
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        //PROGRESBAR Update
        switch (values[1]) {
            case 0: {
                pbUp.setProgress(values[0]);
                tvPbUpText.setText(values[0] + "/" + pbUp.getMax());
                //Percent Update :
                Double emp = Double.valueOf(values[0]);
                Double empmax = Double.valueOf(pbUp.getMax());
                // Position 5 with maximum 8 gives 62.5, shown as 62.50; position 1 of 200 gives
                // 0.5, shown as 00.50 because the pattern has two integer digits.
                Double percent = emp / empmax * 100;
                String percentText = new DecimalFormat("00.00").format(percent);
                //TextView.
                tvPbUpPercentText.setText(percentText + "%");
            }
            break;
            case 1: {
                pbDown.setProgress(values[0]);
                tvPbDownText.setText(values[0] + "/" + pbDown.getMax());
                //Percent Update :
                Double emp = Double.valueOf(values[0]);
                Double empmax = Double.valueOf(pbDown.getMax());
                Double percent = emp / empmax * 100;
                String percentText = new DecimalFormat("00.00").format(percent);
                //TextView.
                tvPbDownPercentText.setText(percentText + "%");
            }
            break;
        }
    }

    private ArrayList<String> mainParse(String mainLink, Boolean findSatellite) {
        //Parse
        try {
            // Uses a 30-second timeout; an IOException while connecting or parsing clears
            // ctrlConnection and the method returns null.
            Connection connect = Jsoup.connect(mainLink).timeout(30000);
            Connection.Response execute = connect.execute();
            Document document = execute.parse();
            // Comments are stripped first so the row HTML copied into groups and later split on br
            // tags carries no comment markup.
            removeComments(document);

            //Body
            Element body = document.body();

            String findSatName = "table[bgcolor='#b9dcff']";
            // Only main pages set mSatellite and mOrbital: the font text is split at @, so
            // "Name@Pos" gives Name and Pos. Text without @ throws, and doInBackground catches it.
            if (findSatellite == false) {
                Elements select = body.select(findSatName);
                Element element = select.get(0).select("font").get(0);

                //Satellite Find :
                String text = element.text();
                mSatellite = text.split("@")[0];
                mOrbital = text.split("@")[1];
            }
            //bordercolor="#3366cc"
            Elements bodyLinksTable = body.select("table[bordercolor='#3366cc']");
            // jsoup puts the rows in a tbody, hence child(0); the first three and the last two
            // rows are dropped before grouping.
            bodyLinksTable.get(0).child(0).child(0).remove();
            bodyLinksTable.get(0).child(0).child(0).remove();
            bodyLinksTable.get(0).child(0).child(0).remove();
            bodyLinksTable.get(0).child(0).children().last().remove();
            bodyLinksTable.get(0).child(0).children().last().remove();


            Element childElement = bodyLinksTable.get(0).child(0);
            Elements allElements = childElement.children();
            //ArrayList :
            ArrayList<String> arrayList = new ArrayList<>();
            String template = "";
            // Rows are grouped: a colour other than #ffffff is appended, a #ffffff row whose first
            // cell spans 10 columns closes a non-empty group, other #ffffff rows are appended,
            // rows without bgcolor are skipped. A group still open after the last row is not
            // added. Coloured, coloured, white colspan-10 gives one group of two rows.
            for (Element element : allElements) {
                Boolean isColouredRow = !element.attr("bgcolor").equalsIgnoreCase("#ffffff") && element.hasAttr("bgcolor");
                // Read for every row, so each row needs at least one child cell.
                Boolean hasColspan10 = element.child(0).attr("colspan").equals("10");
                Boolean hasBgcolor = element.hasAttr("bgcolor");
                if (isColouredRow) {
                    template += element.toString();
                } else if (hasBgcolor) {
                    //Colspan find 10 :
                    if (hasColspan10 && !"".equalsIgnoreCase(template)) {
                        arrayList.add(template); //Tr,Tr,TR.....
                        template = "";
                    } else {
                        template += element.toString();
                    }
                }
            }
            //ProgressBar
            pbUp.setMax(arrayList.size());

            String tableTag = "<table>";
            // The upper bar was just sized to this page's group count; a package page resets it to
            // its own count.
            for (int i = 0; i < arrayList.size(); i++) {
                template = arrayList.get(i); // Table HMTL
                // Each group is rewrapped in a table so jsoup parses it as rows; more than one row
                // means a transponder header followed by channel rows.
                Document parse = Jsoup.parse(tableTag + template + "</table>");
                Elements trchild = parse.body().child(0).child(0).children();
                if (trchild.size() > 1) {
                    // Multi Row :
                    multiRowParse(parse, findSatellite);
                } else {
                    //Single Row :
                    singlerowparse(parse);
                }
                //Progress: the row parsers above leave dialog at 1, so this goes to the upper bar
                dialog = 0;
                publishProgress(i, dialog);
            }
            // The groups feed pacPArse; when pacPArse itself calls this method the result is
            // ignored, so package links are followed only one level below a main page.
            return arrayList;
        } catch (IOException ex) {
            ctrlConnection = false;
            Logger.getLogger(FlySatHtmlParse.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }

    private void pacPArse(ArrayList<String> arrayList) {
        String linkTemp;
        String padle = "<table>";
        String tablePadleFinish = "</table>";
        ArrayList<String> linkArr = new ArrayList<>();
        // Takes the href in the fourth cell of each group's first #79bcff header row, when that
        // cell holds a link, and keeps each qualifying href once in the order found.
        for (String item : arrayList) {
            Document parse = Jsoup.parse(padle + item + tablePadleFinish);
            String findTemp = "tr[bgcolor='#79bcff']";
            Elements select = parse.select(findTemp);
            if (select.get(0).child(3).getAllElements().is("a")) {
                linkTemp = select.get(0).child(3).select("a").get(0).attr("href");
            } else {
                linkTemp = "";
            }
            //Rejex :
            String rejex = ".*php";
            // matches must cover the whole string, so "pack.php" passes while "" or "pack.php?x=1"
            // does not.
            if (linkTemp.matches(rejex)) {
                if (!linkArr.contains(linkTemp)) {
                    linkArr.add(linkTemp);
                }
            }
        }
        // Each package page is fetched for its name, then read again by mainParse with
        // findSatellite true so its channels carry that package. A failed fetch here is only
        // logged and does not clear ctrlConnection.
        for (String linkTemp2 : linkArr) {
            linkTemp2 = MoveData.FlySatSite + linkTemp2;
            //Main Package Find :
            //Parse
            try {
                Connection connect = Jsoup.connect(linkTemp2).timeout(30000);
                Connection.Response execute = connect.execute();
                Document document = execute.parse();
                //Body
                Element body = document.body();
                String findSatName = "table[bgcolor='#b9dcff']";

                Elements select = body.select(findSatName);
                Element element = select.get(0).select("font").get(0);

                //Package Find :
                String text = element.text();
                // Must be set before mainParse, because multiRowParse reads both when LastPackage
                // is true.
                mPaket = text;
                mPlink = linkTemp2;
                //MAin Proces :
                mainParse(linkTemp2, true);
            } catch (IOException ex) {
                Logger.getLogger(FlySatHtmlParse.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Writes one transponder and its channels from a group made of a header row and channel rows;
     * LastPackage true means a package page, so package name and link come from mPaket and mPlink.
     */
    private void multiRowParse(Document parse, Boolean LastPackage) {
        String mFrequency;
        String mSymbol;
        String tblbgcolor = "tr[bgcolor='#79bcff']";

        String polarization;
        String paket = "";
        String linkF = "";
        String modulation = "";
        String modulationLink = "";

        Elements select = parse.select(tblbgcolor);
        // The header's first cell holds the satellite name plus a second child whose last br
        // segment is the polarization; that child's text goes to the frequency record, and the
        // child is removed so the remaining text is just the name.
        String htmlHtml = select.get(0).child(0).child(0).child(1).html();
        String htmlText = select.get(0).child(0).child(0).child(1).text();
        String[] split = htmlHtml.split("<br>");
        polarization = split[split.length - 1];
        // Each dot in the pattern matches any character, so runs of two digits, any character, two
        // digits, any character and four digits are removed.
        htmlText = htmlText.replaceAll("[0-9]{2}.[0-9]{2}.[0-9]{4}", "");
        select.get(0).child(0).child(0).child(1).remove();
        String mSatelliteName = select.get(0).child(0).child(0).text();
        //
        String mgid = select.get(0).child(1).child(0).child(2).text();
        select.get(0).child(1).child(0).child(2).remove();
        //Frekans and Symbol Lng and Tsid
        String mFreSymTsId = select.get(0).child(1).child(0).text();
        // Text "12345 678" gives frequency 12345 and symbol 678; a single token leaves the symbol
        // empty.
        mFrequency = mFreSymTsId.split(" ")[0];
        if (mFreSymTsId.split(" ").length > 1) {
            mSymbol = mFreSymTsId.split(" ")[1];
        } else {
            mSymbol = "";
        }
        //RollOf and FEE
        String mRollOfFee = select.get(0).child(2).child(0).text();
        // Same split on the third cell: first token is the roll-off, second the next field, empty
        // when absent.
        String mRollOff = mRollOfFee.split(" ")[0];
        String mFeeNw;
        if (mRollOfFee.split(" ").length > 1) {
            mFeeNw = mRollOfFee.split(" ")[1];
        } else {
            mFeeNw = "";
        }
        //Paket :
        if (LastPackage) {
            paket = mPaket;
        } else {
            // On a main page the fourth cell's text is the package only without a link; a linked
            // cell is what pacPArse follows, and paket stays empty.
            if (!select.get(0).child(3).getAllElements().is("a")) {
                //Find Text :
                paket = select.get(0).child(3).text();
            }
        }

        //LAst Package Link Find
        if (LastPackage == true) {
            linkF = mPlink;
        }

        //Modulation
        if (select.get(0).children().size() > 8) {
            // More than 8 header cells put modulation and its link in cell 8, otherwise in cell 6.
            modulation = select.get(0).child(8).text();
        } else {
            modulation = select.get(0).child(6).text();
        }

        //ModulationLink Find :
        if (select.get(0).children().size() > 8) {
            if (select.get(0).child(8).getAllElements().is("a")) {
                modulationLink = select.get(0).child(8).select("a").get(0).attr("href");
            } else {
                modulationLink = "";
            }
        } else {
            if (select.get(0).child(6).getAllElements().is("a")) {
                modulationLink = select.get(0).child(6).select("a").get(0).attr("href");
            } else {
                modulationLink = "";
            }
        }

        //Key Tag =
        String soundCDVB;
        // Exactly 9 cells make cell 8 both modulation and key tag; 10 or more take cell 9; 8 or
        // fewer take cell 7, so 8 cells give modulation from cell 6 and key tag from cell 7.
        if (select.get(0).children().size() == 9) {
            soundCDVB = select.get(0).child(8).text();
        } else {
            if (select.get(0).children().size() > 8) {
                soundCDVB = select.get(0).child(9).text();
            } else {
                soundCDVB = select.get(0).child(7).text();
            }
        }

        // A new key writes a frequency record numbered by the list size, so the third distinct key
        // is written as 3.
        String tpKey = mFrequency + " " + mSymbol + " " + mRollOff + " " + mFeeNw + " " + mOrbital;
        if (!tpKeys.contains(tpKey)) {
            tpKeys.add(tpKey);
            csv.FlySatWriterFreq(tpKeys.size(), mSatelliteName, mFrequency, mSymbol, mRollOff, mFeeNw, mSatellite, mOrbital, modulation, mgid, polarization, htmlText, soundCDVB, modulationLink);
        }
        // Channel rows refer to the transponder by this 1-based number, whether just written or
        // found earlier.
        int fre = tpKeys.indexOf(tpKey) + 1;
        // Matches digits only, including the empty string.
        String rejex2 = "[0-9]*";

        Elements bodyChild = parse.body().child(0).child(0).children();
        pbDown.setMax(bodyChild.size());
        publishProgress(0, dialog);
        // Starts at 1 to skip the header. More than 3 cells is a full channel row, 2 or 3 cells a
        // short row, one cell a label that can set the multistream flag.
        for (int i = 1; i < bodyChild.size(); i++) {
            Element bgcolorElement = bodyChild.get(i);
            if (bgcolorElement.children().size() > 1) {
                if (bgcolorElement.children().size() > 3) {
                    String channel = bodyChild.get(i).child(0).text();//Channel
                    String ChaColor = bodyChild.get(i).attr("bgcolor"); //Color
                    String providerName = bodyChild.get(i).child(2).text();//Provider
                    String snrHtml = bodyChild.get(i).child(3).html();//SNR HTML
                    String satellite = "";
                    String infoHtml = "";
                    String infoText = "";
                    String infoArr[] = {""};

                    //Info HTML :
                    if (bodyChild.get(i).child(4).children().size() > 0) {
                        // Without a child in the fifth cell infoArr stays a single empty string,
                        // which matches the digit pattern and leaves infoHtml as one space.
                        infoArr = bodyChild.get(i).child(4).child(0).html().split("<br>");
                    }

                    // Digits-only segments go to infoHtml, segments with / or : to infoText, and
                    // the rest, minus &nbsp;, to satellite: segments 1234, a/b and Name give "1234
                    // ", "a/b " and "Name ".
                    for (String infoLine : infoArr) {
                        if (infoLine.matches(rejex2)) {
                            infoHtml += infoLine + " ";
                        } else {
                            if (infoLine.contains("/") || infoLine.contains(":")) {
                                infoText += infoLine + " ";
                            } else {
                                satellite += infoLine.replace("&nbsp;", "") + " ";
                            }
                        }
                    }

                    String mLink = "";
                    String OLink = "";
                    Elements links = bodyChild.get(i).child(1).select("a"); //Link :
                    // hrefs containing http go to mLink, others to OLink; with several of one kind
                    // the last one wins.
                    for (Element linlResult : links) {
                        String linkText = linlResult.attr("href");
                        if (linkText.contains("http")) {
                            mLink = linkText;
                        } else {
                            OLink = linkText;
                        }
                    }

                    String mType, mTypeSd;
                    // The row colour must be one of the map keys set in onPreExecute; otherwise
                    // get returns null, this line throws, and doInBackground marks the page as
                    // failed.
                    mType = map.get(ChaColor.toLowerCase())[0];
                    mTypeSd = map.get(ChaColor.toLowerCase())[1];

                    if (isMultiStream == true) {
                        channel += " (multistream)";
                        isMultiStream = false;
                    }

                    // i, the row's position in the group, is the channel number alongside the
                    // frequency number fre.
                    csv.FlySatWriterCh(fre, i, channel, providerName, snrHtml, paket, infoHtml, mType, mTypeSd, satellite, infoText, linkF, mLink, OLink);
                    dialog = 1;
                    publishProgress(i, dialog);
                } else {
                    // Short rows give channel, links and the third cell's HTML, written in the SNR
                    // slot; provider, info and type fields stay empty.
                    String channel = bodyChild.get(i).child(0).text(); //Channel
                    String fecTC = bodyChild.get(i).child(2).html();//SNR HTML
                    String mLink = "";
                    String OLink = "";
                    Elements links = bodyChild.get(i).child(1).select("a"); //Link :
                    for (Element linlResult : links) {
                        String linkText = linlResult.attr("href");
                        if (linkText.contains("http")) {
                            mLink = linkText;
                        } else {
                            OLink = linkText;
                        }
                    }

                    if (isMultiStream == true) {
                        channel += " (multistream)";
                        isMultiStream = false;
                    }

                    csv.FlySatWriterCh(fre, i, channel, "", fecTC, paket, "", "", "", "", "", linkF, mLink, OLink);
                    dialog = 1;
                    publishProgress(i, dialog);

                }
            } else {
                // A label row containing Multistream marks the next written channel.
                String thText = bodyChild.get(i).children().text();
                if (thText.contains("Multistream")) {
                    isMultiStream = true;
                }
            }
        }
    }

    /**
     * Handles a one-row group whose header also carries one channel: transponder fields in cells 0
     * to 2, then channel, links, FEC, SNR, info, modulation and key tag in cells 3 to 9, so the
     * row needs at least 10 cells.
     */
    private void singlerowparse(Document parse) {
        String tblbgcolor = "tr[bgcolor='#79bcff']";
        Elements select = parse.select(tblbgcolor);
        // The lower bar is sized for one channel and set to 1/1 at the end whichever branch ran.
        pbDown.setMax(1);
        publishProgress(0, dialog);
        if (select.get(0).children().size() > 1) {
            // A linked fourth cell is a package row left to pacPArse, so nothing is written for
            // it.
            if (!select.get(0).child(3).getAllElements().is("a")) {
                String mFrequency, mSymbol, polarization, mgid, mColor;
                String htmlHtml = select.get(0).child(0).child(0).child(1).html();
                String htmlText = select.get(0).child(0).child(0).child(1).text();
                String[] split = htmlHtml.split("<br>");
                polarization = split[split.length - 1];
                htmlText = htmlText.replaceAll("[0-9]{2}.[0-9]{2}.[0-9]{4}", "");
                select.get(0).child(0).child(0).child(1).remove();
                String mSatName = select.get(0).child(0).child(0).text();
                mgid = select.get(0).child(1).child(0).child(2).text();
                select.get(0).child(1).child(0).child(2).remove();

                //Frekans and Symbol Lng and Tsid
                String mFreSymTsId = select.get(0).child(1).child(0).text();
                mFrequency = mFreSymTsId.split(" ")[0];
                if (mFreSymTsId.split(" ").length > 1) {
                    mSymbol = mFreSymTsId.split(" ")[1];
                } else {
                    mSymbol = "";
                }

                //RollOf and FEE
                String mRollOfFee = select.get(0).child(2).child(0).text();
                String mRollOff = mRollOfFee.split(" ")[0];
                String mFeeNw;
                if (mRollOfFee.split(" ").length > 1) {
                    mFeeNw = mRollOfFee.split(" ")[1];
                } else {
                    mFeeNw = "";
                }

                //Channel
                String chaName = select.get(0).child(3).text();
                //Channel Color :
                mColor = select.get(0).child(3).attr("bgcolor");

                String mLink = "";
                String OLink = "";
                Elements links = select.get(0).child(4).select("a"); //Link :
                for (Element linlResult : links) {
                    String linkText = linlResult.attr("href");
                    if (linkText.contains("http")) {
                        mLink = linkText;
                    } else {
                        OLink = linkText;
                    }
                }

                //fec-T-C
                String fecTC = select.get(0).child(5).text();
                //SNR
                String snrHtml = select.get(0).child(6).html();
                String infoText = "";
                String infoHtml = "";
                String satellite = "";
                String infoArr[] = {""};
                // Unlike the multi-row case, only "/" sends a segment to infoText, and &nbsp; is
                // kept in the satellite text.
                if (select.get(0).child(7).children().size() > 0) {
                    // The info cell's first child is split on br tags; without a child the single
                    // empty segment lands in infoHtml.
                    infoArr = select.get(0).child(7).child(0).html().split("<br>");
                }
                //Info Find
                String rejex2 = "[0-9]*";
                for (String infoLine : infoArr) {
                    if (infoLine.matches(rejex2)) {
                        infoHtml += infoLine + " ";
                    } else {
                        if (infoLine.contains("/")) {
                            infoText += infoLine + " ";
                        } else {
                            satellite += infoLine + " ";
                        }
                    }
                }

                //Modulation
                String modulation = select.get(0).child(8).text();

                //ModulationLink Find :
                String modulationLink = "";
                if (select.get(0).child(8).getAllElements().is("a")) {
                    modulationLink = select.get(0).child(8).select("a").get(0).attr("href");
                } else {
                    modulationLink = "";
                }

                //Key Tag = Found :
                String soundCDVB = select.get(0).child(9).text();

                String mType, mTypeSd;
                mType = map.get(mColor.toLowerCase())[0];
                mTypeSd = map.get(mColor.toLowerCase())[1];

                String tpKey = mFrequency + " " + mSymbol + " " + mRollOff + " " + mFeeNw + " " + mOrbital;
                if (!tpKeys.contains(tpKey)) {
                    tpKeys.add(tpKey);
                    csv.FlySatWriterFreq(tpKeys.size(), mSatName, mFrequency, mSymbol, mRollOff, mFeeNw, mSatellite, mOrbital, modulation, mgid, polarization, htmlText, soundCDVB, modulationLink);
                }
                int fre = tpKeys.indexOf(tpKey) + 1;


                if (isMultiStream == true) {
                    chaName += " (multistream)";
                    isMultiStream = false;
                }

                // The channel number is always 1, the FEC text fills the slot multiRowParse uses
                // for the provider, and package and package link stay empty even on package pages.
                csv.FlySatWriterCh(fre, 1, chaName, fecTC, snrHtml, "", infoHtml, mType, mTypeSd, satellite, infoText, "", mLink, OLink);
            }
        } else {
            // A one-cell row is a label and only sets the multistream flag for the next channel.
            String chaName = select.get(0).children().text();
            if (chaName.contains("Multistream")) {
                isMultiStream = true;
            }
        }
        dialog = 1;
        publishProgress(1, dialog);
    }

    /**
     * Removes comment nodes recursively. i advances only when the child is kept, because removal
     * shifts the next sibling into slot i: children comment, comment, div are removed twice at
     * slot 0, then the div is searched.
     */
    private void removeComments(Node node) {
        for (int i = 0; i < node.childNodeSize();) {
            Node child = node.childNode(i);
            if (child.nodeName().equals("#comment"))
                child.remove();
            else {
                removeComments(child);
                i++;
            }
        }
    }
}
