/*
 * Shows a grid of channels wrapped in a native-ad adapter and opens a detail dialog when a channel
 * is tapped. It also handles menu actions for refresh, search, sending the list and opening a
 * message screen. A shared query flag in SpecialFragmentMethods, keyed by this tab's index and
 * label, chooses between the fragment's own list and MoveData.temp_channel_tv. Search clears the
 * flag and refresh sets it, while grid loading, taps and list sending read it. onCreate needs the
 * arguments that newInstance sets.
 */
package com.mg.intelsatfrequencylist.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.mg.intelsatfrequencylist.Activity.SendMessageActivity;
import com.mg.intelsatfrequencylist.Fonksiyonlar.CallMethod;
import com.mg.intelsatfrequencylist.Fonksiyonlar.DataListAdapter;
import com.mg.intelsatfrequencylist.Fonksiyonlar.MoveData;
import com.mg.intelsatfrequencylist.Fonksiyonlar.NativeAdAdapter;
import com.mg.intelsatfrequencylist.Moduller.FlySatModul;
import com.mg.intelsatfrequencylist.R;

import java.util.List;

public class FlySatAllFragment extends Fragment {
    /**
     * Index into the shared query flags for this tab, taken from the "KanalType" argument.
     */
    int mKanalTypeIndex;
    public FlySatAllFragment() {
        // Required empty public constructor
    }
    GridView dataList;
    List<FlySatModul> mList;
    int mType;
    /**
     * mTabType holds the label passed to the flag methods, such as "3Tabs".
     */
    String mListType,mTabType,mSendTitle;
    CallMethod callMethod = new CallMethod();

