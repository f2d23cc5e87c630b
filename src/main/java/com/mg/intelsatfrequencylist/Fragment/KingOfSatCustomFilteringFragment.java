/*
 * Shows one page of KingOfSat channels in a grid and lets the user build a custom filter over
 * them. The create-filter button first splits the page's channel list into static MoveData groups:
 * TV, radio, data and empty, then SD, HD, UHD and 3D among the TV channels. It then opens a dialog
 * whose OK handler merges the checked groups, keeps free or encrypted channels, optionally sorts
 * by name and shows the result held in mLocalTempChannel. A query flag, keyed by channel type and
 * tab and read through callMethod.sfm, decides whether the grid, item taps and the send action use
 * mLocalTempChannel or MoveData.temp_channel_custom. OK and refresh set that flag true, and search
 * sets it false.
 */
package com.mg.intelsatfrequencylist.Fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.mg.intelsatfrequencylist.Activity.SendMessageActivity;
import com.mg.intelsatfrequencylist.Fonksiyonlar.CallMethod;
import com.mg.intelsatfrequencylist.Fonksiyonlar.DataListAdapter;
import com.mg.intelsatfrequencylist.Fonksiyonlar.MoveData;
import com.mg.intelsatfrequencylist.Fonksiyonlar.NativeAdAdapter;
import com.mg.intelsatfrequencylist.Moduller.KingOfSatModul;
import com.mg.intelsatfrequencylist.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;

public class KingOfSatCustomFilteringFragment extends Fragment
{
    /**
     * Together with mTabType, this is the key for the query flag that callMethod.sfm reads and
     * writes. It comes from the "KanalType" argument.
     */
    int mKanalTypeIndex;

    /**
     * Passed unchanged to every DataListAdapter and to searchChannel.
     */
    String mListType;

    /**
     * Title handed to dataSendActivity by the tpList action.
     */
    String mSendTitle;

    /**
     * Passed unchanged to every DataListAdapter and to searchChannel.
     */
    int mType;

    String mTabType;

    /**
     * These dialog views are looked up again each time customDialog builds a dialog, so they refer
     * to the most recently opened one. They stay null until the first dialog opens.
     */
    CheckBox checkBoxCIKanallar;

    CheckBox checkBoxFreeKanallar;

    CheckBox checkBox3DKanallar;

    CheckBox checkBoxUHDKanallar;

    CheckBox checkBoxHDKanallar;

    CheckBox checkBoxSDKanallar;

    CheckBox checkBoxRDKanallar;

    CheckBox checkBoxNullKanallar;

    CheckBox checkBoxDataKanallar;

    CheckBox checkBoxEnableSort;

    Button okButton;

    Button cancelButton;

    RadioButton radioSort;

    RadioButton radioReverse;

    GridView dataList;

    ImageButton buttonCreateFiltering;

    @SuppressWarnings("all")
    CallMethod callMethod = new CallMethod<>();

    /**
     * Each instance's own list, set in newInstance; sd_hd_rd reads it.
     */
    List<KingOfSatModul> mList;

    /**
     * Result of the last OK in the filter dialog. It starts empty, and the OK handler replaces it
     * with a new list each time, so adapters built before that keep the old list.
     */
    List<KingOfSatModul> mLocalTempChannel = new ArrayList<>();

