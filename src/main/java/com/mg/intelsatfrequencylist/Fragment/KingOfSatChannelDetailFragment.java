/*
 * Shows one of four detail tabs for the first channel in the argument list, chosen by the position
 * argument: an HTML page of channel fields, an HTML page of frequency fields, a grid of channels
 * on the same transponder, or a coverage map image. The arguments are read in onCreate,
 * onCreateView picks the layout for the position, and onViewCreated calls the matching builder.
 * The builders share static state in MoveData: they read its tables and title rows and write the
 * web link for their tab into MoveData.link. The map tab also caches its image URL in this class's
 * static fields and marks the tab status once that URL is known.
 */
package com.mg.intelsatfrequencylist.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.mg.intelsatfrequencylist.Activity.SendMessageActivity;
import com.mg.intelsatfrequencylist.ChildFragment.FabButtonFragment;
import com.mg.intelsatfrequencylist.Fonksiyonlar.CallMethod;
import com.mg.intelsatfrequencylist.Fonksiyonlar.DataListAdapter;
import com.mg.intelsatfrequencylist.Fonksiyonlar.DownloadImageTask;
import com.mg.intelsatfrequencylist.Fonksiyonlar.KingOfSatBeam;
import com.mg.intelsatfrequencylist.Fonksiyonlar.MoveData;
import com.mg.intelsatfrequencylist.Fonksiyonlar.NativeAdAdapter;
import com.mg.intelsatfrequencylist.Moduller.KingOfSatModul;
import com.mg.intelsatfrequencylist.Moduller.TouchImageView;
import com.mg.intelsatfrequencylist.R;

import java.util.ArrayList;
import java.util.List;

public class KingOfSatChannelDetailFragment extends Fragment {
    CallMethod callMethod = new CallMethod<>();

    /**
     * Tab index from 0 to 3; any other value makes onCreateView return null and onViewCreated
     * build nothing.
     */
    int mPosition;
    /**
     * Only element 0 is ever read; an empty list throws in every builder, and only the map builder
     * catches that.
     */
    ArrayList<KingOfSatModul> arrayList;

    AdView mAdView;
    WebView webview;
    GridView dataList;
    /**
     * Set only by the transponder-list builder and read by the tpList menu action, so it stays
     * null in instances built for other tabs.
     */
    List<KingOfSatModul> mSameList;

    /**
     * Static, so the values outlive this instance and are shared by every instance. The map tab
     * reuses image once its tab status is set, and beamPageUrl keeps its last value.
     */
    static String image = "";
    static String beamPageUrl = "";
    /**
     * Kept in a field so onDestroy can cancel a beam-page load that is still running.
     */
    KingOfSatBeam beamTask;

