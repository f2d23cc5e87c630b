/*
 * Shows a grid of KingOfSatModul channels with a native ad adapter wrapped around the data
 * adapter, and opens an HTML info dialog for a tapped channel. One flag decides which list backs
 * the grid, the click lookup and the tpList action. The flag is read through
 * callMethod.sfm.iGetQuery with the channel type index and tab type: true picks the fragment's own
 * list, and false picks MoveData.temp_channel_tv. The search action sets that flag false, and
 * refresh sets it true and reloads. Arguments come from newInstance and are read in onCreate
 * before onViewCreated builds the adapter.
 */
package com.mg.intelsatfrequencylist.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.mg.intelsatfrequencylist.Activity.SendMessageActivity;
import com.mg.intelsatfrequencylist.Fonksiyonlar.CallMethod;
import com.mg.intelsatfrequencylist.Fonksiyonlar.DataListAdapter;
import com.mg.intelsatfrequencylist.Fonksiyonlar.MoveData;
import com.mg.intelsatfrequencylist.Fonksiyonlar.NativeAdAdapter;
import com.mg.intelsatfrequencylist.Moduller.KingOfSatModul;
import com.mg.intelsatfrequencylist.R;

import java.util.List;

public class KingOfSatAllFragment extends Fragment {
    String mListType,mTabType,mSendTitle;
    int mKanalTypeIndex,mType;
    GridView dataList;
    List<KingOfSatModul> mList;
    /**
     * Helper used for the query flag, search, dialog, snackbar and analytics calls; each fragment
     * instance creates its own.
     */
    CallMethod<KingOfSatModul> callMethod=new CallMethod<KingOfSatModul>();

    public KingOfSatAllFragment() {
    }

