/*
 * Shows one of four detail pages for a LyngSat channel record, chosen by an integer mode that
 * newInstance stores in the arguments and onCreate reads back. Modes 0 and 1 render the channel's
 * general fields or its transponder's technical fields as HTML in a WebView, with a banner ad.
 * Mode 2 lists every channel that shares the transponder, using the shared tables in MoveData, and
 * opens a detail dialog on click. Mode 3 lists the external links the record has and opens the
 * chosen one in WebViewActivity. The options menu and ad lifecycle hooks act on state that these
 * builders leave in the fields.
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
import com.mg.intelsatfrequencylist.Activity.WebViewActivity;
import com.mg.intelsatfrequencylist.Fonksiyonlar.CallMethod;
import com.mg.intelsatfrequencylist.Fonksiyonlar.DataListAdapter;
import com.mg.intelsatfrequencylist.Fonksiyonlar.MoveData;
import com.mg.intelsatfrequencylist.Fonksiyonlar.NativeAdAdapter;
import com.mg.intelsatfrequencylist.Moduller.ListModul;
import com.mg.intelsatfrequencylist.Moduller.LyngSatModul;
import com.mg.intelsatfrequencylist.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Every builder reads only arrayList.get(0), so the argument list must hold at least one record or
 * the chosen page throws.
 */