    /**
     * The list is stored in the new fragment, not in the arguments, so it is not part of the
     * restored state; onCreate then takes the activity's list.
     */
    public FlySatAllFragment newInstance(int KanalType, String ListType, String sendTitle, String TabCount, List<FlySatModul> list, int type ){
        FlySatAllFragment f = new FlySatAllFragment();
        Bundle args = new Bundle();
        args.putInt("KanalType", KanalType);
        args.putString("ListType",ListType);
        args.putString("mTabType",TabCount);
        args.putString("mSendTitle",sendTitle);
        f.mList = list;
        args.putInt("mType",type);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment the system restores without newInstance takes the list its activity hands
        // every page.
        if (mList == null) mList = MoveData.mFlySatModulList;
        // This requires a fragment built with arguments. getArguments() returns null for a
        // fragment created without them, and this line would then throw.
        mKanalTypeIndex=getArguments().getInt("KanalType");
        mListType=getArguments().getString("ListType");
        mTabType=getArguments().getString("mTabType");
        mSendTitle=getArguments().getString("mSendTitle");
        mType=getArguments().getInt("mType");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.data_list_view, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Initialize must run first so dataList is bound before dataLoadInToolbox sets its
        // adapter.
        Initialize(view);
        dataLoadInToolbox();
    }
    /**
     * The click listener checks the flag again at tap time, so a tap uses the same list the grid
     * was built from, as long as the flag has not changed since.
     */
    private void dataLoadInToolbox(){
        DataListAdapter ldataListAdapter;
        if(callMethod.sfm.iGetQuery(mKanalTypeIndex,mTabType)){
            ldataListAdapter = new DataListAdapter(getContext(), mList,mListType,mType);
        }else {
            ldataListAdapter = new DataListAdapter(getContext(), MoveData.temp_channel_tv,mListType,mType);
        }
        // The grid's adapter is this wrapper, so the click positions it reports include native ad
        // cells as well as channels.
        NativeAdAdapter mNativeAdAdapter = new NativeAdAdapter(getContext(),ldataListAdapter);
        dataList.setAdapter(mNativeAdAdapter);
        dataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView,final View view, final int position, long l) {
                if(callMethod.sfm.iGetQuery(mKanalTypeIndex,mTabType)){
                    Set_Dialog_Channel_Info(mList,position);
                }else{
                    Set_Dialog_Channel_Info(MoveData.temp_channel_tv,position);
                }
            }
        });
    }
    private void Set_Dialog_Channel_Info(List<FlySatModul> list,int position){
        try {
            String[] sTitle = MoveData.csvTitleCh;
            // grid positions include the native ad cells, so map back to the data index
            FlySatModul channel = list.get(position - (position / 10));
            FlySatModul freq = callMethod.fm.getFreq(channel);
            // Labels come from columns 2 and 5–9 of MoveData.csvTitleCh. Every label and value
            // passes through escapeHtml before it goes into the markup.
            String dialogHtml = "<font face='verdana' color='#2196f3' ><b><u>" + escapeHtml(sTitle[2].replace("'"," ").trim()) + "</u></b></font>: " + escapeHtml(channel.getChannelName()) +
                    "<br/><font face='verdana' color='#2196f3' ><b><u>" + escapeHtml(sTitle[5].replace("'"," ").trim()) + "</u></b></font>: " + escapeHtml(channel.getPackage()) +
                    "<br/><font face='verdana' color='#2196f3' ><b><u>" + escapeHtml(sTitle[6].replace("'"," ").trim()) + "</u></b></font>: " + escapeHtml(channel.getSid()) +
                    "<br/><font face='verdana' color='#2196f3' ><b><u>" + escapeHtml(sTitle[7].replace("'"," ").trim()) + "</u></b></font>: " + escapeHtml(channel.getType()) +
                    "<br/><font face='verdana' color='#2196f3' ><b><u>" + escapeHtml(sTitle[8].replace("'"," ").trim()) + "</u></b></font>: " + escapeHtml(channel.getType2()) +
                    "<br/><font face='verdana' color='#2196f3' ><b><u>" + escapeHtml(sTitle[9].replace("'"," ").trim()) + "</u></b></font>: " + escapeHtml(channel.getCaType())+"<br/>";
            callMethod.fm.webviewThreeCustomDialog(getContext(), getActivity(), dialogHtml, getString(R.string.adc_channel_info), channel, freq);
        }catch (Exception e){
            e.printStackTrace();
            callMethod.sam.showSnackBarMessage(getView(),getString(R.string.send_select_app_error));
            dataLoadInToolbox();
        }
    }

    /**
     * String.valueOf turns null into the text "null" before encoding, so a missing channel field
     * shows "null" instead of throwing.
     */
    private static String escapeHtml(Object value){
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    private void Initialize(View view){
        // setHasOptionsMenu is needed, otherwise onOptionsItemSelected is never called for this
        // fragment.
        setHasOptionsMenu(true);
        dataList = (GridView)view.findViewById(R.id.listview_items);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.refresh:
                // Setting the flag to true makes the reload, and later taps and list sending, use
                // the full mList again.
                callMethod.sfm.iSetQuery(mKanalTypeIndex,true,mTabType);
                dataLoadInToolbox();
                break;
            case R.id.action_search2:
                SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
                callMethod.searchChannel(searchView,dataList,mList,getContext(),mListType,0,mType);
                // After a search, the cleared flag makes grid loads, taps and "tpList" sends use
                // MoveData.temp_channel_tv until refresh sets it again.
                callMethod.sfm.iSetQuery(mKanalTypeIndex,false,mTabType);
                break;
            case R.id.tpList:
                if(callMethod.sfm.iGetQuery(mKanalTypeIndex,mTabType)){
                    callMethod.fm.dataSendActivity(mList,getActivity(),mSendTitle,getContext());
                }else{
                    callMethod.fm.dataSendActivity(MoveData.temp_channel_tv,getActivity(),mSendTitle,getContext());
                }
                break;
            case R.id.Send:
                Intent intent = new Intent(getActivity(), SendMessageActivity.class);
                Bundle b = new Bundle();
                b.putInt("select",3);
                intent.putExtras(b);
                startActivity(intent);
                break;
        }
        // Returns false even for items it handles, so normal menu processing continues after this
        // method.
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Logs a "start" event here and a matching "stop" event in onStop, using the same event
        // name.
        callMethod.sfm.sendFirebaseAnalytics(getContext(),"FlySatAllFragment","fragment","start");
    }

    @Override
    public void onStop() {
        super.onStop();
        callMethod.sfm.sendFirebaseAnalytics(getContext(),"FlySatAllFragment","fragment","stop");
    }
}