    /**
     * Called on an existing instance but returns a new fragment, so the caller must attach the
     * returned one, since only it holds the arguments and the list.
     */
    public KingOfSatAllFragment newInstance(int kanalType, String listType, String mSendTitle,String mTabType, List<KingOfSatModul> list, int mType) {
        KingOfSatAllFragment f = new KingOfSatAllFragment();
        Bundle b = new Bundle();
        b.putInt("KanalType", kanalType);
        b.putString("ListType", listType);
        b.putString("mTabType", mTabType);
        b.putString("mSendTitle", mSendTitle);
        // The list goes to the new fragment; it is not put in the Bundle, so onCreate restores
        // only the other arguments.
        f.mList=list;
        b.putInt("mType", mType);
        f.setArguments(b);
        return f;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment the system restores without newInstance takes the list its activity hands
        // every page.
        if (mList == null) mList = MoveData.mKingOfSatModulList;

         // getArguments() must be non-null here, so the fragment has to be built through
         // newInstance or restored with the arguments it was given.
         this.mKanalTypeIndex= getArguments().getInt("KanalType");
         this.mListType= getArguments().getString("ListType");
         this.mTabType= getArguments().getString("mTabType");
         this.mSendTitle= getArguments().getString("mSendTitle");
         this.mType= getArguments().getInt("mType");

    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.data_list_view, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Initialize(view);
        dataLoadInToolbox();
    }
    private void dataLoadInToolbox() {

        // The flag is read again on each load and each click rather than cached, so a change made
        // by the search or refresh actions takes effect on the next call.
        DataListAdapter<KingOfSatModul> data_atapter = callMethod.sfm.iGetQuery(mKanalTypeIndex,mTabType)?new DataListAdapter<>(getContext(), mList,mListType,mType):new DataListAdapter<>(getContext(), MoveData.temp_channel_tv,mListType,mType);
         // The ad wrapper's positions include ad slots, which is why click positions are adjusted
         // in Set_Dialog_Channel_Info.
         NativeAdAdapter adapter = new NativeAdAdapter(getContext(), data_atapter);
        dataList.setAdapter(adapter);
        dataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Repeats the adapter's flag check so the position is looked up in the list the
                // grid shows, as long as the flag has not changed since the adapter was set.
                if (callMethod.sfm.iGetQuery(mKanalTypeIndex,mTabType)){
                    Set_Dialog_Channel_Info(mList, i);
                }else {
                    Set_Dialog_Channel_Info(MoveData.temp_channel_tv, i);
                }
            }
        });
    }
    private void Initialize(View view) {
        // Without this, the menu actions handled in onOptionsItemSelected would not reach this
        // fragment.
        setHasOptionsMenu(true);
        dataList = (GridView) view.findViewById(R.id.listview_items);
        LinearLayout lnr = (LinearLayout) view.findViewById(R.id.parent);
        lnr.setBackgroundColor(getResources().getColor(R.color.gray));
    }
    private void Set_Dialog_Channel_Info(List<KingOfSatModul> list,int pos){
        try {
        String[] title_channel = MoveData.csvTitleCh;
        String[] freqTitles = MoveData.csvTitleFreq;
        // Skip the native ad slot inserted after every ten items
        pos = pos - pos / 10;
            KingOfSatModul channel = list.get(pos);
            // The orbital position, satellite, beam and provider rows in the dialog come from this
            // record, not from the channel.
            KingOfSatModul freq = callMethod.km.getFreq(channel);
        String linkPackage = callMethod.km.editString(channel.getPackage(),"/",", ");
        String linkEncrption = callMethod.km.editString(channel.getEncryption(), ",", ", ");
        // This needs at least 16 entries in title_channel and 14 in freqTitles. Each
        // header has single quotes replaced by spaces and is trimmed before going into the HTML.
        String dialogHtml = "<font face='verdana' color='#2196f3' ><b><u>" + title_channel[2].replace("'"," ").trim() + "</u></b></font>: " + channel.getChannelName() + "<br/><font face='verdana' color='#2196f3' ><b><u>" + title_channel[3].replace("'"," ").trim() + "</u></b></font>: " + channel.getCountry() + "<br/><font face='verdana' color='#2196f3' ><b><u>" + title_channel[4].replace("'"," ").trim() + "</u></b></font>: " + channel.getCategory() + "<br/><font face='verdana' color='#2196f3' ><b><u>" + title_channel[5].replace("'"," ").trim() + "</u></b></font>: " + linkPackage + "<br/><font face='verdana' color='#2196f3' ><b><u>" + title_channel[7].replace("'"," ").trim() + "</u></b></font>: " + linkEncrption + "<br/><font face='verdana' color='#2196f3' ><b><u>" + freqTitles[1].replace("'"," ").trim() + "</u></b></font>: " + freq.getOrbitalPosition() + "<br/><font face='verdana' color='#2196f3' ><b><u>" + freqTitles[2].replace("'"," ").trim() + "</u></b></font>: " + freq.getSatellite() + "<br/><font face='verdana' color='#2196f3' ><b><u>" + freqTitles[7].replace("'"," ").trim() + "</u></b></font>: " + freq.getBeam() + "<br/><font face='verdana' color='#2196f3' ><b><u>" + freqTitles[13].replace("'"," ").trim() + "</u></b></font>: " + freq.getProvider() + "<br/><font face='verdana' color='#2196f3' ><b><u>" + title_channel[15].replace("'"," ").trim() + "</u></b></font>: " + channel.getUpdate() + "<br/>";
        callMethod.km.webviewThreeCustomDialog(getContext(),getActivity(),dialogHtml,getString(R.string.adc_channel_info),channel, freq);
    } catch (Exception e) {
        // Any failure here, such as a position past the end of the list or a short header array,
        // shows a snackbar and rebuilds the adapter instead of crashing.
        e.printStackTrace();
        callMethod.sam.showSnackBarMessage(getView(), getString(R.string.send_select_app_error));
        dataLoadInToolbox();
    }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_search2:

                SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
                callMethod.searchChannel(searchView,dataList,mList,getContext(),mListType,0,mType);
                // Once search is set up, the flag is set false, so later loads, clicks and tpList
                // use MoveData.temp_channel_tv.
                callMethod.sfm.iSetQuery(mKanalTypeIndex,false,mTabType);
                break;
            case R.id.tpList:
                if (!callMethod.sfm.iGetQuery(mKanalTypeIndex,mTabType)) {
                    // Sends whichever list the flag currently selects, matching what the grid
                    // shows.
                    callMethod.km.dataSendActivity(MoveData.temp_channel_tv, getActivity(),mSendTitle,getContext());
                }
                else {
                    callMethod.km.dataSendActivity(mList,getActivity(),mSendTitle,getContext());
                }
                break;
            case R.id.Send:
                Intent i = new Intent(getActivity(), SendMessageActivity.class);
                Bundle b = new Bundle();
                b.putInt("select", 1);
                i.putExtras(b);
                startActivity(i);
                break;
            case R.id.refresh:
                // Setting the flag true before reloading switches the grid, clicks and tpList back
                // to mList.
                callMethod.sfm.iSetQuery(mKanalTypeIndex,true,mTabType);
                dataLoadInToolbox();
                break;
            default:
                break;
        }
        // Returning false in every case, including the handled ones, lets normal menu processing
        // go on after this fragment.
        return false;
    }
    @Override
    public void onStart() {
        super.onStart();
        // Start and stop events are logged in pairs under this fragment's name.
        callMethod.sfm.sendFirebaseAnalytics(getContext(), "KingOfSatAllFragment", "fragment", "start");
    }
    @Override
    public void onStop() {
        super.onStop();
        callMethod.sfm.sendFirebaseAnalytics(getContext(), "KingOfSatAllFragment", "fragment", "stop");
    }

}