public class LyngSatChannelDetailFragment extends Fragment {
    WebView webview;
    GridView dataList;
    AdView mAdView;
    /**
     * Shared helper whose lm, sfm and sam members do the frequency lookup, HTML rendering, ads,
     * analytics and snackbars used below.
     */
    CallMethod callMethod=new CallMethod();
    /**
     * Page mode from the "kdiLoad" argument: 0 general info, 1 technical info, 2 same-transponder
     * channels, 3 links.
     */
    int mPosition;
    ArrayList<LyngSatModul> arrayList;
    /**
     * Set only by mode 2, so it stays null on the other pages; the tpList menu action passes it on
     * as is.
     */
    List<LyngSatModul>mSameList;
    /**
     * Despite the name this is an instance method; it builds a new fragment and does not touch the
     * receiver. The keys "kdiArray" and "kdiLoad" must match the ones onCreate reads.
     */
    public LyngSatChannelDetailFragment newInstance(ArrayList<LyngSatModul> array,int load) {
        LyngSatChannelDetailFragment fragment = new LyngSatChannelDetailFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("kdiArray", array);
        args.putInt("kdiLoad", load);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here, before onCreateView, because that method already needs
        // mPosition to pick a layout.
        mPosition=getArguments().getInt("kdiLoad");
        arrayList=getArguments().getParcelableArrayList("kdiArray");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = null;
        // Any mode outside 0–3 leaves view null, and onViewCreated then calls no builder.
        switch (mPosition) {
            case 0:
                view = inflater.inflate(R.layout.webview_layout,container,false);
                break;
            case 1:
                view = inflater.inflate(R.layout.webview_layout,container,false);
                break;
            case 2:
                view = inflater.inflate(R.layout.data_list_view, container, false);
                break;
            case 3:
                view = inflater.inflate(R.layout.data_list_view, container, false);
                break;
        }
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needed so onCreateOptionsMenu runs for this fragment and can toggle the toolbar items.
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
                other_links(view);
                break;
        }
    }

    /**
     * Builds two lists that must stay index-aligned: list holds the menu rows and arr holds the
     * URL for the same row, so the click handler can pick the link by grid position.
     */
    private void other_links(View view) {
        final ArrayList<String> arr;
        dataList=(GridView)view.findViewById(R.id.listview_items);
        final LyngSatModul lm=arrayList.get(0);
        // The beam link lives on the frequency record, not the channel record, so it is fetched
        // separately through the helper.
        LyngSatModul freq=callMethod.lm.getFreq(lm);
        arr=new ArrayList<>();
        List<ListModul>list=new ArrayList();

        // A link is shown only if it is neither empty nor the literal text "null"; a skipped link
        // adds nothing to either list, so the indices stay in step. For example, with no package
        // link and a teletext link present, teletext is row 0 and arr.get(0).
        if(!lm.getPackageLink().equals("") && !lm.getPackageLink().equals("null")){
            list.add(new ListModul().menu(getString(R.string.package_page),R.mipmap.upright));
            arr.add(lm.getPackageLink());
        }
        if(!lm.getTeletext().equals("") && !lm.getTeletext().equals("null")){
            list.add(new ListModul().menu(getString(R.string.cm_Teletext),R.mipmap.upright));
            arr.add(lm.getTeletext());
        }
        if(!lm.getFreeTvAndRadio().equals("") && !lm.getFreeTvAndRadio().equals("null")){
            list.add(new ListModul().menu(getString(R.string.cm_FreeTvAndRadio),R.mipmap.upright));
            arr.add(lm.getFreeTvAndRadio());
        }
        if(!lm.getStreamTvAndRadio().equals("") && !lm.getStreamTvAndRadio().equals("null")){
            list.add(new ListModul().menu(getString(R.string.cm_StreamTvAndRadio),R.mipmap.upright));
            arr.add(lm.getStreamTvAndRadio());
        }
        if(!lm.getProviderLink().equals("") && !lm.getProviderLink().equals("null")){
            list.add(new ListModul().menu(getString(R.string.c_radio_fill_provider),R.mipmap.upright));
            arr.add(lm.getProviderLink());
        }

        if(!freq.getBeamLink().equals("") && !freq.getBeamLink().equals("null")){
            list.add(new ListModul().menu(getString(R.string.c_radio_fill_beam),R.mipmap.upright));
            arr.add(freq.getBeamLink());
        }

        DataListAdapter adp=new DataListAdapter(getContext(),list,"menu",0);
        dataList.setAdapter(adp);
        dataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is a row index in the plain DataListAdapter, which maps straight onto
                // arr because no ad adapter wraps this grid.
                goToWebPage(arr.get(position));
            }
        });
    }

    /**
     * Hands the URL to WebViewActivity under the "url" key, which that activity is expected to
     * read.
     */
    private void goToWebPage(String link) {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", link);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Collects the channels that share the selected channel's transponder, shows them in an
     * ad-wrapped grid and opens a detail dialog for the clicked one.
     */
    private void the_some_channels_inside_txp(View view) {
        List<LyngSatModul> freqTable,freqList,channelTable;
        freqList=new ArrayList();
        freqTable=MoveData.freqTable;
        channelTable=MoveData.channelTable;
        dataList=(GridView)view.findViewById(R.id.listview_items);
        LinearLayout li=(LinearLayout)view.findViewById(R.id.parent);
        li.setBackgroundColor(getResources().getColor(R.color.gray));
        LyngSatModul lm=arrayList.get(0);         //Burada Transponder verisini alabilmek icin onceden kaydettigim listte ki konumu alıyorum.
        LyngSatModul frq=callMethod.lm.getFreq(lm);

        //freqTable listesinde tp değeri aynı olan frekansları topladım,
        //ardından bu frekansların freqID değerlerini channelTable listesindeki kanalların freqID değerleriyle karşılaştırdım.
        //freqIDleri eşit olanları sameList listesine topladım.
        //Ve en son ise listeyi göstermesi için o listeyi GridViewe gönderdim.
        for(LyngSatModul freqLoad: freqTable){
            // The transponder id is compared case-insensitively, so "TP1" and "tp1" count as the
            // same transponder.
            if(freqLoad.getTXP().equalsIgnoreCase(frq.getTXP())){
                freqList.add(freqLoad);
            }
        }
        final List<LyngSatModul> sameList=new ArrayList<>();
        // Nested scan over the matched frequencies and the full channel table, so cost grows with
        // their product; contains() keeps each channel once, by the element's equals, even if
        // several matched frequencies share its freqId.
        for (LyngSatModul freqItem:freqList){
            for(LyngSatModul channelLoad:channelTable){
                if(freqItem.getFreqId()==channelLoad.getFreqId()){
                    if(!sameList.contains(channelLoad)){
                        sameList.add(channelLoad);
                    }
                }
            }
        }

        DataListAdapter adp=new DataListAdapter(getContext(),sameList,"lyngsat",1);
        dataList.setAdapter(adp);
        // The grid ends up showing the NativeAdAdapter, which wraps adp; click positions therefore
        // refer to the wrapped adapter, not to sameList.
        final NativeAdAdapter nativeAdAdapter=new NativeAdAdapter(getContext(), adp);
        dataList.setAdapter(nativeAdAdapter);
        dataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               // Converts the grid position back to a sameList index by dropping one for each full
               // ten positions: position 25 becomes 25 - 25/10 = 23, and positions 0–9 are
               // unchanged.
               position=position-(position/10);
                LyngSatModul lm=sameList.get(position);
                LyngSatModul channelFrq=callMethod.lm.getFreq(lm);
                Set_Dialog_Channel_Info(lm,channelFrq);
            }
        });
        // Kept so the tpList menu action can send this same list to another screen.
        mSameList=sameList;
        callMethod.sfm.sendFirebaseAnalytics(getContext(),"LyngSatChannelDetailFragment_tp","list",frq.getTXP());
    }

    /**
     * Renders the transponder's technical data; each row pairs a column title with the matching
     * getter on the frequency record.
     */
    private void channel_technical_info(View view) {
        webview=(WebView)view.findViewById(R.id.c_webview);
        // Titles come from the frequency CSV header; indices 1 to 16 are used, so the header must
        // have at least 17 entries. Apostrophes are removed because the markup uses single-quoted
        // attributes.
        String[]title=MoveData.csvTitleFreq;
        LyngSatModul lm=arrayList.get(0);         //Burada Transponder verisini alabilmek icin onceden kaydettigim listte ki konumu alıyorum.
        LyngSatModul freq=callMethod.lm.getFreq(lm);
        String data="<font face='verdana' color='#2196f3' ><b><u>"+title[1].replace("'","")+"</u></b></font>: "+freq.getTXP()
                +"<br/><font face='verdana' color='#2196f3' ><b><u>"+title[2].replace("'","")+"</u></b></font>: "+freq.getFrequency()
                +"<br/><font face='verdana' color='#2196f3' ><b><u>"+title[3].replace("'","")+"</u></b></font>: "+freq.getPolarization()
                +"<br/><font face='verdana' color='#2196f3' ><b><u>"+title[4].replace("'","")+"</u></b></font>: "+freq.getSymbolRate()
                +"<br/><font face='verdana' color='#2196f3' ><b><u>"+title[5].replace("'","")+"</u></b></font>: "+freq.getFEC()
                +"<br/><font face='verdana' color='#2196f3' ><b><u>"+title[6].replace("'","")+"</u></b></font>: "+freq.getSatellite()
                +"<br/><font face='verdana' color='#2196f3' ><b><u>"+title[7].replace("'","")+"</u></b></font>: "+freq.getOrbitalPosition()
                +"<br/><font face='verdana' color='#2196f3' ><b><u>"+title[8].replace("'","")+"</u></b></font>: "+freq.getBeam()
                +"<br/><font face='verdana' color='#2196f3' ><b><u>"+title[9].replace("'","")+"</u></b></font>: "+freq.getdBW()
                +"<br/><font face='verdana' color='#2196f3' ><b><u>"+title[10].replace("'","")+"</u></b></font>: "+freq.getSystem()
                +"<br/><font face='verdana' color='#2196f3' ><b><u>"+title[11].replace("'","")+"</u></b></font>: "+freq.getModulation()
                +"<br/><font face='verdana' color='#2196f3' ><b><u>"+title[12].replace("'","")+"</u></b></font>: "+freq.getOnId()
                +"<br/><font face='verdana' color='#2196f3' ><b><u>"+title[13].replace("'","")+"</u></b></font>: "+freq.getTid()
                +"<br/><font face='verdana' color='#2196f3' ><b><u>"+title[14].replace("'","")+"</u></b></font>: "+freq.getCN_Lock()
                +"<br/><font face='verdana' color='#2196f3' ><b><u>"+title[15].replace("'","")+"</u></b></font>: "+freq.getSource()
                +"<br/><font face='verdana' color='#2196f3' ><b><u>"+title[16].replace("'","")+"</u></b></font>: "+freq.getDate()
                +"<br/>";
        callMethod.sfm.writeAdvancedData(webview,data);
        // The banner is kept in mAdView so onPause, onResume and onDestroy can drive it.
        mAdView = callMethod.sfm.setBannerAd(getView());
        callMethod.sfm.sendFirebaseAnalytics(getContext(),"LyngSatChannelDetailFragment_technical","webview",freq.getFrequency());
    }

    /**
     * Same layout as the technical page but fed from the channel record itself, with titles 2 to
     * 14 of the channel CSV header.
     */
    private void channel_general_info(View view) {
        webview=(WebView)view.findViewById(R.id.c_webview);
        String[]title=MoveData.csvTitleCh;
        LyngSatModul lm=arrayList.get(0);
        String data="<font face='verdana' color='#2196f3' ><b><u>"+title[2].replace("'","")+"</u></b></font>: "+lm.getChNo()
                +"<br/><font face='verdana' color='#2196f3' ><b><u>"+title[3].replace("'","")+"</u></b></font>: "+lm.getChannelName()
                +"<br/><font face='verdana' color='#2196f3' ><b><u>"+title[4].replace("'","")+"</u></b></font>: "+lm.getServiceType()
                +"<br/><font face='verdana' color='#2196f3' ><b><u>"+title[5].replace("'","")+"</u></b></font>: "+lm.getPackage()
                +"<br/><font face='verdana' color='#2196f3' ><b><u>"+title[6].replace("'","")+"</u></b></font>: "+lm.getProvider()
                +"<br/><font face='verdana' color='#2196f3' ><b><u>"+title[7].replace("'","")+"</u></b></font>: "+lm.getResolution()
                +"<br/><font face='verdana' color='#2196f3' ><b><u>"+title[8].replace("'","")+"</u></b></font>: "+lm.getEncryption()
                +"<br/><font face='verdana' color='#2196f3' ><b><u>"+title[9].replace("'","")+"</u></b></font>: "+lm.getSid()
                +"<br/><font face='verdana' color='#2196f3' ><b><u>"+title[10].replace("'","")+"</u></b></font>: "+lm.getV_pid()
                +"<br/><font face='verdana' color='#2196f3' ><b><u>"+title[11].replace("'","")+"</u></b></font>: "+lm.getApid_lang()
                +"<br/><font face='verdana' color='#2196f3' ><b><u>"+title[12].replace("'","")+"</u></b></font>: "+lm.getType()
                +"<br/><font face='verdana' color='#2196f3' ><b><u>"+title[13].replace("'","")+"</u></b></font>: "+lm.getType2()
                +"<br/><font face='verdana' color='#2196f3' ><b><u>"+title[14].replace("'","")+"</u></b></font>: "+lm.getDate()
                +"<br/>";
        callMethod.sfm.writeAdvancedData(webview,data);
        mAdView = callMethod.sfm.setBannerAd(getView());
        callMethod.sfm.sendFirebaseAnalytics(getContext(),"LyngSatChannelDetailFragment_general","webview",lm.getChannelName());
    }



    /**
     * Dialog for a channel clicked on the transponder page. Only a subset of the channel columns
     * is shown (2–6, 12 and 13), and apostrophes in titles become spaces and are trimmed rather
     * than removed.
     */
    private void Set_Dialog_Channel_Info(LyngSatModul lm,LyngSatModul frq) {
        try {
            String[] title = MoveData.csvTitleCh;
            String data = "<font face='verdana' color='#2196f3' ><b><u>" + title[2].replace("'", " ").trim() + "</u></b></font>: " + lm.getChNo()
                    + "<br/><font face='verdana' color='#2196f3' ><b><u>" + title[3].replace("'", " ").trim() + "</u></b></font>: " + lm.getChannelName()
                    + "<br/><font face='verdana' color='#2196f3' ><b><u>" + title[4].replace("'", " ").trim() + "</u></b></font>: " + lm.getServiceType()
                    + "<br/><font face='verdana' color='#2196f3' ><b><u>" + title[5].replace("'", " ").trim() + "</u></b></font>: " + lm.getPackage()
                    + "<br/><font face='verdana' color='#2196f3' ><b><u>" + title[6].replace("'", " ").trim() + "</u></b></font>: " + lm.getProvider()
                    + "<br/><font face='verdana' color='#2196f3' ><b><u>" + title[12].replace("'", " ").trim() + "</u></b></font>: " + lm.getType()
                    + "<br/><font face='verdana' color='#2196f3' ><b><u>" + title[13].replace("'", " ").trim() + "</u></b></font>: " + lm.getType2()
                    + "<br/>";
            // Both the channel and its frequency record are passed, so the dialog can offer
            // actions that need the transponder as well as this HTML.
            callMethod.lm.webviewThreeCustomDialog(getContext(), getActivity(), data, getString(R.string.adc_channel_info), lm, frq);
        }catch (Exception e){
            e.printStackTrace();
            callMethod.sam.showSnackBarMessage(getView(),getString(R.string.send_select_app_error));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Search and refresh are hidden on every page of this fragment.
        MenuItem search = menu.findItem(R.id.action_search2);
        search.setVisible(false);
        MenuItem refresh = menu.findItem(R.id.refresh);
        refresh.setVisible(false);
        // Send and tpList are shown only while tab 2 of the shared tab layout is selected; tpList
        // depends on mSameList, which only the mode-2 page fills.
        if(MoveData.tabLayout.getSelectedTabPosition()==2){
            MenuItem menuItem = menu.findItem(R.id.Send);
            menuItem.setVisible(true);
            MenuItem tpMenu = menu.findItem(R.id.tpList);
            tpMenu.setVisible(true);
        }else {
            MenuItem menuItem = menu.findItem(R.id.Send);
            menuItem.setVisible(false);
            MenuItem tpMenu = menu.findItem(R.id.tpList);
            tpMenu.setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.Send:
                Intent intent = new Intent(getActivity(), SendMessageActivity.class);
                Bundle bundle = new Bundle();
                // The "select" value 2 tells SendMessageActivity which kind of message this screen
                // is sending.
                bundle.putInt("select",2);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.tpList:
                callMethod.lm.dataSendActivity(mSameList,getActivity(),"",getContext());
                break;
        }
        // Returning false leaves the event unconsumed, so the activity or other fragments still
        // get a chance to handle the same item.
        return false;
    }


    @Override
    public void onPause() {
        // mAdView is set only by the two WebView pages, hence the null checks here and in onResume
        // and onDestroy. The ad is paused before the fragment pauses and resumed after it resumes.
        if (mAdView != null)  mAdView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null)  mAdView.resume();
    }

    @Override
    public void onDestroy() {
        // The ad view is destroyed before the fragment's own teardown so it releases its resources
        // while the fragment is still intact.
        if (mAdView != null) mAdView.destroy();
        super.onDestroy();
    }
}
