/*
 * Shows one detail page for a single FlySat channel, picked by an integer position: 0 and 1 render
 * channel or frequency fields as HTML in a WebView, 2 lists the channels on the same transponder,
 * and 3 lists web links. newInstance stores the channel list and position as arguments, onCreate
 * reads them back, onCreateView picks the layout for the position and onViewCreated fills it.
 * Every page reads only the first channel in the list. A banner ad from the WebView pages follows
 * the fragment's pause, resume and destroy, and the transponder list is kept for the options menu.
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

import com.google.android.gms.ads.AdView;
import com.mg.intelsatfrequencylist.Activity.SendMessageActivity;
import com.mg.intelsatfrequencylist.Activity.WebViewActivity;
import com.mg.intelsatfrequencylist.Fonksiyonlar.CallMethod;
import com.mg.intelsatfrequencylist.Fonksiyonlar.DataListAdapter;
import com.mg.intelsatfrequencylist.Fonksiyonlar.MoveData;
import com.mg.intelsatfrequencylist.Fonksiyonlar.NativeAdAdapter;
import com.mg.intelsatfrequencylist.Moduller.FlySatModul;
import com.mg.intelsatfrequencylist.Moduller.ListModul;
import com.mg.intelsatfrequencylist.R;

import java.util.ArrayList;
import java.util.List;

public class FlySatChannelDetailFragment extends Fragment {
    WebView webview;
    CallMethod callMethod = new CallMethod();
    /**
     * Page selector read from the "kdiLoad" argument; only 0 to 3 produce a view.
     */
    int mPosition;
    /**
     * Channel list from the "kdiArray" argument; every page reads only its first element, so it
     * must not be empty.
     */
    ArrayList<FlySatModul> arrayList;
    GridView dataList;
    /**
     * Set only by the two WebView pages, so it stays null for positions 2 and 3.
     */
    AdView mAdView;
    /**
     * Set only by the transponder page and read by the tpList menu action; it stays null in
     * fragments built for other positions.
     */
    List<FlySatModul> mSameList;

    /**
     * Instance method that returns a new fragment rather than configuring this one; the two
     * argument keys must match the ones onCreate reads.
     */
    public FlySatChannelDetailFragment newInstance(ArrayList<FlySatModul> fly_sat, int position) {
        FlySatChannelDetailFragment fragment = new FlySatChannelDetailFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("kdiArray", fly_sat);
        args.putInt("kdiLoad", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is only filled when the fragment was created through newInstance; a
        // fragment built any other way has no arguments to read here.
        mPosition = getArguments().getInt("kdiLoad");
        arrayList = getArguments().getParcelableArrayList("kdiArray");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = null;
        // Positions 0 and 1 share the WebView layout and 2 and 3 share the list layout; any other
        // value returns a null view, so the fragment shows nothing.
        switch (mPosition) {
            case 0:
            case 1:
                view = inflater.inflate(R.layout.webview_layout, container, false);
                break;
            case 2:
            case 3:
                view = inflater.inflate(R.layout.data_list_view, container, false);
                break;
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Lets onCreateOptionsMenu run for this fragment so it can change the host's menu items.
        setHasOptionsMenu(true);

        // Must match the layout chosen in onCreateView, since each helper looks up a view id that
        // exists only in its own layout.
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
                other_links(view);
                break;
        }

    }

    /**
     * Builds the link rows and the URL list in step, so a row's grid position is also its index in
     * arr. Each link with an empty value is skipped; for example, with no package link but a
     * website and a FlySat page, row 0 opens the website and row 1 the FlySat page.
     */
    private void other_links(View view) {
        dataList = (GridView) view.findViewById(R.id.listview_items);

        FlySatModul flySatModul = arrayList.get(0);
        // The returned frequency record is used only for its beam link.
        FlySatModul mfreq = callMethod.fm.getFreq(flySatModul);

        final ArrayList<String> arr = new ArrayList<>();
        List<ListModul> listModul = new ArrayList<>();

        // Each getter must return a non-null string, since equals is called on the value.
        if (!flySatModul.getPackageLink().equals("")) {
            listModul.add(new ListModul().menu(getString(R.string.package_page), R.mipmap.upright));
            arr.add(flySatModul.getPackageLink());
        }
        if (!flySatModul.getWebsite().equals("")) {
            listModul.add(new ListModul().menu(getString(R.string.website), R.mipmap.upright));
            arr.add(flySatModul.getWebsite());
        }
        if (!flySatModul.getFSatPg().equals("")) {
            listModul.add(new ListModul().menu(getString(R.string.flysat_page), R.mipmap.upright));
            // This field holds only a page path, so it is appended to the site root.
            arr.add(MoveData.FlySatSite + flySatModul.getFSatPg());
        }
        if (!mfreq.getBeam().equals("")) {
            listModul.add(new ListModul().menu(getString(R.string.c_radio_fill_beam), R.mipmap.upright));
            arr.add(mfreq.getBeam());
        }

        DataListAdapter adapter = new DataListAdapter(getContext(), listModul, "menu", 0);


        dataList.setAdapter(adapter);

        dataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Works because arr and listModul were filled in the same order under the same
                // conditions.
                goToWebPage(arr.get(position));
            }
        });

    }


    /**
     * Opens the in-app web viewer, passing the address under the "url" key.
     */
    private void goToWebPage(String goWebPage) {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", goWebPage);
        intent.putExtras(bundle);
        startActivity(intent);

    }

    /**
     * Finds every frequency row on the same transponder as this channel, then every channel tuned
     * to one of those frequencies. The ordering is by frequency first, then by position in the
     * channel table.
     */
    private void the_some_channels_inside_txp(View view) {
        dataList = (GridView) view.findViewById(R.id.listview_items);
        List<FlySatModul> sameTxpFreqs = new ArrayList<>();
        List<FlySatModul> sameList = new ArrayList<>();

        FlySatModul flySatModul = arrayList.get(0);
        FlySatModul mfreq = callMethod.fm.getFreq(flySatModul);

        // Transponder names are compared ignoring case, so "tp 1" and "TP 1" match.
        for (FlySatModul item : (List<FlySatModul>) MoveData.freqTable) {
            if (item.getTXP().equalsIgnoreCase(mfreq.getTXP()))
                sameTxpFreqs.add(item);
        }
        // Nested scan costs frequency rows times channel rows; the contains check stops a channel
        // from being added twice when it is matched by more than one frequency row.
        for (FlySatModul freq : sameTxpFreqs) {
            for (FlySatModul channel : (List<FlySatModul>) MoveData.channelTable) {
                if (freq.getFreqId() == channel.getFreqId() && !sameList.contains(channel)) {
                    sameList.add(channel);
                }
            }
        }
        DataListAdapter adapter = new DataListAdapter(getContext(), sameList, "flysat", 1);
        // The list adapter is wrapped, so grid positions no longer equal indexes into sameList.
        NativeAdAdapter nativeAdAdapter = new NativeAdAdapter(getContext(), adapter);
        dataList.setAdapter(nativeAdAdapter);

        dataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Converts the grid position back to a sameList index by removing one slot for
                // every full ten positions: position 12 gives 11, and position 25 gives 23.
                int pos = position - (position / 10);

                FlySatModul flySatModul = sameList.get(pos);
                FlySatModul mfreq = callMethod.fm.getFreq(flySatModul);
                Set_Dialog_Channel_Info(flySatModul, mfreq);
            }
        });

        // Kept so the tpList menu action can send the same list later.
        mSameList = sameList;

        callMethod.sfm.sendFirebaseAnalytics(getContext(), "FlySatChannelDetailFragment_tp", "list",
                mfreq.getTXP());
    }


    /**
     * Builds the frequency details page from the frequency record of the channel. Labels come from
     * the frequency CSV titles at indexes 1 to 12 with single quotes removed, so that array needs
     * at least 13 entries; index 0 is not shown.
     */
    private void channel_technical_info(View view) {
        webview = (WebView) view.findViewById(R.id.c_webview);
        String[] col = MoveData.csvTitleFreq;
        FlySatModul flySatModul = arrayList.get(0);
        FlySatModul mfreq = callMethod.fm.getFreq(flySatModul);
        String data = "<font face='verdana' color='#2196f3' ><b><u>" + col[1].replace("'", "") + "</u></b></font>: " + mfreq.getTXP()
                + "<br/><font face='verdana' color='#2196f3' ><b><u>" + col[2].replace("'", "") + "</u></b></font>: " + mfreq.getFrequency()
                + "<br/><font face='verdana' color='#2196f3' ><b><u>" + col[3].replace("'", "") + "</u></b></font>: " + mfreq.getPolarization()
                + "<br/><font face='verdana' color='#2196f3' ><b><u>" + col[4].replace("'", "") + "</u></b></font>: " + mfreq.getSymbolRate()
                + "<br/><font face='verdana' color='#2196f3' ><b><u>" + col[5].replace("'", "") + "</u></b></font>: " + mfreq.getFEC()
                + "<br/><font face='verdana' color='#2196f3' ><b><u>" + col[6].replace("'", "") + "</u></b></font>: " + mfreq.getSatellite()
                + "<br/><font face='verdana' color='#2196f3' ><b><u>" + col[7].replace("'", "") + "</u></b></font>: " + mfreq.getOrbitalPosition()
                + "<br/><font face='verdana' color='#2196f3' ><b><u>" + col[8].replace("'", "") + "</u></b></font>: " + mfreq.getFootPrints()
                + "<br/><font face='verdana' color='#2196f3' ><b><u>" + col[9].replace("'", "") + "</u></b></font>: " + mfreq.getModulation()
                + "<br/><font face='verdana' color='#2196f3' ><b><u>" + col[10].replace("'", "") + "</u></b></font>: " + mfreq.getDate()
                + "<br/><font face='verdana' color='#2196f3' ><b><u>" + col[11].replace("'", "") + "</u></b></font>: " + mfreq.getSource()
                + "<br/><font face='verdana' color='#2196f3' ><b><u>" + col[12].replace("'", "") + "</u></b></font>: " + mfreq.getComments()
                + "<br/>";


        // Renders the label and value lines in the WebView, then attaches the banner ad, keeping
        // it so lifecycle callbacks can pause and free it.
        callMethod.sfm.writeAdvancedData(webview, data);
        mAdView = callMethod.sfm.setBannerAd(view);

        callMethod.sfm.sendFirebaseAnalytics(getContext(), "FlySatChannelDetailFragment_technical", "webview",
                mfreq.getFrequency());
    }

    /**
     * Builds the channel details page from the channel CSV titles at indexes 2 to 10, so that
     * array needs at least 11 entries.
     */
    private void channel_general_info(View view) {
        webview = (WebView) view.findViewById(R.id.c_webview);
        String[] col = MoveData.csvTitleCh;

        FlySatModul flySatModul = arrayList.get(0);

        // The audio language field is passed through callMethod.fm.font before being shown.
        String lang = callMethod.fm.font(flySatModul.getApid_lang());

        String data = "<font face='verdana' color='#2196f3' ><b><u>" + col[2].replace("'", "") + "</u></b></font>: " + flySatModul.getChannelName()
                + "<br/><font face='verdana' color='#2196f3' ><b><u>" + col[3].replace("'", "") + "</u></b></font>: " + flySatModul.getV_pid()
                + "<br/><font face='verdana' color='#2196f3' ><b><u>" + col[4].replace("'", "") + "</u></b></font>: " + lang
                + "<br/><font face='verdana' color='#2196f3' ><b><u>" + col[5].replace("'", "") + "</u></b></font>: " + flySatModul.getPackage()
                + "<br/><font face='verdana' color='#2196f3' ><b><u>" + col[6].replace("'", "") + "</u></b></font>: " + flySatModul.getSid()
                + "<br/><font face='verdana' color='#2196f3' ><b><u>" + col[7].replace("'", "") + "</u></b></font>: " + flySatModul.getType()
                + "<br/><font face='verdana' color='#2196f3' ><b><u>" + col[8].replace("'", "") + "</u></b></font>: " + flySatModul.getType2()
                + "<br/><font face='verdana' color='#2196f3' ><b><u>" + col[9].replace("'", "") + "</u></b></font>: " + flySatModul.getCaType()
                + "<br/><font face='verdana' color='#2196f3' ><b><u>" + col[10].replace("'", "") + "</u></b></font>: " + flySatModul.getResolution()
                + "<br/>";


        callMethod.sfm.writeAdvancedData(webview, data);
        mAdView = callMethod.sfm.setBannerAd(view);

        callMethod.sfm.sendFirebaseAnalytics(getContext(), "FlySatChannelDetailFragment_general", "webview",
                flySatModul.getChannelName());
    }

    /**
     * Builds a shorter channel summary for the dialog opened from the transponder list. Here
     * quotes become spaces and are then trimmed, so a title "'Name'" becomes "Name".
     */
    private void Set_Dialog_Channel_Info(FlySatModul flySatModul, FlySatModul mfreq) {
        try {
            String[] fieldName = MoveData.csvTitleCh;
            String data = "<font face='verdana' color='#2196f3' ><b><u>" + fieldName[2].replace("'", " ").trim() + "</u></b></font>: " + flySatModul.getChannelName()
                    + "<br/><font face='verdana' color='#2196f3' ><b><u>" + fieldName[5].replace("'", " ").trim() + "</u></b></font>: " + flySatModul.getPackage()
                    + "<br/><font face='verdana' color='#2196f3' ><b><u>" + fieldName[6].replace("'", " ").trim() + "</u></b></font>: " + flySatModul.getSid()
                    + "<br/><font face='verdana' color='#2196f3' ><b><u>" + fieldName[7].replace("'", " ").trim() + "</u></b></font>: " + flySatModul.getType()
                    + "<br/><font face='verdana' color='#2196f3' ><b><u>" + fieldName[8].replace("'", " ").trim() + "</u></b></font>: " + flySatModul.getType2()
                    + "<br/><font face='verdana' color='#2196f3' ><b><u>" + fieldName[9].replace("'", " ").trim() + "</u></b></font>: " + flySatModul.getCaType()
                    + "<br/>";
            // Both the channel and its frequency record go to the dialog along with the HTML text.
            callMethod.fm.webviewThreeCustomDialog(getContext(), getActivity(), data, getString(R.string.adc_channel_info), flySatModul, mfreq);

        } catch (Exception e) {
            e.printStackTrace();
            callMethod.sam.showSnackBarMessage(getView(), getString(R.string.send_select_app_error));
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Search and refresh are always hidden here; every id looked up must exist in the inflated
        // menu, or findItem returns null.
        menu.findItem(R.id.action_search2).setVisible(false);
        menu.findItem(R.id.refresh).setVisible(false);
        // Send and tpList are shown only when the shared tab layout has index 2 selected.
        if (MoveData.tabLayout.getSelectedTabPosition() == 2) {
            menu.findItem(R.id.Send).setVisible(true);
            menu.findItem(R.id.tpList).setVisible(true);
        } else {
            menu.findItem(R.id.Send).setVisible(false);
            menu.findItem(R.id.tpList).setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.Send:
                Intent intent = new Intent(getActivity(), SendMessageActivity.class);
                Bundle bnd = new Bundle();
                // The value 3 is passed under the "select" key to the message screen.
                bnd.putInt("select", 3);
                intent.putExtras(bnd);
                startActivity(intent);
                break;
            case R.id.tpList:
                // Sends the transponder channel list built for position 2.
                callMethod.fm.dataSendActivity(mSameList, getActivity(), "", getContext());
                break;
        }

        // Returns false for every item, so the selection is not marked as handled here.
        return false;
    }

    @Override
    public void onPause() {
        // Pauses the ad before the fragment pauses; the null check covers positions 2 and 3, which
        // never create one.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // The ad is resumed only after the fragment itself has resumed.
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        // Frees the ad before the fragment is destroyed.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();

    }
}
