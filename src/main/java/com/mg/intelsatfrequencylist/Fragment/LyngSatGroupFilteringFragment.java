/*
 * Shows a grid of satellite channels and lets the user narrow it through a dialog. The dialog
 * groups channels by package, encryption, provider, beam or teletext, keeps only the chosen
 * channel kinds and free or encrypted ones, and can sort by name. The filter button copies the
 * fragment's list into the shared MoveData.group_filtering. The dialog's spinner refills
 * mLocalTempChannel with the picked group, and OK narrows that list further and gives it to a
 * fresh grid adapter. A per-tab flag in callMethod.sfm, keyed by mKanalTypeIndex and mTabType,
 * picks what the grid, item clicks and the tpList menu read: mLocalTempChannel when true,
 * MoveData.temp_channel_group when false.
 */
package com.mg.intelsatfrequencylist.Fragment;

import android.app.Dialog;
import android.content.DialogInterface;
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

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

public class LyngSatGroupFilteringFragment extends Fragment {
    /**
     * mKanalTypeIndex together with mTabType is the key of the query flag read by iGetQuery and
     * written by iSetQuery; mType and mListType pass unchanged into every DataListAdapter built
     * here.
     */
    int mKanalTypeIndex, mType;
    /**
     * mSendTitle only goes to dataSendActivity from the tpList menu item.
     */
    String mListType, mTabType, mSendTitle;
    CallMethod callMethod = new CallMethod<>();
    /**
     * Source channels; listload copies them into MoveData.group_filtering each time the filter
     * button is pressed.
     */
    List<LyngSatModul> mList;

    /**
     * Channels the grid shows while the flag is true. The spinner refills it while the dialog is
     * open, and OK replaces it with the filtered result, so the next OK starts from it.
     */
    List<LyngSatModul> mLocalTempChannel = new ArrayList<>();
    /**
     * Collects the matches of the channel-kind checkboxes on OK. It is cleared at the start of
     * each OK, and every add is guarded by contains, so a channel matched by two boxes is kept
     * once.
     */
    List<LyngSatModul> mLocalCustomFiltering = new ArrayList<>();

    // Group Filter
    CheckBox checkBoxFeedKanallar, checkBox3DKanallar, checkBoxHDKanallar, checkBoxUHDKanallar, checkBoxSDKanallar,
            checkBoxRDKanallar, checkBoxIntracKanallar, checkBoxFreeKanallar, checkBoxAnalogKanallar, checkBoxCIKanallar;
    /**
     * Sort is applied only while this box is checked; the two sort radios are enabled only while
     * it is.
     */
    CheckBox checkBoxEnableSort;
    RadioButton radioSort, radioReverse, radioPackage, radioEncryption, radioTeletext, radioBeam, radioProvider;
    RadioGroup checkBoxGroup;
    Spinner spinner;
    Button okButton, cancelButton;


    ImageButton buttonCreateFiltering;
    GridView dataList;

    /**
     * Puts the scalar settings in the arguments bundle but sets the channel list straight on the
     * new instance's field, so only that instance carries it. The receiver is left untouched; only
     * the returned fragment is configured.
     */
    public LyngSatGroupFilteringFragment newInstance(int kanalInt, String mListType, String mSendTitle,
                                                     String mTabType, List<LyngSatModul> mTmpList, int mType) {
        LyngSatGroupFilteringFragment f = new LyngSatGroupFilteringFragment();
        Bundle b = new Bundle();
        b.putInt("KanalType", kanalInt);
        b.putString("ListType", mListType);
        b.putString("mTabType", mTabType);
        b.putString("mSendTitle", mSendTitle);
        f.mList = mTmpList;
        b.putInt("mType", mType);
        f.setArguments(b);

        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment the system restores without newInstance takes the list its activity hands
        // every page.
        if (mList == null) mList = MoveData.mLygnSatModulList;
        // Requires arguments set with these keys, as newInstance does; getArguments() would be
        // null otherwise and these reads would throw.
        mKanalTypeIndex = getArguments().getInt("KanalType");
        mListType = getArguments().getString("ListType");
        mTabType = getArguments().getString("mTabType");
        mSendTitle = getArguments().getString("mSendTitle");
        mType = getArguments().getInt("mType");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.data_list_view_filtering, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Initialize must run first because dataLoadInToolbox uses dataList and
        // buttonCreateFiltering, which it looks up.
        Initialize(view);
        dataLoadInToolbox();
    }

