/*
 * Shows satellite channel entries (FlySatModul) in a grid and lets the user narrow them with a
 * custom filter dialog. onCreate reads the arguments, and onViewCreated binds the views and calls
 * dataLoadInToolbox, which picks the list to show from a per-tab query flag in callMethod.sfm. The
 * create-filter button runs sd_hd_rd, which sorts mList into the shared static category lists in
 * MoveData, and then opens customDialog. OK in that dialog joins the checked categories, narrows
 * them by free or encrypted type, optionally sorts them, rebinds the grid and sets the query flag
 * to true. MoveData is shared static state, so sd_hd_rd must run before OK reads those lists.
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
import com.mg.intelsatfrequencylist.Moduller.FlySatModul;
import com.mg.intelsatfrequencylist.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FlySatCustomFilteringFragment extends Fragment {

    GridView dataList;
    ImageButton buttonCreateFiltering;

    /**
     * Both buttons are bound again each time customDialog runs, so they always refer to the most
     * recently built dialog.
     */
    Button okButton, cancelButton;

    /**
     * These boxes are null until customDialog first runs, and each run points them at the new
     * dialog's views.
     */
    CheckBox checkBoxHDKanallar, checkBoxRDKanallar, checkBoxUHDKanallar, checkBox3DKanallar, checkBoxDataKanallar, checkBoxNullKanallar, checkBoxTestKanallar, checkBoxFeedKanallar;
    CheckBox checkBoxSDKanallar, checkBoxMltresKanallar, checkBoxFreeKanallar, checkBoxFreeConKanallar, checkBoxCIKanallar;
    CheckBox checkBoxEnableSort;
    RadioButton radioSort, radioReverse;

    /**
     * Gives access to the helpers used here: sfm for the query flag and analytics, fm for dialogs
     * and sending, and sam for snackbars.
     */
    CallMethod callMethod = new CallMethod();
    /**
     * Holds the result of the last OK in the dialog. Item clicks, the search item and tpList read
     * it whenever the query flag is true.
     */
    List<FlySatModul> mLocalTempChannel = new ArrayList<>();

    String mListType, mTabType, mSendTitle;
    /**
     * These come from the arguments in onCreate. mKanalTypeIndex and mTabType together key the
     * query flag in callMethod.sfm.
     */
    int mKanalTypeIndex;
    int mType;

    /**
     * The full channel list that sd_hd_rd splits into categories.
     */
    List<FlySatModul> mList;

    /**
     * This is an instance method, so the caller needs an existing fragment to reach it. It returns
     * a separate new fragment that carries the arguments under the keys read back in onCreate.
     */
    public FlySatCustomFilteringFragment newInstance(int kanalType, String listType, String sendTitle, String TabType, List<FlySatModul> list, int type) {
        FlySatCustomFilteringFragment fragment = new FlySatCustomFilteringFragment();
        Bundle args = new Bundle();
        args.putInt("KanalType", kanalType);
        args.putString("ListType", listType);
        args.putString("mTabType", TabType);
        args.putString("mSendTitle", sendTitle);
        // The list is not put in the Bundle. It goes into the new fragment's own field.
        fragment.mList = list;
        args.putInt("mType", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment the system restores without newInstance takes the list its activity hands
        // every page.
        if (mList == null) mList = MoveData.mFlySatModulList;

        // The arguments must have been set, as newInstance does. Otherwise getArguments() returns
        // null and these reads throw.
        mKanalTypeIndex = getArguments().getInt("KanalType");
        mListType = getArguments().getString("ListType");
        mTabType = getArguments().getString("mTabType");
        mSendTitle = getArguments().getString("mSendTitle");
        mType = getArguments().getInt("mType");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.data_list_view_filtering, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Initialize must come first, because it binds dataList and buttonCreateFiltering, which
        // dataLoadInToolbox uses at once.
        Initialize(view);
        dataLoadInToolbox();
    }

    /**
     * Rebuilds every category list from mList. Each list is cleared first, so pressing the button
     * again does not pile up entries. A channel name containing "-R-" sends the entry to
     * radio_channel before its type is looked at. For example, "Foo -R- Bar" with type "Data" ends
     * up only in radio_channel.
     */
    private void sd_hd_rd() {

        MoveData.tv_channel.clear();
        MoveData.radio_channel.clear();
        MoveData.data_channel.clear();
        MoveData.test_channel.clear();
        MoveData.feed_channel.clear();
        MoveData.null_channel.clear();
        MoveData.custom_filtering.clear();

        // custom_filtering keeps an unfiltered copy. The OK handler falls back to it when no
        // checked category adds channels, and the sort uses it when the result is empty.
        MoveData.custom_filtering.addAll(mList);

        for (FlySatModul list : mList) {
            if (list.getChannelName().contains("-R-")) {
                MoveData.radio_channel.add(list);
            } else {
                // getType must not be null, because a switch on a null String throws
                // NullPointerException.
                switch (list.getType()) {
                    case "Data":
                        MoveData.data_channel.add(list);
                        break;
                    case "Test":
                        MoveData.test_channel.add(list);
                        break;
                    case "Feed":
                        MoveData.feed_channel.add(list);
                        break;
                    case "Null":
                        MoveData.null_channel.add(list);
                        break;
                    default:
                        MoveData.tv_channel.add(list);
                        break;
                }
            }
        }

        // The resolution lists are filled only from tv_channel, so data, test, feed, null and
        // radio entries never reach them.
        MoveData.sd_channel.clear();
        MoveData.hd_channel.clear();
        MoveData.uhd_channel.clear();
        MoveData.o3d_channel.clear();
        MoveData.mltres_channel.clear();

        for (int i = 0; i < MoveData.tv_channel.size(); i++) {
            FlySatModul ilk = (FlySatModul) MoveData.tv_channel.get(i);
            // A 3D channel goes to o3d_channel alone, so checking 3D together with a resolution
            // box does not add it twice.
            if (ilk.getResolution().contains("3D"))
                MoveData.o3d_channel.add(ilk);

            else if (ilk.getResolution().contains("UHD") || ilk.getResolution().contains("HEVC"))
                MoveData.uhd_channel.add(ilk);
            else if (ilk.getResolution().contains("HD") || ilk.getResolution().contains("MPEG-4"))
                MoveData.hd_channel.add(ilk);
            else {
                // When the resolution names none of the tags, the second type field decides.
                // "HD/UHD" is checked before the single codecs. An entry matching nothing goes to
                // null_channel, and the contains check keeps an equal entry from being added there
                // twice.
                if (ilk.getType2().contains("HD/UHD"))
                    MoveData.mltres_channel.add(ilk);
                else if (ilk.getType2().contains("SD") || ilk.getType2().contains("MPEG-2"))
                    MoveData.sd_channel.add(ilk);
                else if (ilk.getType2().contains("HEVC"))
                    MoveData.uhd_channel.add(ilk);
                else if (ilk.getType2().contains("MPEG-4"))
                    MoveData.hd_channel.add(ilk);
                else if (!MoveData.null_channel.contains(ilk))
                    MoveData.null_channel.add(ilk);
            }
        }
    }

    /**
     * Binds the button, the adapter and the item-click handler. It runs again after refresh and
     * after a failed detail lookup, and each call replaces the earlier listeners and adapter.
     */
    private void dataLoadInToolbox() {

        buttonCreateFiltering.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The category lists are rebuilt before the dialog opens, so the OK handler sees
                // the current contents of mList.
                sd_hd_rd();
                customDialog();
            }
        });

        DataListAdapter adapter = null;
        // The query flag chooses the source. True means the last dialog result in
        // mLocalTempChannel, and false means MoveData.temp_channel_custom. If the flag is true
        // before any OK in this instance, mLocalTempChannel is empty.
        if (callMethod.sfm.iGetQuery(mKanalTypeIndex, mTabType)) {
            if (mLocalTempChannel != null)
                adapter = new DataListAdapter<>(getContext(), mLocalTempChannel, mListType, mType);
        } else
            adapter = new DataListAdapter<>(getContext(), MoveData.temp_channel_custom, mListType, mType);

        if (adapter != null) {

            // The channel adapter is wrapped before binding. Grid positions are therefore taken
            // through the wrapper, which is why Set_Dialog_Channel_Info shifts the position.
            NativeAdAdapter mNativeAdAdapter = new NativeAdAdapter(getContext(), adapter);
            dataList.setAdapter(mNativeAdAdapter);
        }

        dataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The same flag as above chooses the list, so a position is looked up in the list
                // the grid was built from.
                if (callMethod.sfm.iGetQuery(mKanalTypeIndex, mTabType))
                    Set_Dialog_Channel_Info(mLocalTempChannel, position);
                else
                    Set_Dialog_Channel_Info(MoveData.temp_channel_custom, position);
            }
        });
    }

    /**
     * Turns a grid position into a list index by subtracting one for every full ten positions.
     * Position 25 gives i = 2 and list index 23, while positions 0 to 9 map to themselves. It then
     * builds an HTML summary and shows it in a dialog.
     */
    private void Set_Dialog_Channel_Info(List<FlySatModul> mListTemp, int mPosition) {

        try {

            String[] baslikDizisi = MoveData.csvTitleCh;
            int i = mPosition / 10;

            // An index outside the list throws here and is handled by the catch block below.
            FlySatModul sat = mListTemp.get(mPosition - i);
            FlySatModul satFreq = callMethod.fm.getFreq(sat);

            // The labels come from csvTitleCh at indexes 2 and 5 to 9, so that array needs at
            // least ten entries. A shorter array throws and goes to the catch block.
            String hikaye = "<font face='verdana' color='#2196f3' ><b><u>" + baslikDizisi[2].replace("'", " ").trim() + "</u></b></font>: " + sat.getChannelName() + "<br/>"
                    + "<font face='verdana' color='#2196f3' ><b><u>" + baslikDizisi[5].replace("'", " ").trim() + "</u></b></font>: " + sat.getPackage() + "<br/>"
                    + "<font face='verdana' color='#2196f3' ><b><u>" + baslikDizisi[6].replace("'", " ").trim() + "</u></b></font>: " + sat.getSid() + "<br/>"
                    + "<font face='verdana' color='#2196f3' ><b><u>" + baslikDizisi[7].replace("'", " ").trim() + "</u></b></font>: " + sat.getType() + "<br/>"
                    + "<font face='verdana' color='#2196f3' ><b><u>" + baslikDizisi[8].replace("'", " ").trim() + "</u></b></font>: " + sat.getType2() + "<br/>"
                    + "<font face='verdana' color='#2196f3' ><b><u>" + baslikDizisi[9].replace("'", " ").trim() + "</u></b></font>: " + sat.getCaType() + "<br/>";

            callMethod.fm.webviewThreeCustomDialog(getContext(), getActivity(), hikaye, getString(R.string.adc_channel_info), sat, satFreq);

        } catch (Exception e) {
            // Any failure shows an error snackbar and rebinds the grid through dataLoadInToolbox.
            e.printStackTrace();
            callMethod.sam.showSnackBarMessage(getView(), getString(R.string.send_select_app_error));
            dataLoadInToolbox();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every case returns false, so Android goes on with its normal handling of the menu item
        // afterwards.
        switch (item.getItemId()) {

            case R.id.action_search2:
                SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);

                // The search runs over mLocalTempChannel. The flag is then set to false, so later
                // item clicks and tpList read MoveData.temp_channel_custom.
                callMethod.searchChannel(searchView, dataList, mLocalTempChannel, getContext(), mListType, 1, mType);
                callMethod.sfm.iSetQuery(mKanalTypeIndex, false, mTabType);
                break;

            case R.id.refresh:
                // Setting the flag to true and rebinding shows mLocalTempChannel in the grid
                // again.
                callMethod.sfm.iSetQuery(mKanalTypeIndex, true, mTabType);
                dataLoadInToolbox();
                break;

            case R.id.tpList:

                // The list that is sent is the one the grid currently shows, chosen by the same
                // flag.
                if (callMethod.sfm.iGetQuery(mKanalTypeIndex, mTabType))
                    callMethod.fm.dataSendActivity(mLocalTempChannel, getActivity(), mSendTitle, getContext());
                else
                    callMethod.fm.dataSendActivity(MoveData.temp_channel_custom, getActivity(), mSendTitle, getContext());

                break;

            case R.id.Send: {
                // Opens SendMessageActivity with the extra "select" set to 3.
                Intent sendIntent = new Intent(getActivity(), SendMessageActivity.class);

                Bundle mp = new Bundle();
                mp.putInt("select", 3);
                sendIntent.putExtras(mp);

                startActivity(sendIntent);

            }
            break;
        }
        return false;
    }

    /**
     * A new dialog is built on each call, so its boxes start from the layout's defaults and
     * earlier choices are not kept.
     */
    private void customDialog() {

        final Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.flysat_custom_dialog);
        dialog.setTitle(R.string.c_custom_filtering);

        checkBox3DKanallar = (CheckBox) dialog.findViewById(R.id.checkbox3DKanallar);
        checkBoxDataKanallar = (CheckBox) dialog.findViewById(R.id.checkboxDataKanallar);
        checkBoxNullKanallar = (CheckBox) dialog.findViewById(R.id.checkboxNullKanallar);
        checkBoxFeedKanallar = (CheckBox) dialog.findViewById(R.id.checkboxFeedKanallar);
        checkBoxTestKanallar = (CheckBox) dialog.findViewById(R.id.checkboxTestKanallar);

        checkBoxHDKanallar = (CheckBox) dialog.findViewById(R.id.checkboxHDKanallar);
        checkBoxUHDKanallar = (CheckBox) dialog.findViewById(R.id.checkboxUHDKanallar);
        checkBoxSDKanallar = (CheckBox) dialog.findViewById(R.id.checkboxSDKanallar);
        checkBoxRDKanallar = (CheckBox) dialog.findViewById(R.id.checkboxRDKanallar);
        checkBoxMltresKanallar = (CheckBox) dialog.findViewById(R.id.checkboxMltresKanallar);

        checkBoxFreeKanallar = (CheckBox) dialog.findViewById(R.id.checkboxFreeKanallar);
        checkBoxFreeConKanallar = (CheckBox) dialog.findViewById(R.id.checkboxFreeConKanallar);
        checkBoxCIKanallar = (CheckBox) dialog.findViewById(R.id.checkboxCIKanallar);

        checkBoxEnableSort = (CheckBox) dialog.findViewById(R.id.checkboxEnableSort);
        radioSort = (RadioButton) dialog.findViewById(R.id.radioSort);
        radioReverse = (RadioButton) dialog.findViewById(R.id.radioReverseSort);

        okButton = (Button) dialog.findViewById(R.id.okButton);
        cancelButton = (Button) dialog.findViewById(R.id.cancelButton);

        // The sort direction stays disabled until the enable-sort box is checked. The listener
        // below switches both radios together.
        radioSort.setEnabled(false);
        radioReverse.setEnabled(false);

        checkBoxEnableSort.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    radioSort.setEnabled(true);
                    radioReverse.setEnabled(true);
                } else {
                    radioSort.setEnabled(false);
                    radioReverse.setEnabled(false);
                }
                callMethod.sfm.sendFirebaseAnalytics(getContext(), "FlySatCustomFiltering_sort", "cb", String.valueOf(isChecked));
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                callMethod.sfm.sendFirebaseAnalytics(getContext(), "FlySatCustomFiltering_ok", "button", String.valueOf(true));
                // A fresh list replaces the old one rather than clearing it. The grid is rebound
                // to this new list at the end of the handler.
                mLocalTempChannel = new ArrayList<>();

                // selectBox counts the checked categories that actually contributed channels. An
                // empty category does not count.
                int selectBox = 0;
                if (checkBoxSDKanallar.isChecked()) {
                    if (!MoveData.sd_channel.isEmpty()) {
                        mLocalTempChannel.addAll(MoveData.sd_channel);
                        selectBox++;
                    }
                }
                if (checkBoxHDKanallar.isChecked()) {
                    if (!MoveData.hd_channel.isEmpty()) {
                        mLocalTempChannel.addAll(MoveData.hd_channel);
                        selectBox++;
                    }
                }
                if (checkBoxUHDKanallar.isChecked()) {
                    if (!MoveData.uhd_channel.isEmpty()) {
                        mLocalTempChannel.addAll(MoveData.uhd_channel);
                        selectBox++;
                    }
                }
                if (checkBox3DKanallar.isChecked()) {
                    if (!MoveData.o3d_channel.isEmpty()) {
                        mLocalTempChannel.addAll(MoveData.o3d_channel);
                        selectBox++;
                    }
                }
                if (checkBoxMltresKanallar.isChecked()) {
                    if (!MoveData.mltres_channel.isEmpty()) {
                        mLocalTempChannel.addAll(MoveData.mltres_channel);
                        selectBox++;
                    }
                }
                if (checkBoxDataKanallar.isChecked()) {
                    if (!MoveData.data_channel.isEmpty()) {
                        mLocalTempChannel.addAll(MoveData.data_channel);
                        selectBox++;
                    }
                }
                if (checkBoxFeedKanallar.isChecked()) {
                    if (!MoveData.feed_channel.isEmpty()) {
                        mLocalTempChannel.addAll(MoveData.feed_channel);
                        selectBox++;
                    }
                }
                if (checkBoxTestKanallar.isChecked()) {
                    if (!MoveData.test_channel.isEmpty()) {
                        mLocalTempChannel.addAll(MoveData.test_channel);
                        selectBox++;
                    }
                }
                if (checkBoxNullKanallar.isChecked()) {
                    if (!MoveData.null_channel.isEmpty()) {
                        mLocalTempChannel.addAll(MoveData.null_channel);
                        selectBox++;
                    }
                }
                if (checkBoxRDKanallar.isChecked()) {
                    if (!MoveData.radio_channel.isEmpty()) {
                        mLocalTempChannel.addAll(MoveData.radio_channel);
                        selectBox++;
                    }
                }

                int noneChecked = 0;
                if (!checkBoxSDKanallar.isChecked() &&
                        !checkBoxHDKanallar.isChecked() &&
                        !checkBoxUHDKanallar.isChecked() &&
                        !checkBox3DKanallar.isChecked() &&
                        !checkBoxDataKanallar.isChecked() &&
                        !checkBoxNullKanallar.isChecked() &&
                        !checkBoxTestKanallar.isChecked() &&
                        !checkBoxFeedKanallar.isChecked() &&
                        !checkBoxRDKanallar.isChecked() &&
                        !checkBoxMltresKanallar.isChecked()) {
                    noneChecked = 1;
                }

                // Counts how many free or encrypted filters ran, so an empty filter result can be
                // told apart from no filtering.
                int filterCount = 0;
                // Cleared first because FreeOrEncrytionFiltering only appends to temp_channel.
                MoveData.temp_channel.clear();

                // Empty here means no checked category added channels. The filters in this branch
                // therefore read the full custom_filtering copy.
                if (mLocalTempChannel.isEmpty()) {
                    List<FlySatModul> tmpList = new ArrayList<>();
                    tmpList.addAll(MoveData.custom_filtering);
                    if (checkBoxCIKanallar.isChecked() && selectBox > 0) {
                        FreeOrEncrytionFiltering(tmpList, "Encrypted");
                        filterCount++;
                    }
                    if (checkBoxFreeKanallar.isChecked() && selectBox > 0) {
                        FreeOrEncrytionFiltering(tmpList, "FTA");
                        filterCount++;
                    }
                    if (checkBoxFreeConKanallar.isChecked() && selectBox > 0) {
                        FreeOrEncrytionFiltering(tmpList, "TFTA");
                        filterCount++;
                    }
                    // noneChecked is 1 only when none of the ten category boxes is checked. In that
                    // case a free/encryption box alone filters the full list.
                    if (noneChecked != 0) {
                        if (checkBoxCIKanallar.isChecked()) {
                            FreeOrEncrytionFiltering(tmpList, "Encrypted");
                            filterCount++;
                        }
                        if (checkBoxFreeKanallar.isChecked()) {
                            FreeOrEncrytionFiltering(tmpList, "FTA");
                            filterCount++;
                        }
                        if (checkBoxFreeConKanallar.isChecked()) {
                            FreeOrEncrytionFiltering(tmpList, "TFTA");
                            filterCount++;
                        }
                    }
                } else {
                    // The filters narrow the category selection. With SD and HD checked plus the
                    // FTA box, temp_channel gets only the FTA entries from those two lists.
                    List<FlySatModul> tmpList = new ArrayList<>();
                    tmpList.addAll(mLocalTempChannel);
                    if (checkBoxCIKanallar.isChecked()) {
                        FreeOrEncrytionFiltering(tmpList, "Encrypted");
                        filterCount++;
                    }
                    if (checkBoxFreeKanallar.isChecked()) {
                        FreeOrEncrytionFiltering(tmpList, "FTA");
                        filterCount++;
                    }
                    if (checkBoxFreeConKanallar.isChecked()) {
                        FreeOrEncrytionFiltering(tmpList, "TFTA");
                        filterCount++;
                    }
                }

                // A non-empty filter result replaces the selection. temp_channel is cleared
                // afterwards because it is shared.
                if (!MoveData.temp_channel.isEmpty()) {
                    mLocalTempChannel.clear();
                    mLocalTempChannel.addAll(MoveData.temp_channel);
                    MoveData.temp_channel.clear();
                } else {
                    // Filters that ran but matched nothing clear the result, so the grid shows
                    // nothing rather than the unfiltered selection. For example, HD with
                    // Encrypted, where no HD entry is encrypted, gives an empty grid.
                    if (!mLocalTempChannel.isEmpty() && (filterCount > 0)) {
                        mLocalTempChannel.clear();
                    }
                }

                if (checkBoxEnableSort.isChecked()) {
                    // With sorting on, an empty result is replaced by the whole custom_filtering
                    // copy before it is sorted.
                    if (mLocalTempChannel.isEmpty()) {
                        mLocalTempChannel.addAll(MoveData.custom_filtering);
                        kontrol(radioSort, radioReverse);
                    } else {
                        kontrol(radioSort, radioReverse);
                    }
                }

                DataListAdapter adapter = new DataListAdapter<>(getContext(), mLocalTempChannel, mListType, mType);
                NativeAdAdapter mNativeAdAdapter = new NativeAdAdapter(getContext(), adapter);
                dataList.setAdapter(mNativeAdAdapter);

                // Setting the flag to true makes later clicks, tpList and dataLoadInToolbox read
                // mLocalTempChannel.
                callMethod.sfm.iSetQuery(mKanalTypeIndex, true, mTabType);

                dialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                callMethod.sfm.sendFirebaseAnalytics(getContext(), "FlySatCustomFiltering_cancel", "button", String.valueOf(false));
                // Cancel leaves mLocalTempChannel and the grid unchanged. The MoveData lists have
                // already been rebuilt by sd_hd_rd.
                dialog.cancel();
            }
        });

        dialog.show();
    }

    /**
     * Channels whose type is the given type are appended to MoveData.temp_channel.
     * Successive calls build a union, and the list passed in is not changed.
     */
    private void FreeOrEncrytionFiltering(List<FlySatModul> channels, String type) {

        for (FlySatModul channel : channels) {
            // The type must be the tag itself, so the "FTA" tag does not also take "TFTA".
            if (channel.getType().equals(type)) {
                MoveData.temp_channel.add(channel);
            }
        }
    }

    /**
     * Sorts mLocalTempChannel in place by channel name, ignoring case. "beta" and "Alpha" become
     * Alpha, beta, and the reverse option sorts the same way and then flips the list to beta,
     * Alpha. If neither radio is checked, the order stays as built.
     */
    private void kontrol(RadioButton radioSort, RadioButton radioReverse) {

        if (radioSort.isChecked()) {

            Collections.sort(mLocalTempChannel, new Comparator<FlySatModul>() {
                @Override
                public int compare(FlySatModul s1, FlySatModul s2) {
                    return s1.getChannelName().compareToIgnoreCase(s2.getChannelName());
                }
            });
        }

        if (radioReverse.isChecked()) {

            Collections.sort(mLocalTempChannel, new Comparator<FlySatModul>() {
                @Override
                public int compare(FlySatModul s1, FlySatModul s2) {
                    return s1.getChannelName().compareToIgnoreCase(s2.getChannelName());
                }
            });
            Collections.reverse(mLocalTempChannel);
        }
    }

    private void Initialize(@NonNull View view) {

        // Required so that this fragment's onOptionsItemSelected receives the menu items.
        setHasOptionsMenu(true);

        dataList = (GridView) view.findViewById(R.id.listview_items);
        buttonCreateFiltering = (ImageButton) view.findViewById(R.id.button_create_filtering);

        LinearLayout parentLayout = (LinearLayout) view.findViewById(R.id.parent);
        parentLayout.setBackgroundColor(getResources().getColor(R.color.gray));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Logs an analytics event each time the fragment starts. onStop logs the matching stop
        // event.
        callMethod.sfm.sendFirebaseAnalytics(getContext(), "FlySatCustomFilteringFragment", "fragement", "start");
    }

    @Override
    public void onStop() {
        super.onStop();
        callMethod.sfm.sendFirebaseAnalytics(getContext(), "FlySatCustomFilteringFragment", "fragement", "stop");
    }

}