    /**
     * Instance method that builds and returns a different fragment, leaving the caller's own
     * fields untouched. The Bundle keys written here must match the ones onCreate reads.
     */
    public KingOfSatCustomFilteringFragment newInstance(int mType_Channel,
                                                        String mListTypeTemp,
                                                        String mSendTitleTemp,
                                                        String mTabTypeTemp,
                                                        List<KingOfSatModul> mListTemp,
                                                        int mTypeTemp)
    {
        KingOfSatCustomFilteringFragment mFragment = new KingOfSatCustomFilteringFragment();

        Bundle mBundle = new Bundle();
        mBundle.putInt("KanalType", mType_Channel);
        mBundle.putString("ListType", mListTypeTemp);
        mBundle.putString("mTabType",mTabTypeTemp);
        mBundle.putString("mSendTitle",mSendTitleTemp);
        // The channel list goes into the new fragment instead of the Bundle, so it is not part of
        // the saved arguments.
        mFragment.mList = mListTemp;
        mBundle.putInt("mType",mTypeTemp);
        mFragment.setArguments(mBundle);

        return mFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A fragment the system restores without newInstance takes the list its activity hands
        // every page.
        if (mList == null) mList = MoveData.mKingOfSatModulList;

        // Needs the arguments set by newInstance, read back under the same keys.
        mKanalTypeIndex = getArguments().getInt("KanalType");
        mListType = getArguments().getString("ListType");
        mTabType = getArguments().getString("mTabType");
        mSendTitle = getArguments().getString("mSendTitle");
        mType = getArguments().getInt("mType");

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.data_list_view_filtering, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        Initialize(view);

        dataLoadInToolbox();
    }

    /**
     * Rebuilds every MoveData group from mList, so the dialog always works on this page's current
     * channels. Because the groups are static, each run replaces whatever an earlier run stored
     * there.
     */
    private void sd_hd_rd()
    {
        MoveData.tv_channel.clear();
        MoveData.radio_channel.clear();
        MoveData.data_channel.clear();
        MoveData.null_channel.clear();
        MoveData.custom_filtering.clear();

        // custom_filtering keeps the whole page list. The OK handler falls back to it when no
        // group is picked, or when the result is empty and sorting is on.
        MoveData.custom_filtering.addAll(mList);

        // sort channels into TV, radio, data and empty groups by their PIDs
        for (KingOfSatModul km : mList)
        {
            // The pattern matches any string holding at least one digit, so "0" counts as set but
            // "" does not. The tests run in the order video, audio, service id, and each channel
            // lands in exactly one group. For example, an empty video PID with audio PID "512"
            // makes a radio channel.
            Boolean data_tspid = km.getSid().matches(".*[0-9].*");
            Boolean tv_vpid = km.getV_pid().matches(".*[0-9].*");
            Boolean tv_apid = km.getA_pid().matches(".*[0-9].*");

            if (tv_vpid)
            {
                MoveData.tv_channel.add(km);
            }
            else if (tv_apid)
            {
                MoveData.radio_channel.add(km);
            }
            else if (data_tspid)
            {
                MoveData.data_channel.add(km);
            }
            else
            {
                MoveData.null_channel.add(km);
            }

        }

        MoveData.sd_channel.clear();
        MoveData.hd_channel.clear();
        MoveData.uhd_channel.clear();
        MoveData.o3d_channel.clear();

        // Unlike the first pass, these tests are independent ifs, so one TV channel can join
        // several groups. An "Ultra HD" 3DTV channel goes into both UHD and 3D, and an H.265
        // channel with an empty type goes into both SD and UHD. The OK handler lists such a
        // channel once.
        for (int i = 0; i < MoveData.tv_channel.size(); i++)
        {
            KingOfSatModul km = (KingOfSatModul) MoveData.tv_channel.get(i);

            // SD, HD and UHD compare the type text ignoring case, but the 3D test is a
            // case-sensitive substring test. A TV channel typed "HD" whose video PID lacks "H.265"
            // joins none of these groups.
            if ("".equalsIgnoreCase(km.getType()))
            {
                MoveData.sd_channel.add(km);
            }
            if ("High Definition".equalsIgnoreCase(km.getType()))
            {
                MoveData.hd_channel.add(km);
            }

            if ("Ultra HD".equalsIgnoreCase(km.getType()) || km.getV_pid().contains("H.265"))
            {
                MoveData.uhd_channel.add(km);
            }

            if (km.getType().contains("3DTV"))
            {
                MoveData.o3d_channel.add(km);
            }
        }

    }