    /**
     * An instance method, so the caller needs some instance to call it on; it ignores that
     * receiver and returns a new fragment whose "kdiArray" and "kdiLoad" keys must match the ones
     * onCreate reads.
     */
    public KingOfSatChannelDetailFragment newInstance(ArrayList<KingOfSatModul> arrayList, int mPosition) {
        Bundle args = new Bundle();
        KingOfSatChannelDetailFragment fragment = new KingOfSatChannelDetailFragment();
        args.putParcelableArrayList("kdiArray", arrayList);
        args.putInt("kdiLoad", mPosition);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null for a fragment created without newInstance, which would throw
        // here.
        mPosition = getArguments().getInt("kdiLoad");
        arrayList = this.getArguments().getParcelableArrayList("kdiArray");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = null;
        // Positions 0 and 1 share the web view layout because both render an HTML string.
        switch (mPosition) {
            case 0:
            case 1:
                rootView = inflater.inflate(R.layout.webview_layout, container, false);
                break;
            case 2:
                rootView = inflater.inflate(R.layout.data_list_view, container, false);
                break;
            case 3:
                rootView = inflater.inflate(R.layout.imageview_layout, container, false);
                break;
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Enabled before the tab is built so onCreateOptionsMenu runs for every tab, not only
        // those with a send button.
        setHasOptionsMenu(true);
        switch (mPosition) {
            case 0:
                channel_general_info(view);
                break;

            case 1:
                channel_technical_info(view);
                break;

            case 2:
                the_some_channels_inside_txp(view);
                break;

            case 3:
                channel_coverage_map(view);
                break;
        }
    }

    private void channel_coverage_map(View view) {
        try {
            final TouchImageView img = (TouchImageView) view.findViewById(R.id.c_imageview);
            // A set status for tab 3 means an earlier visit already resolved the map URL, so the
            // static image is downloaded directly without reading the beam page again.
            if (callMethod.sfm.iGetTabStatus(3, "4Tabs")) {
                new DownloadImageTask(img).execute(image);
                callMethod.sfm.sendFirebaseAnalytics(getContext(), "KingOfSatChannelDetailFragment_map", "image", "false");
            } else {
                final KingOfSatModul kom = arrayList.get(0);
                final KingOfSatModul ks = callMethod.km.getFreq(kom);
                // The site format string takes the localized value, and the beam link from the
                // getFreq record is appended to it.
                beamPageUrl = String.format(MoveData.KingOfSatSite, getString(R.string.kingofsat_locate)) + ks.getBeamLink();
                // The beam page is read off the main thread; its map is fetched when it returns.
                beamTask = new KingOfSatBeam(getContext()) {
                    @Override
                    protected void onPostExecute(String path) {
                        super.onPostExecute(path);
                        // Defaults to the literal string "null", so a null path or a malformed URL
                        // still gives the download task a value and still sets the tab status;
                        // later visits then reuse "null" without reading the page again.
                        image = "null";
                        try {
                            // The path is resolved against the beam page URL, so a relative path
                            // such as "img/b.gif" on a page under /a/ becomes /a/img/b.gif on the
                            // same host, while a full URL replaces the base entirely.
                            if (path != null) image = new java.net.URL(new java.net.URL(beamPageUrl), path).toString();
                        } catch (java.net.MalformedURLException e) {
                            e.printStackTrace();
                        }
                        callMethod.sfm.iSetTabStatus(3, true, "4Tabs");
                        new DownloadImageTask(img).execute(image);
                    }
                };
                beamTask.execute(beamPageUrl);
                callMethod.sfm.sendFirebaseAnalytics(getContext(), "KingOfSatChannelDetailFragment_map", "image", "true");
            }
        } catch (Exception e) {
            e.printStackTrace();
            callMethod.sam.webviewOneButton(getContext(), getString(R.string.error_connection), getString(R.string.adc_error));
            callMethod.sfm.sendFirebaseAnalytics(getContext(), "KingOfSatChannelDetailFragment_map", "image", "false");
        }
        // Runs on both paths, so on a cached or failed load it stores whatever beamPageUrl last held,
        // possibly "".
        MoveData.link[3] = beamPageUrl;
        // Called whether the load succeeded or not, so the map tab always gets its send button.
        fabButton();
    }

    private void the_some_channels_inside_txp(View view) {
        dataList = (GridView) view.findViewById(R.id.listview_items);
        LinearLayout ll = (LinearLayout) view.findViewById(R.id.parent);
        ll.setBackgroundColor(getResources().getColor(R.color.gray));
        final List<KingOfSatModul> sameTxpFreqs = new ArrayList<KingOfSatModul>();

        final KingOfSatModul kom = arrayList.get(0);
        final KingOfSatModul ks = callMethod.km.getFreq(kom);
        // First pass: keep every frequency whose transponder matches the channel's, ignoring case;
        // if the table holds the channel's own frequency, it matches itself.
        for (final KingOfSatModul chf : (List<KingOfSatModul>) MoveData.freqTable) {
            if (chf.getTXP().equalsIgnoreCase(ks.getTXP())) {
                sameTxpFreqs.add(chf);
            }
        }

        // Second pass: collect every channel whose frequency id equals that of any matched
        // frequency; contains() relies on equals and keeps a channel that matches several
        // frequencies to a single entry.
        final List<KingOfSatModul> sameList = new ArrayList<KingOfSatModul>();
        for (KingOfSatModul chf : sameTxpFreqs) {
            for (KingOfSatModul chc : (List<KingOfSatModul>) MoveData.channelTable) {
                if (chf.getFreqId() == chc.getFreqId()) {
                    if (!sameList.contains(chc)) {
                        sameList.add(chc);
                    }
                }
            }
        }

        DataListAdapter channelAdapter = new DataListAdapter<KingOfSatModul>(getContext(), sameList, "kingofsat", 1);
        NativeAdAdapter adAdapter = new NativeAdAdapter(getContext(), channelAdapter);

        dataList.setAdapter(adAdapter);
        dataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // map the grid position back to the list, skipping the ad rows
                int index = position - (position / 10);
                final KingOfSatModul kom = sameList.get(index);
                final KingOfSatModul ks = callMethod.km.getFreq(kom);
                Set_Dialog_Channel_Info(kom, ks);
            }
        });

        mSameList = sameList;
        // Requires at least one matching frequency; with none, get(0) throws
        // IndexOutOfBoundsException and the link, button and analytics below are skipped.
        MoveData.link[2] = String.format(MoveData.KingOfSatSite, getString(R.string.kingofsat_locate)) + sameTxpFreqs.get(0).getTransponderLink();
        fabButton();
        callMethod.sfm.sendFirebaseAnalytics(getContext(), "KingOfSatChannelDetailFragment_tp", "list", ks.getTXP());
    }

    private void channel_technical_info(View view) {
        webview = (WebView) view.findViewById(R.id.c_webview);
        String value = "";
        String[] freqTitles = MoveData.csvTitleFreq;
        KingOfSatModul kom = arrayList.get(0);
        KingOfSatModul ks = callMethod.km.getFreq(kom);
        // Columns 0, 6 and 8 of the frequency title row are not shown; apostrophes are deleted
        // from each title before it goes into the HTML.
        value += "<font face='verdana' color='#2196f3' ><b><u>" + freqTitles[1].replace("'", "") + "</u></b></font>: " + ks.getOrbitalPosition() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + freqTitles[2].replace("'", "") + "</u></b></font>: " + ks.getSatellite() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + freqTitles[3].replace("'", "") + "</u></b></font>: " + ks.getFrequency() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + freqTitles[4].replace("'", "") + "</u></b></font>: " + ks.getPolarization() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + freqTitles[5].replace("'", "") + "</u></b></font>: " + ks.getTXP() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + freqTitles[7].replace("'", "") + "</u></b></font>: " + ks.getBeam() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + freqTitles[9].replace("'", "") + "</u></b></font>: " + ks.getStandart() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + freqTitles[10].replace("'", "") + "</u></b></font>: " + ks.getModulation() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + freqTitles[11].replace("'", "") + "</u></b></font>: " + ks.getSymbolRate() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + freqTitles[12].replace("'", "") + "</u></b></font>: " + ks.getFEC() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + freqTitles[13].replace("'", "") + "</u></b></font>: " + ks.getProvider() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + freqTitles[14].replace("'", "") + "</u></b></font>: " + ks.getBitrate() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + freqTitles[15].replace("'", "") + "</u></b></font>: " + ks.getNetworkId() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + freqTitles[16].replace("'", "") + "</u></b></font>: " + ks.getTransponderId() + "<br/>";
        callMethod.sfm.writeAdvancedData(webview, value);
        // Only the two web view tabs set mAdView, so the lifecycle methods below skip the banner
        // in the list and map tabs.
        mAdView = callMethod.sfm.setBannerAd(view);
        // The frequency value is sent as the analytics label for this tab.
        callMethod.sfm.sendFirebaseAnalytics(getContext(), "KingOfSatChannelDetailFragment_technical", "webview", ks.getFrequency());
    }

    private void channel_general_info(View view) {
        webview = (WebView) view.findViewById(R.id.c_webview);
        String value = "";
        String[] channelTitles = MoveData.csvTitleCh;
        KingOfSatModul kom = arrayList.get(0);
        // The audio PID is converted, and the package and encryption strings are passed through
        // editString with their separator and ", " before they are rendered.
        String apid = callMethod.km.convertStringApid(kom.getA_pid());
        String packagee = callMethod.km.editString(kom.getPackage(), "/", ", ");
        String encr = callMethod.km.editString(kom.getEncryption(), ",", ", ");
        // Uses the channel record itself rather than its getFreq record; title columns 0, 1 and 6
        // are skipped.
        value += "<font face='verdana' color='#2196f3' ><b><u>" + channelTitles[2].replace("'", "") + "</u></b></font>: " + kom.getChannelName() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + channelTitles[3].replace("'", "") + "</u></b></font>: " + kom.getCountry() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + channelTitles[4].replace("'", "") + "</u></b></font>: " + kom.getCategory() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + channelTitles[5].replace("'", "") + "</u></b></font>: " + packagee + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + channelTitles[7].replace("'", "") + "</u></b></font>: " + encr + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + channelTitles[8].replace("'", "") + "</u></b></font>: " + kom.getSid() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + channelTitles[9].replace("'", "") + "</u></b></font>: " + kom.getType() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + channelTitles[10].replace("'", "") + "</u></b></font>: " + kom.getV_pid() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + channelTitles[11].replace("'", "") + "</u></b></font>: " + apid + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + channelTitles[12].replace("'", "") + "</u></b></font>: " + kom.getPMT() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + channelTitles[13].replace("'", "") + "</u></b></font>: " + kom.getPCR() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + channelTitles[14].replace("'", "") + "</u></b></font>: " + kom.getTXT() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + channelTitles[15].replace("'", "") + "</u></b></font>: " + kom.getUpdate() + "<br/>";
        callMethod.sfm.writeAdvancedData(webview, value);
        // MoveData.link is indexed by tab: 0 holds the history page, 2 the transponder page and 3
        // the beam page, while the technical tab never writes its slot.
        MoveData.link[0] = String.format(MoveData.KingOfSatSite, getString(R.string.kingofsat_locate)) + kom.getHistory();
        fabButton();
        mAdView = callMethod.sfm.setBannerAd(view);
        callMethod.sfm.sendFirebaseAnalytics(getContext(), "KingOfSatChannelDetailFragment_general", "webview", kom.getChannelName());
    }

    private void Set_Dialog_Channel_Info(KingOfSatModul kom, KingOfSatModul ks) {
        String[] channelTitles = MoveData.csvTitleCh;
        String[] freqTitles = MoveData.csvTitleFreq;
        String mPackage = "", mEncr = "";
        mPackage = callMethod.km.editString(kom.getPackage(), "/", ", ");
        mEncr = callMethod.km.editString(kom.getEncryption(), ",", ", ");
        String message = "";
        // Unlike the tab builders, this replaces apostrophes with spaces and trims the result, and
        // it mixes channel columns with frequency columns in one message.
        message += "<font face='verdana' color='#2196f3' ><b><u>" + channelTitles[2].replace("'", " ").trim() + "</u></b></font>: " + kom.getChannelName() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + channelTitles[3].replace("'", " ").trim() + "</u></b></font>: " + kom.getCountry() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + channelTitles[4].replace("'", " ").trim() + "</u></b></font>: " + kom.getCategory() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + channelTitles[5].replace("'", " ").trim() + "</u></b></font>: " + mPackage + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + channelTitles[7].replace("'", " ").trim() + "</u></b></font>: " + mEncr + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + freqTitles[1].replace("'", " ").trim() + "</u></b></font>: " + ks.getOrbitalPosition() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + freqTitles[2].replace("'", " ").trim() + "</u></b></font>: " + ks.getSatellite() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + freqTitles[7].replace("'", " ").trim() + "</u></b></font>: " + ks.getBeam() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + freqTitles[13].replace("'", " ").trim() + "</u></b></font>: " + ks.getProvider() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + channelTitles[15].replace("'", " ").trim() + "</u></b></font>: " + kom.getUpdate() + "<br/>";
        // The dialog receives both the channel and its getFreq record along with the rendered
        // HTML.
        callMethod.km.webviewThreeCustomDialog(getContext(), getActivity(), message, getResources().getString(R.string.adc_channel_info), kom, ks);
    }

    private void fabButton() {
        // replace() swaps out whatever fragment sits in back_frame, so calling this again on the
        // same view keeps a single button.
        FabButtonFragment sendButton = new FabButtonFragment().newInstance(88, "send");
        getChildFragmentManager().beginTransaction()
                .replace(R.id.back_frame, sendButton)
                .commit();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // findItem returns null when the host menu lacks an id, so these calls need a menu already
        // inflated with all four ids.
        MenuItem search = menu.findItem(R.id.action_search2);
        MenuItem refresh = menu.findItem(R.id.refresh);
        search.setVisible(false);
        refresh.setVisible(false);
        // Visibility follows the tab currently selected in the shared tab layout, not this
        // fragment's own position, so every attached instance shows the same items.
        if (MoveData.tabLayout.getSelectedTabPosition() == 2) {
            MenuItem send = menu.findItem(R.id.Send);
            MenuItem tpList = menu.findItem(R.id.tpList);
            send.setVisible(true);
            tpList.setVisible(true);
        } else {
            MenuItem send = menu.findItem(R.id.Send);
            MenuItem tpList = menu.findItem(R.id.tpList);
            send.setVisible(false);
            tpList.setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        switch (id) {
            case R.id.Send:
                Intent intent = new Intent(getActivity(), SendMessageActivity.class);
                Bundle mBundle = new Bundle();
                // The "select" extra set to 1 is read by SendMessageActivity.
                mBundle.putInt("select", 1);
                intent.putExtras(mBundle);
                startActivity(intent);
                break;
            case R.id.tpList:
                // Hands over the list built by the transponder tab, which is null if this instance
                // built a different tab.
                callMethod.km.dataSendActivity(mSameList, getActivity(), "", getContext());
                break;
        }
        // Returning false for every item lets the host activity and other fragments still process
        // the selection.
        return false;
    }

    @Override
    public void onPause() {
        // The banner is paused before the superclass call, mirroring onResume, which resumes it
        // after.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /**
     * Called before the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        // The banner is released here; mAdView is null for the list and map tabs.
        if (mAdView != null) {
            mAdView.destroy();
        }
        // A beam page still loading is dropped; the tab status stays unset, so it loads again.
        if (beamTask != null) beamTask.cancel(true);
        super.onDestroy();
    }


}