    /**
     * Wires the filter button and rebuilds the grid adapter from whichever list the flag selects
     * at call time. It runs on view creation, on the refresh menu item and after a failed
     * channel-info dialog.
     */
    private void dataLoadInToolbox() {
        buttonCreateFiltering.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listload has to fill group_filtering before the dialog, because every grouping
                // radio reads that shared list.
                listload();
                groupDialog();
            }
        });

        NativeAdAdapter adapter = null;
        DataListAdapter dataListAdapter = null;
        // Flag true shows the fragment's own filtered list; false shows the shared
        // MoveData.temp_channel_group.
        if (callMethod.sfm.iGetQuery(mKanalTypeIndex, mTabType)) {
            if (mLocalTempChannel != null)
                dataListAdapter = new DataListAdapter<>(getContext(), mLocalTempChannel, mListType, mType);
        } else
            dataListAdapter = new DataListAdapter<>(getContext(),
                    MoveData.temp_channel_group, mListType, mType);

        if (dataListAdapter != null) {
            // The NativeAdAdapter wraps the channel adapter, so grid positions are not list
            // indexes; Set_Dialog_Channel_Info maps them back.
            adapter = new NativeAdAdapter(getContext(), dataListAdapter);
            dataList.setAdapter(adapter);
        }

        dataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The flag is read again at click time, so a click follows the flag as it is now,
                // not as it was when the adapter was built.
                if (callMethod.sfm.iGetQuery(mKanalTypeIndex, mTabType))
                    Set_Dialog_Channel_Info(mLocalTempChannel, position);
                else
                    Set_Dialog_Channel_Info(MoveData.temp_channel_group, position);
            }
        });
    }

    /**
     * Clearing first keeps channels left in the shared list by earlier use out of this fragment's
     * groups.
     */
    private void listload() {
        MoveData.group_filtering.clear();
        MoveData.group_filtering.addAll(mList);
    }

    /**
     * Maps the grid position back to a list index, builds an HTML summary of the channel and opens
     * it in a custom dialog with its frequency record. For position 25 the index is 25 - 25/10 =
     * 23; for 9 it stays 9.
     */
    private void Set_Dialog_Channel_Info(List<LyngSatModul> channels, int position) {
        try {
            String[] s_LyngSat_Title_Ch = MoveData.csvTitleCh;

            // map the adapter position back to a list index, leaving out the ad rows
            LyngSatModul channel = channels.get(position - position / 10);
            // Looks up the frequency record for this channel; it is passed to the dialog alongside
            // the channel.
            LyngSatModul freq = callMethod.lm.getFreq(channel);

            // Labels come from the CSV header array at indices 2 to 6, 12 and 13, so it needs at
            // least 14 entries. Each label has apostrophes turned into spaces and is trimmed
            // before it goes into the markup.
            String msg = "<font face='verdana' color='#2196f3' ><b><u>" + s_LyngSat_Title_Ch[2].replace("'", " ").trim() + "</u></b></font>: " + channel.getChNo()
                    + "<br/><font face='verdana' color='#2196f3' ><b><u>" + s_LyngSat_Title_Ch[3].replace("'", " ").trim() + "</u></b></font>: " + channel.getChannelName()
                    + "<br/><font face='verdana' color='#2196f3' ><b><u>" + s_LyngSat_Title_Ch[4].replace("'", " ").trim() + "</u></b></font>: " + channel.getServiceType()
                    + "<br/><font face='verdana' color='#2196f3' ><b><u>" + s_LyngSat_Title_Ch[5].replace("'", " ").trim() + "</u></b></font>: " + channel.getPackage()
                    + "<br/><font face='verdana' color='#2196f3' ><b><u>" + s_LyngSat_Title_Ch[6].replace("'", " ").trim() + "</u></b></font>: " + channel.getProvider()
                    + "<br/><font face='verdana' color='#2196f3' ><b><u>" + s_LyngSat_Title_Ch[12].replace("'", " ").trim() + "</u></b></font>: " + channel.getType()
                    + "<br/><font face='verdana' color='#2196f3' ><b><u>" + s_LyngSat_Title_Ch[13].replace("'", " ").trim() + "</u></b></font>: " + channel.getType2()
                    + "<br/>";
            callMethod.lm.webviewThreeCustomDialog(getContext(), getActivity(), msg,
                    getString(R.string.adc_channel_info), channel, freq);
        } catch (Exception e) {
            // Any failure, such as an index out of range, shows a snackbar and rebuilds the grid
            // instead of opening the dialog.
            e.printStackTrace();
            callMethod.sam.showSnackBarMessage(getView(), getString(R.string.send_select_app_error));
            dataLoadInToolbox();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.Send:
                Intent intent = new Intent(getActivity(), SendMessageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("select", 2);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.action_search2: {
                SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
                // The search runs over mLocalTempChannel with the current list type and mType.
                callMethod.searchChannel(searchView, dataList, mLocalTempChannel, getContext(),
                        mListType, 2, mType);

                // After a search the flag is false, so item clicks and tpList read
                // MoveData.temp_channel_group from then on.
                callMethod.sfm.iSetQuery(mKanalTypeIndex, false, mTabType);
                break;
            }
            case R.id.refresh:
                // Refresh sets the flag back to true and rebuilds the grid from mLocalTempChannel,
                // which shows the last filter result again.
                callMethod.sfm.iSetQuery(mKanalTypeIndex, true, mTabType);
                dataLoadInToolbox();
                break;
            case R.id.tpList:
                if (callMethod.sfm.iGetQuery(mKanalTypeIndex, mTabType))
                    callMethod.lm.dataSendActivity(mLocalTempChannel, getActivity(), mSendTitle, getContext());
                else
                    callMethod.lm.dataSendActivity(MoveData.temp_channel_group, getActivity(), mSendTitle, getContext());

                break;
        }
        // False is returned for every item, handled or not, so the selection is not reported as
        // consumed.
        return false;
    }


    /**
     * Builds a new Dialog on every call and rebinds the widget fields to it. Each grouping radio
     * fills the spinner and sets its selection listener, OK applies the checkbox filters and sort,
     * and cancel restores the earlier list.
     */
    private void groupDialog() {
        final Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.lyngsat_group_dialog);
        dialog.setTitle(R.string.c_group_filtering);

        checkBoxEnableSort = dialog.findViewById(R.id.checkboxEnableSort);
        radioSort = dialog.findViewById(R.id.radioSort);
        radioReverse = dialog.findViewById(R.id.radioReverseSort);

        radioPackage = dialog.findViewById(R.id.radioPackage);
        radioEncryption = dialog.findViewById(R.id.radioEncryption);
        radioTeletext = dialog.findViewById(R.id.radioTeletext);
        radioBeam = dialog.findViewById(R.id.radioBeam);
        radioProvider = dialog.findViewById(R.id.radioProvider);

        checkBoxFeedKanallar = dialog.findViewById(R.id.checkboxFeedKanallar);
        checkBox3DKanallar = dialog.findViewById(R.id.checkbox3DKanallar);
        checkBoxHDKanallar = dialog.findViewById(R.id.checkboxHDKanallar);
        checkBoxUHDKanallar = dialog.findViewById(R.id.checkboxUHDKanallar);
        checkBoxSDKanallar = dialog.findViewById(R.id.checkboxSDKanallar);
        checkBoxRDKanallar = dialog.findViewById(R.id.checkboxRDKanallar);
        checkBoxIntracKanallar = dialog.findViewById(R.id.checkboxIntacKanallar);
        checkBoxFreeKanallar = dialog.findViewById(R.id.checkboxFreeKanallar);
        checkBoxAnalogKanallar = dialog.findViewById(R.id.checkboxAnalogKanallar);
        checkBoxCIKanallar = dialog.findViewById(R.id.checkboxCIKanallar);

        checkBoxEnableSort = dialog.findViewById(R.id.checkboxEnableSort);
        checkBoxGroup = dialog.findViewById(R.id.checkboxGroup);

        okButton = dialog.findViewById(R.id.okButton);
        cancelButton = dialog.findViewById(R.id.cancelButton);

        spinner = dialog.findViewById(R.id.spinnerDialogList);

        // Sort radios start disabled; only the enable-sort box turns them on.
        radioSort.setEnabled(false);
        radioReverse.setEnabled(false);

        // A one-element array so the anonymous listeners can write it. It holds the last grouping
        // picked, goes out as the analytics value on OK, and stays empty if no grouping was
        // picked.
        final String[] logValue = {""};


        // The group stays hidden until a grouping radio is clicked; GONE is the state that holds.
        checkBoxGroup.setVisibility(View.INVISIBLE);
        checkBoxGroup.setVisibility(View.GONE);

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
            }
        });

        radioPackage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logValue[0] = "package";
                checkBoxGroup.setVisibility(View.VISIBLE);
                checkBoxFreeKanallar.setEnabled(true);
                checkBoxCIKanallar.setEnabled(true);

                // Spinner entries for the package column come from getAllCol over the shared list,
                // with "/" as the separator argument.
                final String[] showList = callMethod.lm.getAllCol(MoveData.group_filtering,
                        getString(R.string.cm_Package), "/");

                ArrayAdapter codesadapter = new ArrayAdapter(getContext(),
                        android.R.layout.simple_spinner_item, showList);
                spinner.setAdapter(codesadapter);
                // Snapshot taken at click time, so spinner matching uses group_filtering as it was
                // when this radio was clicked.
                final List<LyngSatModul> mTmpList = new ArrayList<>(MoveData.group_filtering);

                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Each selection replaces mLocalTempChannel with the channels whose
                        // package matches the picked entry. The grid's list changes before OK,
                        // which is why the cancel listener restores it.
                        mLocalTempChannel.clear();
                        for (LyngSatModul group : mTmpList)
                            if (callMethod.lm.selectedColumn(group.getPackage(), showList[position]))
                                mLocalTempChannel.add(group);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        callMethod.sam.showToastMessage(getString(R.string.adc_please_select),
                                getContext());
                    }
                });
            }
        });

        // Encryption grouping unchecks and disables the free and encrypted boxes, so OK applies no
        // free/encrypted filter unless another grouping radio re-enables them.
        radioEncryption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logValue[0] = "Encryption";
                checkBoxGroup.setVisibility(View.VISIBLE);
                checkBoxFreeKanallar.setEnabled(false);
                checkBoxCIKanallar.setEnabled(false);
                checkBoxFreeKanallar.setChecked(false);
                checkBoxCIKanallar.setChecked(false);

                // The encryption column is split with "," rather than the "/" the other groupings
                // pass.
                final String[] showList = callMethod.lm.getAllCol(MoveData.group_filtering,
                        getString(R.string.cm_Encryption), ",");

                ArrayAdapter codesadapter = new ArrayAdapter(getContext(),
                        android.R.layout.simple_spinner_item, showList);
                spinner.setAdapter(codesadapter);
                final List<LyngSatModul> mTmpList = new ArrayList<>(MoveData.group_filtering);

                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        mLocalTempChannel.clear();
                        for (LyngSatModul group : mTmpList)
                            if (callMethod.lm.selectedColumn(group.getEncryption(), showList[position]))
                                mLocalTempChannel.add(group);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        callMethod.sam.showToastMessage(getString(R.string.adc_please_select),
                                getContext());
                    }
                });
            }
        });

        radioProvider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logValue[0] = "provider";
                checkBoxGroup.setVisibility(View.VISIBLE);
                checkBoxFreeKanallar.setEnabled(true);
                checkBoxCIKanallar.setEnabled(true);

                // Same flow as package grouping, but over the provider column.
                final String[] showList = callMethod.lm.getAllCol(MoveData.group_filtering,
                        getString(R.string.cm_Provider), "/");

                ArrayAdapter codesadapter = new ArrayAdapter(getContext(),
                        android.R.layout.simple_spinner_item, showList);
                spinner.setAdapter(codesadapter);
                final List<LyngSatModul> mTmpList = new ArrayList<>(MoveData.group_filtering);

                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        mLocalTempChannel.clear();
                        for (LyngSatModul group : mTmpList)
                            if (callMethod.lm.selectedColumn(group.getProvider(), showList[position]))
                                mLocalTempChannel.add(group);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        callMethod.sam.showToastMessage(getString(R.string.adc_please_select),
                                getContext());
                    }
                });
            }
        });

        // Channels carry only a frequency id; the beam lives on the frequency records in
        // MoveData.freqTable, so this grouping joins the two.
        radioBeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logValue[0] = "beam";
                checkBoxGroup.setVisibility(View.VISIBLE);
                checkBoxFreeKanallar.setEnabled(true);
                checkBoxCIKanallar.setEnabled(true);

                // Frequency ids of the grouped channels, as strings.
                final String[] allFreqId = callMethod.lm.getAllCol(MoveData.group_filtering,
                        getString(R.string.cm_FreqId), "/");
                final List<LyngSatModul> beamFreqs = new ArrayList<>();

                // Keeps every freqTable record whose id equals one of those ids; each id string
                // must parse as an int. The cost is records times ids.
                for (LyngSatModul freq : (List<LyngSatModul>) MoveData.freqTable)
                    for (String FreqId : allFreqId)
                        if (freq.getFreqId() == Integer.parseInt(FreqId)) {
                            beamFreqs.add(freq);
                        }

                // The spinner lists the beams of the matching frequencies only.
                final String[] showList = callMethod.lm.getAllCol(beamFreqs,
                        getString(R.string.cm_Beam), "/");

                ArrayAdapter codesadapter = new ArrayAdapter(getContext(),
                        android.R.layout.simple_spinner_item, showList);
                spinner.setAdapter(codesadapter);

                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // For each frequency on the chosen beam, this adds every channel with that
                        // frequency id. It reads group_filtering live, not a snapshot as the other
                        // groupings do.
                        mLocalTempChannel.clear();
                        for (LyngSatModul freq : beamFreqs)
                            if (callMethod.lm.selectedColumn(freq.getBeam(), showList[position]))
                                for (LyngSatModul group : (List<LyngSatModul>) MoveData.group_filtering) {
                                    if (freq.getFreqId() == group.getFreqId())
                                        mLocalTempChannel.add(group);
                                }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        callMethod.sam.showToastMessage(getString(R.string.adc_please_select),
                                getContext());
                    }
                });
            }
        });

        radioTeletext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logValue[0] = "teletext";
                checkBoxGroup.setVisibility(View.VISIBLE);
                checkBoxFreeKanallar.setEnabled(true);
                checkBoxCIKanallar.setEnabled(true);

                // Same flow as package grouping, but over the teletext column.
                final String[] showList = callMethod.lm.getAllCol(MoveData.group_filtering,
                        getString(R.string.cm_Teletext), "/");

                ArrayAdapter codesadapter = new ArrayAdapter(getContext(),
                        android.R.layout.simple_spinner_item, showList);
                spinner.setAdapter(codesadapter);
                final List<LyngSatModul> mTmpList = new ArrayList<>(MoveData.group_filtering);

                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        mLocalTempChannel.clear();
                        for (LyngSatModul group : mTmpList)
                            if (callMethod.lm.selectedColumn(group.getTeletext(), showList[position]))
                                mLocalTempChannel.add(group);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        callMethod.sam.showToastMessage(getString(R.string.adc_please_select),
                                getContext());
                    }
                });
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {
                // Logs the last grouping picked, or an empty value if none was.
                callMethod.sfm.sendFirebaseAnalytics(getContext(), "LyngSatGroupfiltre_ok", "dialog", logValue[0]);

                mLocalCustomFiltering.clear();

                // Copy of the spinner result, needed because mLocalTempChannel is cleared before
                // it is refilled below.
                List<LyngSatModul> mTmpAppend = new ArrayList<>(mLocalTempChannel);
                List<LyngSatModul> mTV_List = new ArrayList<>();
                List<LyngSatModul> mRadio_List = new ArrayList<>();
                // Service type "radio", in any case, goes to the radio list; every other channel
                // counts as TV.
                for (LyngSatModul channel : mTmpAppend)
                    if (channel.getServiceType().equalsIgnoreCase("radio")) mRadio_List.add(channel);
                    else mTV_List.add(channel);

                // SD is a substring test on the type field, so any type containing "SD" matches.
                if (checkBoxSDKanallar.isChecked()) {
                    for (LyngSatModul sd : mTV_List)
                        if (sd.getType().contains("SD") && !mLocalCustomFiltering.contains(sd))
                            mLocalCustomFiltering.add(sd);
                }

                // HD, UHD and 3D go through fltrRes, which looks at resolution rather than type
                // text.
                if (checkBoxHDKanallar.isChecked()) fltrRes(mTV_List, "HD");
                if (checkBoxUHDKanallar.isChecked()) fltrRes(mTV_List, "UHD");
                if (checkBox3DKanallar.isChecked()) fltrRes(mTV_List, "3D");
                // The radio box takes every radio channel with no type test.
                if (checkBoxRDKanallar.isChecked()) {
                    for (LyngSatModul rd : mRadio_List)
                        if (!mLocalCustomFiltering.contains(rd))
                            mLocalCustomFiltering.add(rd);
                }

                // Feed, Analog and Internet are substring tests on the type field of TV channels,
                // each added once.
                if (checkBoxFeedKanallar.isChecked()) {
                    for (LyngSatModul feed : mTV_List)
                        if (feed.getType().contains("Feed") && !mLocalCustomFiltering.contains(feed))
                            mLocalCustomFiltering.add(feed);
                }

                if (checkBoxAnalogKanallar.isChecked()) {
                    for (LyngSatModul anlg : mTV_List)
                        if (anlg.getType().contains("Analog") && !mLocalCustomFiltering.contains(anlg))
                            mLocalCustomFiltering.add(anlg);
                }

                if (checkBoxIntracKanallar.isChecked()) {
                    for (LyngSatModul intrec : mTV_List)
                        if (intrec.getType().contains("Internet") && !mLocalCustomFiltering.contains(intrec))
                            mLocalCustomFiltering.add(intrec);
                }

                // 1 when no channel type box is checked
                int controlCheck = 0;

                if (!checkBoxSDKanallar.isChecked()
                        && !checkBoxHDKanallar.isChecked()
                        && !checkBoxUHDKanallar.isChecked()
                        && !checkBox3DKanallar.isChecked()
                        && !checkBoxIntracKanallar.isChecked()
                        && !checkBoxAnalogKanallar.isChecked()
                        && !checkBoxFeedKanallar.isChecked()
                        && !checkBoxRDKanallar.isChecked()) controlCheck = 1;

                // number of free/encrypted filters applied
                int encryptionCheck = 0;

                // Three outcomes follow. With type matches, free/encrypted applies to them. With
                // no type box checked, it applies to the whole group. With boxes checked but
                // nothing matched, the list stays empty: HD alone with no HD channels gives an
                // empty grid.
                mLocalTempChannel.clear();
                if (!mLocalCustomFiltering.isEmpty()) {
                    // With both boxes checked, encrypted channels are appended first and then
                    // clear ones, and encryptionCheck ends at 2; the order stays that way unless
                    // sorting follows.
                    if (checkBoxCIKanallar.isChecked()) {
                        FreeOrEncrytionFiltering(mLocalCustomFiltering, "Encrypted");
                        encryptionCheck = 1;
                    }

                    if (checkBoxFreeKanallar.isChecked()) {
                        FreeOrEncrytionFiltering(mLocalCustomFiltering, "Clear");
                        encryptionCheck++;
                    }

                    // Neither free nor encrypted checked keeps every type match unchanged.
                    if (encryptionCheck == 0)
                        mLocalTempChannel.addAll(mLocalCustomFiltering);
                } else if (controlCheck != 0) {
                    if (checkBoxCIKanallar.isChecked()) {
                        FreeOrEncrytionFiltering(mTmpAppend, "Encrypted");
                        encryptionCheck = 1;
                    }

                    if (checkBoxFreeKanallar.isChecked()) {
                        FreeOrEncrytionFiltering(mTmpAppend, "Clear");
                        encryptionCheck++;
                    }

                    if (encryptionCheck == 0)
                        mLocalTempChannel.addAll(mTmpAppend);
                }

                // Sorts only when the enable box is checked and there is something to sort.
                if (checkBoxEnableSort.isChecked() && !mLocalTempChannel.isEmpty())
                    kontrol(radioSort, radioReverse);

                DataListAdapter dataListAdapter = new DataListAdapter<>(getContext(), mLocalTempChannel, mListType, mType);
                NativeAdAdapter adapter = new NativeAdAdapter(getContext(), dataListAdapter);

                dataList.setAdapter(adapter);
                // Flag true makes later refreshes, clicks and tpList read the filtered list.
                callMethod.sfm.iSetQuery(mKanalTypeIndex, true, mTabType);

                // dismiss does not fire the cancel listener, so the filtered list stays.
                dialog.dismiss();
            }
        });

        // The spinner refills mLocalTempChannel, the list the grid shows, while the dialog is open;
        // cancelling (button, back or outside) puts back what was shown.
        final List<LyngSatModul> shownChannels = new ArrayList<>(mLocalTempChannel);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                mLocalTempChannel.clear();
                mLocalTempChannel.addAll(shownChannels);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callMethod.sfm.sendFirebaseAnalytics(getContext(), "LyngSatGroupfiltre_cancel", "dialog", "cancel");
                // cancel fires the OnCancelListener, which puts back the snapshot taken when the
                // dialog was built.
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Appends, rather than replaces, into mLocalTempChannel each channel whose type2 contains the
     * given word, "Encrypted" or "Clear". The OK handler clears that list before the first call.
     */
    private void FreeOrEncrytionFiltering(List<LyngSatModul> mTempChannel, String type) {
        for (LyngSatModul channel : mTempChannel)
            if (channel.getType2().contains(type))
                mLocalTempChannel.add(channel);
    }

    /**
     * Only channels whose type is exactly "HQ" are looked at; any other type falls through the
     * switch. Resolution decides with 3D over UHD over HD: "UHD 3D" counts only for 3D, and "UHD"
     * counts only for UHD even though it contains "HD". Matches join mLocalCustomFiltering without
     * duplicates.
     */
    private void fltrRes(List<LyngSatModul> mTempChannel, String resolutionType) {
        List<LyngSatModul> tmpList = new ArrayList<>();
        for (LyngSatModul channel : mTempChannel)
            switch (channel.getType()) {
                case "HQ":
                    if (channel.getResolution().contains("3D") && resolutionType.equalsIgnoreCase("3D"))
                        tmpList.add(channel);
                    else if (channel.getResolution().contains("UHD") && !channel.getResolution().contains("3D") && resolutionType.equalsIgnoreCase("UHD"))
                        tmpList.add(channel);
                    else if (channel.getResolution().contains("HD") && !channel.getResolution().contains("UHD") && !channel.getResolution().contains("3D") && resolutionType.equalsIgnoreCase("HD"))
                        tmpList.add(channel);
                    break;
            }

        for (LyngSatModul channel : tmpList)
            if (!mLocalCustomFiltering.contains(channel))
                mLocalCustomFiltering.add(channel);
    }


    /**
     * Sorts mLocalTempChannel in place by channel name, ignoring case. Reverse sorts and then
     * reverses, giving descending order; with neither radio checked the order is left as filtered.
     */
    private void kontrol(RadioButton radioSort, RadioButton radioReverse) {
        if (radioSort.isChecked())
            Collections.sort(mLocalTempChannel, new Comparator<LyngSatModul>() {
                @Override
                public int compare(LyngSatModul c1, LyngSatModul c2) {
                    return c1.getChannelName().compareToIgnoreCase(c2.getChannelName());
                }
            });
        if (radioReverse.isChecked()) {
            Collections.sort(mLocalTempChannel, new Comparator<LyngSatModul>() {
                @Override
                public int compare(LyngSatModul c1, LyngSatModul c2) {
                    return c1.getChannelName().compareToIgnoreCase(c2.getChannelName());
                }
            });
            Collections.reverse(mLocalTempChannel);
        }
    }

    private void Initialize(View view) {
        // Needed for onOptionsItemSelected to receive this fragment's menu items.
        setHasOptionsMenu(true);
        dataList = view.findViewById(R.id.listview_items);
        buttonCreateFiltering = view.findViewById(R.id.button_create_filtering);

        LinearLayout linearLayout = view.findViewById(R.id.parent);
        linearLayout.setBackgroundColor(getResources().getColor(R.color.gray));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Analytics events mark each start and stop of the fragment.
        callMethod.sfm.sendFirebaseAnalytics(getContext(), "LyngSatGroupFilteringFragment", "fragement", "start");
    }

    @Override
    public void onStop() {
        super.onStop();
        callMethod.sfm.sendFirebaseAnalytics(getContext(), "LyngSatGroupFilteringFragment", "fragement", "stop");
    }
}