    /**
     * Wires the create-filter button, then attaches an adapter and a tap handler. It runs from
     * onViewCreated, from refresh and after a failed tap, and each run replaces the earlier
     * adapter and listeners.
     */
    private void dataLoadInToolbox()
    {
        // Grouping has to run before the dialog opens, because the OK handler reads the MoveData
        // groups that sd_hd_rd fills.
        buttonCreateFiltering.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                sd_hd_rd();
                customDialog();
            }
        });

        DataListAdapter mAdapter = null;

        // The query flag for this channel type and tab chooses the source list. Item taps and the
        // tpList action read the same flag, so taps resolve against the list on screen. When the
        // flag selects mLocalTempChannel before any filter has run, that list is empty.
        if (callMethod.sfm.iGetQuery(mKanalTypeIndex,mTabType))
        {
            if (mLocalTempChannel != null)
            {
                mAdapter = new DataListAdapter<>(getContext(),
                        mLocalTempChannel,
                        mListType,
                        mType);
            }
        }
        else
        {
            mAdapter = new DataListAdapter<>(getContext(),
                    MoveData.temp_channel_custom,
                    mListType,
                    mType);
        }

        // The list adapter is wrapped in NativeAdAdapter before it reaches the grid. Tap positions
        // are therefore grid positions, which Set_Dialog_Channel_Info converts before indexing
        // into the list.
        if (mAdapter != null)
        {
            NativeAdAdapter nAdapter = new NativeAdAdapter(getContext(), mAdapter);
            dataList.setAdapter(nAdapter);
        }

        dataList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                if (callMethod.sfm.iGetQuery(mKanalTypeIndex,mTabType))
                {
                    Set_Dialog_Channel_Info(mLocalTempChannel, position);
                }
                else
                {
                    Set_Dialog_Channel_Info(MoveData.temp_channel_custom, position);
                }
            }
        });

    }

    /**
     * Builds an HTML summary of one channel and of the frequency record returned by
     * callMethod.km.getFreq. It then passes that text and both records to
     * callMethod.km.webviewThreeCustomDialog.
     */
    private void Set_Dialog_Channel_Info(List<KingOfSatModul> km_temp, int position)
    {
        try
        {
            // Column titles are taken from the CSV header arrays by fixed index, so the indexes
            // below must follow the header layout.
            String[] mTitleTemp = MoveData.csvTitleCh;
            String[] mTitleFreqTemp = MoveData.csvTitleFreq;

            // Subtracts one for every full ten grid positions before indexing: position 9 gives
            // index 9, 10 gives 9 and 25 gives 23.
            KingOfSatModul km = km_temp.get(position - (position / 10));

            KingOfSatModul kmFreq = callMethod.km.getFreq(km);

            // Every value passes through htmlText, so characters such as < or & in channel data
            // stay plain text. Apostrophes in the titles become spaces before trimming.
            String mInfo_Content = "<font face='verdana' color='#2196f3' ><b><u>" + mTitleTemp[2].replace("'", " ").trim() + "</u></b></font>"
                    + ": " + htmlText(km.getChannelName()) + "<br/>"


                    + "<font face='verdana' color='#2196f3' ><b><u>" + mTitleTemp[3].replace("'", " ").trim() + "</u></b></font>"
                    + ": " + htmlText(km.getCountry()) + "<br/>"


                    + "<font face='verdana' color='#2196f3' ><b><u>" + mTitleTemp[4].replace("'", " ").trim() + "</u></b></font>"
                    + ": " + htmlText(km.getCategory()) + "<br/>"


                    + "<font face='verdana' color='#2196f3' ><b><u>" + mTitleTemp[5].replace("'", " ").trim() + "</u></b></font>"
                    + ": " + htmlText(callMethod.km.editString(km.getPackage(), "/",", ")) + "<br/>"

                    + "<font face='verdana' color='#2196f3' ><b><u>" + mTitleTemp[7].replace("'", " ").trim() + "</u></b></font>"
                    + ": " + htmlText(callMethod.km.editString(km.getEncryption(), ",", ", ")) + "<br/>"


                    + "<font face='verdana' color='#2196f3' ><b><u>" + mTitleFreqTemp[1].replace("'", " ").trim() + "</u></b></font>"
                    + ": " + htmlText(kmFreq.getOrbitalPosition()) + "<br/>"

                    + "<font face='verdana' color='#2196f3' ><b><u>" + mTitleFreqTemp[2].replace("'", " ").trim() + "</u></b></font>"
                    + ": " + htmlText(kmFreq.getSatellite()) + "<br/>"

                    + "<font face='verdana' color='#2196f3' ><b><u>" + mTitleFreqTemp[7].replace("'", " ").trim() + "</u></b></font>"
                    + ": " + htmlText(kmFreq.getBeam()) + "<br/>"

                    + "<font face='verdana' color='#2196f3' ><b><u>" + mTitleFreqTemp[13].replace("'", " ").trim() + "</u></b></font>"
                    + ": " + htmlText(kmFreq.getProvider()) + "<br/>"


                    + "<font face='verdana' color='#2196f3' ><b><u>" + mTitleTemp[15].replace("'", " ").trim() + "</u></b></font>"
                    + ": " + htmlText(km.getUpdate()) + "<br/>";

            callMethod.km.webviewThreeCustomDialog(getContext(),
                    getActivity(),
                    mInfo_Content,
                    getString(R.string.adc_channel_info),
                    km,
                    kmFreq);
        }
        catch (Exception e)
        {
            // Any failure while building or showing the info, such as an index past the end of the
            // list, shows a snackbar and then rebuilds the grid through dataLoadInToolbox.
            e.printStackTrace();
            callMethod.sam.showSnackBarMessage(getView(), getString(R.string.send_select_app_error));
            dataLoadInToolbox();
        }

    }

    /**
     * Returns false for every item, handled or not, so the menu event is never consumed here.
     * Items reach this method only because Initialize calls setHasOptionsMenu(true).
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.tpList:
            {
                // Sends whichever list the grid currently shows, chosen by the same query flag
                // that item taps use.
                if (callMethod.sfm.iGetQuery(mKanalTypeIndex, mTabType))
                {
                    callMethod.km.dataSendActivity(mLocalTempChannel,
                            getActivity(),
                            mSendTitle,
                            getContext());
                }
                else
                {
                    callMethod.km.dataSendActivity(MoveData.temp_channel_custom,
                            getActivity(),
                            mSendTitle,
                            getContext());
                }
                break;
            }

            // With the flag true the reload shows mLocalTempChannel, the last custom filter
            // result, which is empty if no filter has run yet.
            case R.id.refresh:
            {
                // we set true
                callMethod.sfm.iSetQuery(mKanalTypeIndex, true, mTabType);

                // then reload the data
                dataLoadInToolbox();

                break;
            }

            // Search runs within mLocalTempChannel, then the flag is cleared. From then on,
            // reloads, taps and tpList use MoveData.temp_channel_custom until OK or refresh sets
            // the flag again.
            case R.id.action_search2:
            {
                // search button
                SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);

                // call searchChannel method
                callMethod.searchChannel(searchView, dataList, mLocalTempChannel, getContext(), mListType, 1, mType);

                // we set false when "searchChannel" is active
                callMethod.sfm.iSetQuery(mKanalTypeIndex, false, mTabType);

                break;
            }

            case R.id.Send:
            {
                // "Send" button
                Intent sendIntent = new Intent(getActivity(), SendMessageActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putInt("select", 1);
                sendIntent.putExtras(mBundle);
                startActivity(sendIntent);

                break;
            }
        }
        return false;
    }

    /**
     * Each call builds a fresh Dialog and rebinds the checkbox, radio and button fields to its
     * views, so the listeners read the dialog that is open. Nothing changes until OK is pressed;
     * cancel only closes the dialog.
     */
    private void customDialog()
    {
        final Dialog dialog = new Dialog(getContext());

        dialog.setContentView(R.layout.kingofsat_custom_dialog);
        dialog.setTitle(R.string.c_custom_filtering);

        checkBox3DKanallar = (CheckBox) dialog.findViewById(R.id.checkbox3DKanallar);
        checkBoxDataKanallar = (CheckBox) dialog.findViewById(R.id.checkboxDataKanallar);
        checkBoxNullKanallar = (CheckBox) dialog.findViewById(R.id.checkboxNullKanallar);
        checkBoxHDKanallar = (CheckBox) dialog.findViewById(R.id.checkboxHDKanallar);
        checkBoxUHDKanallar = (CheckBox) dialog.findViewById(R.id.checkboxUHDKanallar);
        checkBoxSDKanallar = (CheckBox) dialog.findViewById(R.id.checkboxSDKanallar);
        checkBoxRDKanallar = (CheckBox) dialog.findViewById(R.id.checkboxRDKanallar);
        checkBoxFreeKanallar = (CheckBox) dialog.findViewById(R.id.checkboxFreeKanallar);
        checkBoxCIKanallar = (CheckBox) dialog.findViewById(R.id.checkboxCIKanallar);
        checkBoxEnableSort = (CheckBox) dialog.findViewById(R.id.checkboxEnableSort);
        radioSort = (RadioButton) dialog.findViewById(R.id.radioSort);
        radioReverse = (RadioButton) dialog.findViewById(R.id.radioReverseSort);
        okButton = (Button) dialog.findViewById(R.id.okButton);
        cancelButton = (Button) dialog.findViewById(R.id.cancelButton);

        // The sort direction stays disabled until the enable-sort box is checked, and unchecking
        // that box disables it again.
        radioSort.setEnabled(false);
        radioReverse.setEnabled(false);

        checkBoxEnableSort.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (isChecked)
                {
                    radioSort.setEnabled(true);
                    radioReverse.setEnabled(true);
                }
                else
                {
                    radioSort.setEnabled(false);
                    radioReverse.setEnabled(false);
                }

                // send to firebase
                callMethod.sfm.sendFirebaseAnalytics(getContext(), "KingOfSatCustomFiltering_sort", "cb", String.valueOf(isChecked));
            }
        });

        // okButton
        okButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // send to firebase
                callMethod.sfm.sendFirebaseAnalytics(getContext(), "KingOfSatCustomFiltering_ok", "button", "true");

                // create new array
                mLocalTempChannel = new ArrayList<>();

                // check selection
                int count = 0;

                if (checkBoxSDKanallar.isChecked() && !MoveData.sd_channel.isEmpty())
                {
                    // add items
                    mLocalTempChannel.addAll(MoveData.sd_channel);

                    // add count
                    count++;
                }

                if (checkBoxHDKanallar.isChecked() && !MoveData.hd_channel.isEmpty())
                {
                    // add items
                    mLocalTempChannel.addAll(MoveData.hd_channel);

                    // add count
                    count++;
                }

                if (checkBoxUHDKanallar.isChecked() && !MoveData.uhd_channel.isEmpty())
                {
                    // add items
                    mLocalTempChannel.addAll(MoveData.uhd_channel);

                    // add count
                    count++;
                }

                if (checkBox3DKanallar.isChecked() && !MoveData.o3d_channel.isEmpty())
                {
                    // add items
                    mLocalTempChannel.addAll(MoveData.o3d_channel);

                    // add count
                    count++;
                }

                if (checkBoxDataKanallar.isChecked() && !MoveData.data_channel.isEmpty())
                {
                    // add items
                    mLocalTempChannel.addAll(MoveData.data_channel);

                    // add count
                    count++;
                }

                if (checkBoxNullKanallar.isChecked() && !MoveData.null_channel.isEmpty())
                {
                    // add items
                    mLocalTempChannel.addAll(MoveData.null_channel);

                    // add count
                    count++;
                }

                if (checkBoxRDKanallar.isChecked() && !MoveData.radio_channel.isEmpty())
                {
                    // add items
                    mLocalTempChannel.addAll(MoveData.radio_channel);

                    // add count
                    count++;
                }

                // a channel in two checked groups is listed once
                mLocalTempChannel = new ArrayList<>(new LinkedHashSet<>(mLocalTempChannel));

                // true when no channel type is selected
                boolean noneChecked = false;

                // noneChecked looks only at the checkboxes, while count also needs the group to be
                // non-empty. With SD checked but no SD channels, noneChecked is false and count is
                // 0, so no free or encrypted filter runs.
                if (checkBoxSDKanallar.isChecked() || checkBoxHDKanallar.isChecked() || checkBoxUHDKanallar.isChecked() || checkBox3DKanallar.isChecked() ||
                        checkBoxDataKanallar.isChecked() || checkBoxNullKanallar.isChecked() ||
                        checkBoxRDKanallar.isChecked())
                {
                    noneChecked = false;
                }
                else
                {
                    noneChecked = true;
                }

                // free or encrytion filtering
                int filterCount = 0;

                // temp_channel collects the output of FreeOrEncrytionFiltering, so it is emptied
                // before any filter appends to it.
                MoveData.temp_channel.clear();

                // With no groups merged, the free and encrypted filters run over the whole page
                // list. For example, checking only Free, with no group boxes, shows every CLEAR
                // channel.
                if (mLocalTempChannel.isEmpty())
                {
                    List<KingOfSatModul> mListTemp = new ArrayList<>();

                    mListTemp.addAll(MoveData.custom_filtering);

                    if (checkBoxCIKanallar.isChecked() && count > 0)
                    {
                        FreeOrEncrytionFiltering(mListTemp, false);
                        filterCount++;
                    }

                    if (checkBoxFreeKanallar.isChecked() && count > 0)
                    {
                        FreeOrEncrytionFiltering(mListTemp, true);
                        filterCount++;
                    }

                    if (noneChecked)
                    {
                        if (checkBoxCIKanallar.isChecked())
                        {
                            FreeOrEncrytionFiltering(mListTemp, false);
                            filterCount++;
                        }

                        if (checkBoxFreeKanallar.isChecked())
                        {
                            FreeOrEncrytionFiltering(mListTemp, true);
                            filterCount++;
                        }
                    }

                }
                else
                {
                    // With groups merged, the filters narrow that result instead. If both boxes
                    // are checked, the output holds encrypted channels first and then free ones,
                    // with no channel twice because the two tests exclude each other.
                    List<KingOfSatModul> mListTemp = new ArrayList<>();

                    mListTemp.addAll(mLocalTempChannel);

                    if (checkBoxCIKanallar.isChecked())
                    {
                        FreeOrEncrytionFiltering(mListTemp, false);
                        filterCount++;
                    }
                    if (checkBoxFreeKanallar.isChecked())
                    {
                        FreeOrEncrytionFiltering(mListTemp, true);
                        filterCount++;
                    }
                }

                // A non-empty filter output replaces the result. If a filter ran and matched
                // nothing, the result is emptied: with HD holding five encrypted channels and only
                // Free checked, temp_channel stays empty, filterCount is 1 and the grid shows
                // nothing.
                if (!MoveData.temp_channel.isEmpty())
                {
                    mLocalTempChannel.clear();
                    mLocalTempChannel.addAll(MoveData.temp_channel);
                    MoveData.temp_channel.clear();
                }
                else if (!mLocalTempChannel.isEmpty() && filterCount > 0)
                {
                    mLocalTempChannel.clear();
                }

                // custom sort
                if (checkBoxEnableSort.isChecked())
                {
                    // An empty result, whether from no selection or from a filter that matched
                    // nothing, is replaced by every page channel before sorting.
                    if (mLocalTempChannel.isEmpty())
                    {
                        mLocalTempChannel.addAll(MoveData.custom_filtering);
                        kontrol(radioSort, radioReverse);
                    }

                    else
                    {
                        kontrol(radioSort, radioReverse);
                    }
                }

                // set adapter
                DataListAdapter mAdapter = new DataListAdapter<>(getContext(),
                        mLocalTempChannel,
                        mListType,
                        mType);

                // add native ads
                NativeAdAdapter nAdapter = new NativeAdAdapter(getContext(), mAdapter);

                // Once the flag below is set, taps, tpList and later reloads use this same
                // mLocalTempChannel.
                dataList.setAdapter(nAdapter);

                // we set true
                callMethod.sfm.iSetQuery(mKanalTypeIndex, true, mTabType);

                dialog.dismiss();
            }
        });

        // cancelButton
        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // send to firebase
                callMethod.sfm.sendFirebaseAnalytics(getContext(), "KingOfSatCustomFiltering_cancel", "button", "false");

                dialog.cancel();
            }
        });


        dialog.show();
    }

    /**
     * String.valueOf turns null into "null" instead of failing. htmlEncode escapes <, >, &, and
     * quotes, so a value cannot add markup to the info text.
     */
    private static String htmlText(Object value)
    {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    /**
     * Appends to MoveData.temp_channel instead of returning, so repeated calls accumulate.
     * free=true keeps channels whose trimmed encryption equals CLEAR in any case; free=false keeps
     * all the others, including a blank value.
     */
    private void FreeOrEncrytionFiltering(List<KingOfSatModul> channels, boolean free)
    {
        for (KingOfSatModul km : channels)
        {
            if (km.getEncryption().trim().equalsIgnoreCase("CLEAR") && free)
            {
                MoveData.temp_channel.add(km);
            }

            if (!km.getEncryption().trim().equalsIgnoreCase("CLEAR") && !free)
            {
                MoveData.temp_channel.add(km);
            }
        }
    }

    /**
     * Sorts mLocalTempChannel in place by channel name, ignoring case. The descending case sorts
     * ascending and then reverses, so names that compare equal, such as "abc" and "ABC", also swap
     * order. With neither button checked, the order is left as it is.
     */
    private void kontrol(RadioButton asc, RadioButton desc)
    {
        if (asc.isChecked())
        {
            Collections.sort(mLocalTempChannel, new Comparator<KingOfSatModul>()
            {
                @Override
                public int compare(KingOfSatModul p1, KingOfSatModul p2)
                {
                    return p1.getChannelName().compareToIgnoreCase(p2.getChannelName());
                }
            });
        }

        if (desc.isChecked())
        {
            Collections.sort(mLocalTempChannel, new Comparator<KingOfSatModul>()
            {
                @Override
                public int compare(KingOfSatModul p1, KingOfSatModul p2)
                {
                    return p1.getChannelName().compareToIgnoreCase(p2.getChannelName());
                }
            });

            Collections.reverse(mLocalTempChannel);

        }

    }

    private void Initialize(View v)
    {
        // This call is what routes menu taps to onOptionsItemSelected.
        setHasOptionsMenu(true);

        dataList = v.findViewById(R.id.listview_items);
        buttonCreateFiltering = v.findViewById(R.id.button_create_filtering);

        LinearLayout mLayoutParent = v.findViewById(R.id.parent);
        mLayoutParent.setBackgroundColor(getResources().getColor(R.color.gray));
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // Start and stop are each logged as an analytics event through callMethod.sfm.
        callMethod.sfm.sendFirebaseAnalytics(getContext(), "KingOfSatCustomFilteringFragment", "fragement", "start");
    }

    @Override
    public void onStop()
    {
        super.onStop();

        callMethod.sfm.sendFirebaseAnalytics(getContext(), "KingOfSatCustomFilteringFragment", "fragement", "stop");
    }
}
