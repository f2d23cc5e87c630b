/*
 * Lists channels from a module list in a grid that has native ad slots mixed in. A per-tab flag,
 * read by index and tab name, chooses the source list. When the flag is set the full list passed
 * to newInstance is used, otherwise the shared MoveData.temp_channel_tv. Search clears the flag
 * and refresh sets it, so the adapter, the item clicks and the "tpList" menu action all read the
 * same list. Tapping an item maps the grid position back to a list index and opens an info dialog
 * built from CSV column titles.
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
import com.mg.intelsatfrequencylist.Moduller.LyngSatModul;
import com.mg.intelsatfrequencylist.R;

import java.util.List;

public class LyngSatAllFragment extends Fragment
{
    GridView dataList;
    List<LyngSatModul> mList;
    /**
     * The list layout, the title passed on by the "tpList" menu action, and the tab name used as
     * the query-store key.
     */
    String mListType,mSendTitle,mTabType;
    /**
     * The flag index for this tab and a type value forwarded unchanged to the adapters.
     */
    int mKanalTypeIndex,mType;

    CallMethod callMethod = new CallMethod();

    /**
     * The list is set directly on the field and is not put in the bundle, so it is lost when the
     * system recreates the fragment; onCreate then falls back.
     */
    public LyngSatAllFragment newInstance(int kTypeIndex, String listType, String sendTitle, String mTabTypeS, List<LyngSatModul> mLists, int mType)
    {
        LyngSatAllFragment fragment = new LyngSatAllFragment();
        //bundle for data
        Bundle bundle = new Bundle();
        bundle.putInt("KanalType",kTypeIndex);//type
        bundle.putString("ListType",listType);//type show list and grid
        bundle.putString("mTabType",mTabTypeS);//tab name
        bundle.putString("mSendTitle",sendTitle);//send value data
        fragment.mList = mLists;//channel tv list
        bundle.putInt("mType",mType);
        //set to Fragment
        fragment.setArguments(bundle);
        return fragment;
    }

    //oncreate
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment the system restores without newInstance takes the list its activity hands
        // every page.
        if (mList == null) mList = MoveData.mLygnSatModulList;
        // These keys must match those written in newInstance.
        mKanalTypeIndex = getArguments().getInt("KanalType");
        mListType = getArguments().getString("ListType");
        mTabType = getArguments().getString("mTabType");
        mSendTitle = getArguments().getString("mSendTitle");
        mType = getArguments().getInt("mType");
    }

    //on create view
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.data_list_view, container,false);
    }

    //on view
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Initialize(view);
        dataLoadInToolbox();
    }

    //data load to toolbox
    private void dataLoadInToolbox()
    {
        DataListAdapter dataListAdapter;

        // A set flag selects the full list, and a cleared flag selects the shared temporary list.
        if(callMethod.sfm.iGetQuery(mKanalTypeIndex, mTabType))
            dataListAdapter = new DataListAdapter(getContext(), mList, mListType, mType);
        else
            dataListAdapter = new DataListAdapter(getContext(), MoveData.temp_channel_tv, mListType, mType);

        // The native ad adapter wraps the data adapter, so grid positions include ad cells;
        // Set_Dialog_Channel_Info corrects for that.
        NativeAdAdapter mAdapter = new NativeAdAdapter(getContext(),dataListAdapter);
        dataList.setAdapter(mAdapter);

        dataList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                // Reads the flag again at click time, so the index is resolved against the same
                // list that the adapter was built from.
                if (callMethod.sfm.iGetQuery(mKanalTypeIndex, mTabType))
                    Set_Dialog_Channel_Info(mList, i);
                else
                    Set_Dialog_Channel_Info(MoveData.temp_channel_tv, i);
            }
        });
    }//end data load

    //on click
    private void Set_Dialog_Channel_Info(List<LyngSatModul> channelList, int i)
    {
        try
        {
            String[] csv_title_ch = MoveData.csvTitleCh;
            LyngSatModul channel;
            LyngSatModul freq;

            // Subtracts one position per ten to skip ad cells: i=23 gives 23-2=21 and i=9 gives 9.
            channel = channelList.get(i - (i/10));//for deleting ad index
            freq = callMethod.lm.getFreq(channel);

            // Uses csvTitleCh entries 2 to 6, 12 and 13 as labels, with apostrophes replaced by
            // spaces so they cannot end the quoted HTML attributes.
            String dialogHtml = "<font face='verdana' color='#2196f3' ><b><u>" + csv_title_ch[2].replace("'", " ").trim() + "</u></b></font>: " + channel.getChNo()
                    + "<br/><font face='verdana' color='#2196f3' ><b><u>" + csv_title_ch[3].replace("'", " ").trim() + "</u></b></font>: " + channel.getChannelName()
                    + "<br/><font face='verdana' color='#2196f3' ><b><u>" + csv_title_ch[4].replace("'", " ").trim() + "</u></b></font>: " + channel.getServiceType()
                    + "<br/><font face='verdana' color='#2196f3' ><b><u>" + csv_title_ch[5].replace("'", " ").trim() + "</u></b></font>: " + channel.getPackage()
                    + "<br/><font face='verdana' color='#2196f3' ><b><u>" + csv_title_ch[6].replace("'", " ").trim() + "</u></b></font>: " + channel.getProvider()
                    + "<br/><font face='verdana' color='#2196f3' ><b><u>" + csv_title_ch[12].replace("'", " ").trim() + "</u></b></font>: " + channel.getType()
                    + "<br/><font face='verdana' color='#2196f3' ><b><u>" + csv_title_ch[13].replace("'", " ").trim() + "</u></b></font>: " + channel.getType2() + "<br/>";

            callMethod.lm.webviewThreeCustomDialog(this.getContext(), this.getActivity(), dialogHtml, getString(R.string.adc_channel_info), channel, freq);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            callMethod.sam.showSnackBarMessage(getView(),getString(R.string.send_select_app_error));
            dataLoadInToolbox();
        }
    }

    //init
    private void Initialize(View view)
    {
        setHasOptionsMenu(true);
        dataList = view.findViewById(R.id.listview_items);
        LinearLayout linearLayout = view.findViewById(R.id.parent);
        linearLayout.setBackgroundColor(getResources().getColor(R.color.gray));
    }

    //get value to option
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent sendIntent;

        int id = item.getItemId();
        switch (id)
        {
            case R.id.action_search2:
                // After wiring the search view, clears the flag so that later loads and clicks use
                // the temporary list.
                SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
                callMethod.searchChannel(searchView,dataList,mList,getContext(), mListType, 0,mType);
                callMethod.sfm.iSetQuery(mKanalTypeIndex, false, mTabType);
                break;
            case R.id.refresh:
                // Sets the flag again before reloading, so the full list returns.
                callMethod.sfm.iSetQuery(mKanalTypeIndex, true, mTabType);
                dataLoadInToolbox();
                break;
            case R.id.tpList:
                if(callMethod.sfm.iGetQuery(mKanalTypeIndex, mTabType))
                    callMethod.lm.dataSendActivity(mList,getActivity(),mSendTitle,getContext());
                else
                    callMethod.lm.dataSendActivity(MoveData.temp_channel_tv,getActivity(),mSendTitle,getContext());
                break;
            case R.id.Send:
                sendIntent = new Intent(getActivity(),SendMessageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("select", 2);
                sendIntent.putExtras(bundle);
                startActivity(sendIntent);
                break;
        }

        // Returns false even for handled items, so the menu event is never reported as consumed.
        return false;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Logs an analytics start event each time the fragment becomes visible; onStop logs the
        // matching stop.
        callMethod.sfm.sendFirebaseAnalytics(getContext(), "LyngSatAllFragment", "fragment", "start");
    }

    @Override
    public void onStop()
    {
        super.onStop();
        callMethod.sfm.sendFirebaseAnalytics(getContext(), "LyngSatAllFragment", "fragment", "stop");
    }

}
