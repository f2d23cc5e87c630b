/*
 * Shows a grid of LyngSatModul channels and lets the user narrow it through a custom filtering
 * dialog. The list from newInstance, or MoveData.mLygnSatModulList after a restore, is split by
 * sd_hd_rd into shared MoveData buckets each time the filter button is pressed. The dialog's OK
 * handler then merges the ticked buckets, applies the free/encrypted filters and an optional name
 * sort into mLocalTempChannel, and shows the result. A query flag keyed by mKanalTypeIndex and
 * mTabType chooses whether the grid, item clicks and the tpList action use mLocalTempChannel or
 * the shared MoveData.temp_channel_custom; OK and refresh set it true, search sets it false. Item
 * clicks map grid positions back past the ad rows and open an HTML channel-info dialog.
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
import com.mg.intelsatfrequencylist.Moduller.LyngSatModul;
import com.mg.intelsatfrequencylist.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LyngSatCustomFilteringFragment extends Fragment {
    /**
     * One helper instance per fragment; its members supply the query flag, analytics, snackbar,
     * search and dialog calls used throughout.
     */
    CallMethod callMethod = new CallMethod();
    GridView dataList;
    Button okButton, cancelButton;
    ImageButton buttonCreateFiltering;
    /**
     * Looked up again from the dialog layout each time customDialog runs, so they only refer to
     * the most recently opened dialog.
     */
    CheckBox checkBoxFeedKanallar,
            checkBox3DKanallar, checkBoxUHDKanallar,
            checkBoxHDKanallar, checkBoxSDKanallar,
            checkBoxIntracKanallar, checkBoxCIKanallar,
            checkBoxFreeKanallar,
            checkBoxAnalogKanallar,
            checkBoxRDKanallar,
            checkBoxEnableSort;
    /**
     * Disabled until checkBoxEnableSort is ticked; kontrol reads which of the two is checked.
     */
    RadioButton radioSort, radioReverse;
    String mListType, mTabType, mSendTitle;
    /**
     * mKanalTypeIndex together with mTabType is the key passed to iGetQuery and iSetQuery for the
     * query flag.
     */
    int mKanalTypeIndex, mType;
    /**
     * Source channels; sd_hd_rd splits them into the MoveData buckets the dialog picks from.
     */
    List<LyngSatModul> mList;
    /**
     * Result of the last OK in the filter dialog, replaced by a new list on every OK; it stays
     * empty until then.
     */
    List<LyngSatModul> mLocalTempChannel = new ArrayList<>();


    /**
     * Declared without static, so it is called on an existing instance and returns a separate new
     * fragment whose scalar settings travel in the arguments Bundle.
     */
    public LyngSatCustomFilteringFragment newInstance(int kanalType, String mListType, String mSendTitle, String mTabType, List<LyngSatModul> mList, int mType) {
        LyngSatCustomFilteringFragment fr = new LyngSatCustomFilteringFragment();
        Bundle args = new Bundle();
        args.putInt("KanalType", kanalType);
        args.putString("ListType", mListType);
        args.putString("mTabType", mTabType);
        args.putString("mSendTitle", mSendTitle);
        // The list is kept in the new fragment rather than in the Bundle, so it is not part of the
        // saved arguments that onCreate reads back.
        fr.mList = mList;
        args.putInt("mType", mType);
        fr.setArguments(args);
        return fr;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment the system restores without newInstance takes the list its activity hands
        // every page.
        if (mList == null) mList = MoveData.mLygnSatModulList;
        // getArguments() must be non-null here; that holds for a fragment made by newInstance, and
        // the framework restores arguments with the fragment.
        mKanalTypeIndex = getArguments().getInt("KanalType");
        mListType = getArguments().getString("ListType");
        mTabType = getArguments().getString("mTabType");
        mSendTitle = getArguments().getString("mSendTitle");
        mType = getArguments().getInt("mType");

    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching it, since the fragment manager adds it to the
        // container.
        return inflater.inflate(R.layout.data_list_view_filtering, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views have to be looked up first because dataLoadInToolbox sets the listeners and the
        // adapter on them.
        Initialize(view);
        dataLoadInToolbox();

    }

    /**
     * Rebuilds the shared buckets from mList. Radio channels never reach the type buckets, and TV
     * channels whose type is not one of the five listed fall into none. Example: an "HQ" channel
     * with resolution "UHD 3D" goes to o3d_channel, because 3D is tested before UHD.
     */
    private void sd_hd_rd() {
        MoveData.tv_channel.clear();
        MoveData.radio_channel.clear();

        // custom_filtering keeps the unsplit list so the OK handler can fall back to it when no
        // category yields channels or only sorting is asked for.
        MoveData.custom_filtering.clear();
        MoveData.custom_filtering.addAll(mList);

        for (LyngSatModul md : mList) {
            if (md.getServiceType().equalsIgnoreCase("radio")) {
                MoveData.radio_channel.add(md);
            } else {
                MoveData.tv_channel.add(md);
            }
        }

        MoveData.sd_channel.clear();
        MoveData.hd_channel.clear();
        MoveData.uhd_channel.clear();
        MoveData.o3d_channel.clear();
        MoveData.Intrac_channel.clear();
        MoveData.analog_channel.clear();
        MoveData.feed_channel.clear();


        for (LyngSatModul pojo : (List<LyngSatModul>) MoveData.tv_channel) {
            // A switch on a String is case-sensitive and throws NullPointerException if getType()
            // returns null.
            switch (pojo.getType()) {
                case "SD":
                    MoveData.sd_channel.add(pojo);
                    break;
                case "HQ":
                    if (pojo.getResolution().contains("3D")) {
                        MoveData.o3d_channel.add(pojo);
                    } else {
                        if (pojo.getResolution().contains("UHD")) {
                            MoveData.uhd_channel.add(pojo);
                        } else {
                            MoveData.hd_channel.add(pojo);
                        }

                    }
                    break;
                case "Analog":
                    MoveData.analog_channel.add(pojo);
                    break;
                case "Feed":
                    MoveData.feed_channel.add(pojo);
                    break;
                case "Internet":
                    MoveData.Intrac_channel.add(pojo);
                    break;
                default:
                    break;

            }


        }


    }


    /**
     * Binds the filter button, picks the list the grid shows from the query flag and wires item
     * clicks; refresh and a failed item click both rerun it to rebuild the grid.
     */
    private void dataLoadInToolbox() {
        buttonCreateFiltering.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buckets are rebuilt before the dialog opens, so OK works on the current
                // mList.
                LyngSatCustomFilteringFragment.this.sd_hd_rd();
                LyngSatCustomFilteringFragment.this.customDialog();
            }
        });

        DataListAdapter dc = null;
        // When the query flag is false the shared temp_channel_custom is shown. When it is true
        // mLocalTempChannel is shown, and that stays empty until OK has been pressed.
        if (!callMethod.sfm.iGetQuery(mKanalTypeIndex, mTabType)) {
            dc = new DataListAdapter(getContext(), MoveData.temp_channel_custom, mListType, mType);
        } else {
            if (mLocalTempChannel != null) {
                dc = new DataListAdapter(getContext(), mLocalTempChannel, mListType, mType);
            }

        }

        // If no adapter was built, the grid keeps whatever adapter it already had.
        if (dc != null) {
            NativeAdAdapter na = new NativeAdAdapter(getContext(), dc);
            dataList.setAdapter(na);
        }


        dataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The flag is read again at click time rather than captured when the listener was
                // set.
                if (!callMethod.sfm.iGetQuery(mKanalTypeIndex, mTabType)) {
                    Set_Dialog_Channel_Info(MoveData.temp_channel_custom, position);
                } else {
                    Set_Dialog_Channel_Info(mLocalTempChannel, position);
                }

            }
        });
    }

    /**
     * Builds an HTML block of labelled fields for the clicked channel and hands it, with the
     * channel and its frequency record, to a web-view dialog. Labels come from MoveData.csvTitleCh
     * at indices 2 to 6, 12 and 13, so a shorter array throws and ends in the catch block.
     */
    private void Set_Dialog_Channel_Info(List<LyngSatModul> localTempChannel, int pos) {
        try {
            String[] csv_title = MoveData.csvTitleCh;

            // list position adjusted for the ad rows inserted by the adapter
            LyngSatModul channelInfo = localTempChannel.get(pos - pos / 10);

            LyngSatModul freq = callMethod.lm.getFreq(channelInfo);

            // Single quotes in the labels become spaces and the labels are trimmed; the field
            // values are inserted unchanged.
            String channel_info = "<font face='verdana' color='#2196f3' ><b><u>" + csv_title[2].replace("'", " ").trim() + "</u></b></font>: " + channelInfo.getChNo() + "<br/>" +
                    "<font face='verdana' color='#2196f3' ><b><u>" + csv_title[3].replace("'", " ").trim() + "</u></b></font>: " + channelInfo.getChannelName() + "<br/>" +
                    "<font face='verdana' color='#2196f3' ><b><u>" + csv_title[4].replace("'", " ").trim() + "</u></b></font>: " + channelInfo.getServiceType() + "<br/>" +
                    "<font face='verdana' color='#2196f3' ><b><u>" + csv_title[5].replace("'", " ").trim() + "</u></b></font>: " + channelInfo.getPackage() + "<br/>" +
                    "<font face='verdana' color='#2196f3' ><b><u>" + csv_title[6].replace("'", " ").trim() + "</u></b></font>: " + channelInfo.getProvider() + "<br/>" +
                    "<font face='verdana' color='#2196f3' ><b><u>" + csv_title[12].replace("'", " ").trim() + "</u></b></font>: " + channelInfo.getType() + "<br/>" +
                    "<font face='verdana' color='#2196f3' ><b><u>" + csv_title[13].replace("'", " ").trim() + "</u></b></font>: " + channelInfo.getType2() + "<br/>";


            callMethod.lm.webviewThreeCustomDialog(getContext(), getActivity(), channel_info, getString(R.string.adc_channel_info), channelInfo, freq);
        } catch (Exception e) {
            e.printStackTrace();
            callMethod.sam.showSnackBarMessage(getView(), getString(R.string.send_select_app_error));
            dataLoadInToolbox();

        }


    }

    /**
     * Returns false for every item, handled ones included, so the event is never reported as
     * consumed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_search2:
                SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
                // The search helper receives mLocalTempChannel. The flag is then set false, so
                // later reloads, item clicks and tpList use MoveData.temp_channel_custom.
                callMethod.searchChannel(searchView, dataList, mLocalTempChannel, getContext(), mListType, 1, mType);
                callMethod.sfm.iSetQuery(mKanalTypeIndex, false, mTabType);
                break;
            case R.id.refresh:
                // Setting the flag true before the reload makes the grid show mLocalTempChannel,
                // the last OK result.
                callMethod.sfm.iSetQuery(mKanalTypeIndex, true, mTabType);
                dataLoadInToolbox();
                break;

            case R.id.tpList:
                // The current list, chosen by the same flag as the grid, is handed on with
                // mSendTitle.
                if (!callMethod.sfm.iGetQuery(mKanalTypeIndex, mTabType)) {
                    callMethod.lm.dataSendActivity(MoveData.temp_channel_custom, getActivity(), mSendTitle, getContext());
                } else {
                    callMethod.lm.dataSendActivity(mLocalTempChannel, getActivity(), mSendTitle, getContext());
                }
                break;
            case R.id.Send:
                Intent intent = new Intent(getActivity(), SendMessageActivity.class);
                Bundle mBundle = new Bundle();
                // The extra "select" with value 2 is passed to SendMessageActivity through the
                // intent extras.
                mBundle.putInt("select", 2);
                intent.putExtras(mBundle);
                startActivity(intent);
                break;

        }
        return false;
    }

    /**
     * Builds and shows the filter dialog. Ticked choices live only in the dialog's views until OK
     * computes the result into mLocalTempChannel; Cancel discards them.
     */
    private void customDialog() {
        final Dialog filteringDialog = new Dialog(getContext());
        filteringDialog.setContentView(R.layout.lyngsat_custom_dialog);
        filteringDialog.setTitle(R.string.c_custom_filtering);
        checkBoxFeedKanallar = filteringDialog.findViewById(R.id.checkboxFeedKanallar);
        checkBox3DKanallar = filteringDialog.findViewById(R.id.checkbox3DKanallar);
        checkBoxHDKanallar = filteringDialog.findViewById(R.id.checkboxHDKanallar);
        checkBoxUHDKanallar = filteringDialog.findViewById(R.id.checkboxUHDKanallar);
        checkBoxSDKanallar = filteringDialog.findViewById(R.id.checkboxSDKanallar);
        checkBoxRDKanallar = filteringDialog.findViewById(R.id.checkboxRDKanallar);
        checkBoxIntracKanallar = filteringDialog.findViewById(R.id.checkboxIntacKanallar);
        checkBoxAnalogKanallar = filteringDialog.findViewById(R.id.checkboxAnalogKanallar);
        checkBoxFreeKanallar = filteringDialog.findViewById(R.id.checkboxFreeKanallar);
        checkBoxCIKanallar = filteringDialog.findViewById(R.id.checkboxCIKanallar);
        checkBoxEnableSort = filteringDialog.findViewById(R.id.checkboxEnableSort);
        radioSort = filteringDialog.findViewById(R.id.radioSort);
        radioReverse = filteringDialog.findViewById(R.id.radioReverseSort);
        okButton = filteringDialog.findViewById(R.id.okButton);
        cancelButton = filteringDialog.findViewById(R.id.cancelButton);
        // The two direction radios start disabled, and the listener below enables or disables them
        // together with the sort box.
        radioSort.setEnabled(false);
        radioReverse.setEnabled(false);


        checkBoxEnableSort.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    radioSort.setEnabled(true);
                    radioReverse.setEnabled(true);
                } else {
                    radioSort.setEnabled(false);
                    radioReverse.setEnabled(false);
                }
                callMethod.sfm.sendFirebaseAnalytics(getContext(), "LyngSatCustomFiltering_sort", "cb", String.valueOf(isChecked));
            }
        });

        // Worked example: SD and Free ticked, with 5 SD channels of which 2 have type2 containing
        // "Clear". mLocalTempChannel gets the 5, the Clear pass puts the 2 into temp_channel, and
        // those 2 replace the 5 as the shown result.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callMethod.sfm.sendFirebaseAnalytics(getContext(), "LyngSatCustomFiltering_ok", "button", "true");
                // selectBox counts the ticked categories whose bucket was non-empty and was
                // therefore added.
                int selectBox = 0;
                // number of free/encrypted filter passes applied
                int filterCount = 0;

                // A fresh list on each OK keeps picks from an earlier run from accumulating.
                mLocalTempChannel = new ArrayList<>();


                // Buckets are appended in the order SD, HD, UHD, 3D, Internet, Analog, Feed,
                // radio; a ticked but empty bucket adds nothing and is not counted.
                if (checkBoxSDKanallar.isChecked() && !MoveData.sd_channel.isEmpty()) {
                    mLocalTempChannel.addAll(MoveData.sd_channel);
                    selectBox += 1;
                }


                if (checkBoxHDKanallar.isChecked() && !MoveData.hd_channel.isEmpty()) {
                    mLocalTempChannel.addAll(MoveData.hd_channel);
                    selectBox += 1;
                }

                if (checkBoxUHDKanallar.isChecked() && !MoveData.uhd_channel.isEmpty()) {
                    mLocalTempChannel.addAll(MoveData.uhd_channel);
                    selectBox += 1;
                }


                if (checkBox3DKanallar.isChecked() && !MoveData.o3d_channel.isEmpty()) {
                    mLocalTempChannel.addAll(MoveData.o3d_channel);
                    selectBox += 1;
                }

                if (checkBoxIntracKanallar.isChecked() && !MoveData.Intrac_channel.isEmpty()) {
                    mLocalTempChannel.addAll(MoveData.Intrac_channel);
                    selectBox += 1;
                }

                if (checkBoxAnalogKanallar.isChecked() && !MoveData.analog_channel.isEmpty()) {
                    mLocalTempChannel.addAll(MoveData.analog_channel);
                    selectBox += 1;

                }

                if (checkBoxFeedKanallar.isChecked() && !MoveData.feed_channel.isEmpty()) {
                    mLocalTempChannel.addAll(MoveData.feed_channel);
                    selectBox += 1;
                }

                if (checkBoxRDKanallar.isChecked() && !MoveData.radio_channel.isEmpty()) {
                    mLocalTempChannel.addAll(MoveData.radio_channel);
                    selectBox += 1;
                }

                // emptyBox becomes 1 only when no category box is ticked at all, which sets that
                // case apart from ticked boxes whose buckets were empty.
                int emptyBox = 0;

                if (!checkBoxSDKanallar.isChecked() &&
                        !checkBoxHDKanallar.isChecked() &&
                        !checkBoxUHDKanallar.isChecked() &&
                        !checkBox3DKanallar.isChecked() &&
                        !checkBoxIntracKanallar.isChecked() &&
                        !checkBoxAnalogKanallar.isChecked() &&
                        !checkBoxFeedKanallar.isChecked() &&
                        !checkBoxRDKanallar.isChecked()
                ) {

                    emptyBox += 1;
                }

                List<LyngSatModul> templist;

                // FreeOrEncrytionFiltering appends into MoveData.temp_channel, so the list is
                // cleared before any pass runs.
                MoveData.temp_channel.clear();

                // With no category channels collected, the filters work on a copy of the whole
                // list in custom_filtering.
                if (mLocalTempChannel.isEmpty()) {
                    templist = new ArrayList<>();
                    templist.addAll(MoveData.custom_filtering);
                    if (checkBoxCIKanallar.isChecked() && selectBox > 0) {
                        FreeOrEncrytionFiltering(templist, "Encrypted");
                        filterCount += 1;
                    }

                    if (checkBoxFreeKanallar.isChecked() && selectBox > 0) {
                        FreeOrEncrytionFiltering(templist, "Clear");
                        filterCount += 1;
                    }

                    // When no category box is ticked, CI and Free filter the whole list; with both
                    // ticked, encrypted matches come first and clear ones follow.
                    if (emptyBox > 0 && checkBoxCIKanallar.isChecked()) {
                        FreeOrEncrytionFiltering(templist, "Encrypted");
                        filterCount += 1;
                    }
                    if (emptyBox > 0 && checkBoxFreeKanallar.isChecked()) {
                        FreeOrEncrytionFiltering(templist, "Clear");
                        filterCount += 1;
                    }


                } else {
                    templist = new ArrayList<>();
                    // Category channels were collected, so the CI and Free passes run over a copy
                    // of them without any further condition.
                    templist.addAll(mLocalTempChannel);
                    if (checkBoxCIKanallar.isChecked()) {
                        FreeOrEncrytionFiltering(templist, "Encrypted");
                        filterCount += 1;
                    }

                    if (checkBoxFreeKanallar.isChecked()) {


                        FreeOrEncrytionFiltering(templist, "Clear");
                        filterCount += 1;


                    }
                }

                // Filter matches, if any, replace the category picks, and temp_channel is emptied
                // for the next run.
                if (!MoveData.temp_channel.isEmpty()) {
                    mLocalTempChannel.clear();
                    mLocalTempChannel.addAll(MoveData.temp_channel);
                    MoveData.temp_channel.clear();
                } else {
                    // If filters ran but matched nothing, the result is emptied rather than left
                    // unfiltered; if no filter ran, the category picks stay as they are.
                    if (!mLocalTempChannel.isEmpty() && filterCount > 0) {
                        mLocalTempChannel.clear();
                    }

                }

                // With sort on and an empty result, the whole custom_filtering list is loaded and
                // sorted. So OK with only sort ticked, or with filters that matched nothing, shows
                // every channel sorted.
                if (checkBoxEnableSort.isChecked()) {
                    if (mLocalTempChannel.isEmpty()) {
                        mLocalTempChannel.addAll(MoveData.custom_filtering);
                        kontrol(radioSort, radioReverse);
                    } else {

                        kontrol(radioSort, radioReverse);
                    }
                }


                DataListAdapter dc = new DataListAdapter(getContext(), mLocalTempChannel, mListType, mType);
                NativeAdAdapter na = new NativeAdAdapter(getContext(), dc);
                dataList.setAdapter(na);
                // Setting the flag true makes later reloads, item clicks and tpList use this
                // result.
                callMethod.sfm.iSetQuery(mKanalTypeIndex, true, mTabType);
                filteringDialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callMethod.sfm.sendFirebaseAnalytics(getContext(), "LyngSatCustomFiltering_cancel", "button", "false");

                // Cancel closes the dialog without touching mLocalTempChannel, the flag or the
                // grid.
                filteringDialog.cancel();
            }
        });
        filteringDialog.show();
    }

    /**
     * Appends to MoveData.temp_channel each channel whose getType2() contains the text, in input
     * order. It never clears the target, so successive calls accumulate, and a channel matching
     * two calls is added twice.
     */
    private void FreeOrEncrytionFiltering(List<LyngSatModul> channels, String filteredtext) {
        for (LyngSatModul modul : channels) {
            if (modul.getType2().contains(filteredtext)) {
                MoveData.temp_channel.add(modul);
            }
        }
    }

    /**
     * Sorts mLocalTempChannel in place by channel name, ignoring case. Reverse sorts ascending and
     * then reverses: names b, A, c become A, b, c, then c, b, A. With neither radio checked the
     * order is left unchanged.
     */
    private void kontrol(RadioButton radioSort, RadioButton radioReverse) {
        if (radioSort.isChecked()) {
            Collections.sort(mLocalTempChannel, new Comparator<LyngSatModul>() {

                @Override
                public int compare(LyngSatModul lhs, LyngSatModul rhs) {
                    return lhs.getChannelName().compareToIgnoreCase(rhs.getChannelName());
                }
            });


        }

        if (radioReverse.isChecked()) {

            Collections.sort(mLocalTempChannel, new Comparator<LyngSatModul>() {

                @Override
                public int compare(LyngSatModul lhs, LyngSatModul rhs) {
                    return lhs.getChannelName().compareToIgnoreCase(rhs.getChannelName());
                }
            });
            Collections.reverse(mLocalTempChannel);

        }

    }


    private void Initialize(View view) {
        // Without setHasOptionsMenu(true) the fragment would not receive onOptionsItemSelected
        // calls for the menu items handled above.
        setHasOptionsMenu(true);
        dataList = view.findViewById(R.id.listview_items);
        buttonCreateFiltering = view.findViewById(R.id.button_create_filtering);

        LinearLayout parent = view.findViewById(R.id.parent);

        // The gray background is set on the layout's parent container after inflation.
        parent.setBackgroundColor(getResources().getColor(R.color.gray));
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart and onStop send a matching pair of analytics events with the values start and
        // stop.
        callMethod.sfm.sendFirebaseAnalytics(getContext(), "LyngSatCustomFilteringFragment", "fragement", "start");
    }

    @Override
    public void onStop() {
        super.onStop();
        callMethod.sfm.sendFirebaseAnalytics(getContext(), "LyngSatCustomFilteringFragment", "fragement", "stop");
    }
}
