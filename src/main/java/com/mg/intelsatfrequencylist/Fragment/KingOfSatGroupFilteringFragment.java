/*
 * Shows a grid of channel records and lets the user narrow it through a grouping dialog. Opening
 * the dialog copies the fragment's list into the shared group_filtering list. A spinner choice
 * there refills mLocalTempChannel with the matching records, and OK applies the type,
 * free/encrypted and sort options to that set. A per-tab query flag read through callMethod.sfm
 * picks which list the grid, item clicks and the send action use: mLocalTempChannel when the flag
 * is true, the shared temp_channel_group when it is false. OK and refresh set the flag to true,
 * and search sets it to false.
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
import com.mg.intelsatfrequencylist.Fonksiyonlar.NativeAdAdapter;
import com.mg.intelsatfrequencylist.Fonksiyonlar.MoveData;
import com.mg.intelsatfrequencylist.Moduller.KingOfSatModul;
import com.mg.intelsatfrequencylist.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static com.mg.intelsatfrequencylist.Fonksiyonlar.MoveData.csvTitleCh;
import static com.mg.intelsatfrequencylist.Fonksiyonlar.MoveData.csvTitleFreq;
import static com.mg.intelsatfrequencylist.Fonksiyonlar.MoveData.group_filtering;
import static com.mg.intelsatfrequencylist.Fonksiyonlar.MoveData.temp_channel_group;

public class KingOfSatGroupFilteringFragment extends Fragment {

    /**
     * mKanalTypeIndex and mTabType together select the query flag read and written through
     * iGetQuery and iSetQuery; mType is handed on to every adapter and to the search call.
     */
    int mKanalTypeIndex, mType;
    /**
     * mListType is passed to each DataListAdapter and to the search call, and mSendTitle is passed
     * with the list sent from the tpList menu item.
     */
    String mListType, mTabType, mSendTitle;
    /**
     * Source records for the grouping dialog; listload copies them into group_filtering before the
     * dialog is built.
     */
    List<KingOfSatModul> mList;
    //local
    CallMethod callMethod = new CallMethod();
    //Tool
    GridView dataList;
    ImageButton buttonCreateFiltering;
    /**
     * mLocalTempChannel is the list shown while the query flag is true; the spinner handlers and
     * the OK button refill it in place, so adapters holding it see the changes.
     * mLocalCustomFiltering is scratch space for the OK button's type filtering.
     */
    List<KingOfSatModul> mLocalTempChannel = new ArrayList<>(), mLocalCustomFiltering = new ArrayList<>();
    Spinner spinner;
    /**
     * These views belong to the dialog, not the fragment layout; groupDialog looks them up again
     * each time it builds a dialog.
     */
    CheckBox checkBoxEnableSort, checkBox3DKanallar, checkBoxDataKanallar, checkBoxHDKanallar, checkBoxUHDKanallar, checkBoxSDKanallar, checkBoxCIKanallar, checkBoxFreeKanallar, checkBoxNullKanallar, checkBoxRDKanallar;
    RadioButton radioSort, radioReverse, radioPackage, radioTheme, radioLanguage, radioCountry, radioEncryption;
    RadioGroup checkBoxGroup;
    Button okButton, cancelButton;

    /**
     * This is an instance method, so a caller needs some fragment object to call it on; it fills
     * and returns a different, new fragment. The argument keys written here must match the ones
     * onCreate reads.
     */
    public KingOfSatGroupFilteringFragment newInstance(int mChannelType, String mListType, String mSendTitle, String mTabType, List<KingOfSatModul> mList, int mType) {
        KingOfSatGroupFilteringFragment kosGroupFilteringFragment = new KingOfSatGroupFilteringFragment();
        Bundle args = new Bundle();
        args.putInt("KanalType", mChannelType);
        args.putString("ListType", mListType);
        args.putString("mTabType", mTabType);
        args.putString("mSendTitle", mSendTitle);
        // The list is kept in the new fragment instead of the Bundle, so it is not restored from
        // the arguments when the fragment is recreated.
        kosGroupFilteringFragment.mList = mList;
        args.putInt("mType", mType);
        kosGroupFilteringFragment.setArguments(args);
        return kosGroupFilteringFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment the system restores without newInstance takes the list its activity hands
        // every page.
        if (mList == null) mList = MoveData.mKingOfSatModulList;
        // Reads back the five values newInstance stored; each key string here has to match the one
        // used there.
        mKanalTypeIndex = getArguments().getInt("KanalType");
        mListType = getArguments().getString("ListType");
        mTabType = getArguments().getString("mTabType");
        mSendTitle = getArguments().getString("mSendTitle");
        mType = getArguments().getInt("mType");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout must contain listview_items, button_create_filtering and parent,
        // which Initialize looks up.
        return inflater.inflate(R.layout.data_list_view_filtering, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Initialize has to run first, because dataLoadInToolbox uses the grid and button it
        // finds.
        Initialize(view);
        dataLoadInToolbox();
    }

    /**
     * Wires the filter button and builds the grid adapter. It runs at view creation, from refresh
     * and after a failed info dialog, and each run replaces the adapter and both listeners.
     */
    private void dataLoadInToolbox() {
        buttonCreateFiltering.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // group_filtering must be filled before groupDialog runs, since every radio
                // handler in the dialog reads it.
                listload();
                groupDialog();
            }
        });
        DataListAdapter adapter = null;
        // A true flag shows this fragment's filtered list. A false flag, which the search menu
        // item sets, shows the shared temp_channel_group.
        if (callMethod.sfm.iGetQuery(mKanalTypeIndex, mTabType)) {
            if (mLocalTempChannel != null) {
                adapter = new DataListAdapter(getContext(), mLocalTempChannel, mListType, mType);
            }
        } else {
            adapter = new DataListAdapter(getContext(), temp_channel_group, mListType, mType);
        }
        if (adapter != null) {
            NativeAdAdapter mNativeAdAdapter = new NativeAdAdapter(getContext(), adapter);
            dataList.setAdapter(mNativeAdAdapter);
        }
        // The flag is read again when the item is clicked, so it picks the list by the flag's
        // value at that moment.
        dataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (callMethod.sfm.iGetQuery(mKanalTypeIndex, mTabType)) {
                    Set_Dialog_Channel_Info(mLocalTempChannel, position);
                } else {
                    Set_Dialog_Channel_Info(temp_channel_group, position);
                }
            }
        });
    }

    /**
     * Clearing first keeps group_filtering from growing when the dialog is opened more than once.
     */
    private void listload() {
        group_filtering.clear();
        group_filtering.addAll(mList);
    }

    //Channel Info Dialog
    private void Set_Dialog_Channel_Info(List<KingOfSatModul> temp_List, int position) {
        try {
            String[] channelTitles = csvTitleCh;
            String[] freqTitles = csvTitleFreq;

            // Maps the grid position to a list index by removing one slot for every full ten
            // positions: position 9 gives index 9, position 10 also gives 9, and position 25 gives
            // 25 - 2 = 23.
            KingOfSatModul modul = (temp_List.get(position - position / 10));
            // Channel fields below come from modul, and orbital position, satellite, beam and
            // provider come from the record getFreq returns.
            KingOfSatModul km_freq = callMethod.km.getFreq(modul);
            // Package values are separated by "/" and encryption values by ",", and both are
            // rewritten to ", " for display.
            String mPackage = callMethod.km.editString(modul.getPackage(), "/", ", ");
            String mEncryption = callMethod.km.editString(modul.getEncryption(), ",", ", ");

            // Builds HTML lines of "title: value", taking column titles from fixed indexes of the
            // CSV title arrays and replacing each apostrophe in a title with a space before
            // trimming.
            String msg = ("<font face='verdana' color='#2196f3' ><b><u>" + channelTitles[2].replace("'", " ").trim() + "</u></b></font>: " + modul.getChannelName() + "<br/>" +
                    "<font face='verdana' color='#2196f3' ><b><u>" + channelTitles[3].replace("'", " ").trim() + "</u></b></font>: " + modul.getCountry() + "<br/>" +
                    "<font face='verdana' color='#2196f3' ><b><u>" + channelTitles[4].replace("'", " ").trim() + "</u></b></font>: " + modul.getCategory() + "<br/>" +
                    "<font face='verdana' color='#2196f3' ><b><u>" + channelTitles[5].replace("'", " ").trim() + "</u></b></font>: " + mPackage + "<br/>" +

                    "<font face='verdana' color='#2196f3' ><b><u>" + channelTitles[7].replace("'", " ").trim() + "</u></b></font>: " + mEncryption + "<br/>" +
                    "<font face='verdana' color='#2196f3' ><b><u>" + freqTitles[1].replace("'", " ").trim() + "</u></b></font>: " + km_freq.getOrbitalPosition() + "<br/>" +
                    "<font face='verdana' color='#2196f3' ><b><u>" + freqTitles[2].replace("'", " ").trim() + "</u></b></font>: " + km_freq.getSatellite() + "<br/>" +

                    "<font face='verdana' color='#2196f3' ><b><u>" + freqTitles[7].replace("'", " ").trim() + "</u></b></font>: " + km_freq.getBeam() + "<br/>" +
                    "<font face='verdana' color='#2196f3' ><b><u>" + freqTitles[13].replace("'", " ").trim() + "</u></b></font>: " + km_freq.getProvider() + "<br/>" +
                    "<font face='verdana' color='#2196f3' ><b><u>" + channelTitles[15].replace("'", " ").trim() + "</u></b></font>: " + modul.getUpdate() + "<br/>");


            callMethod.km.webviewThreeCustomDialog(getContext(), getActivity(), msg, getString(R.string.adc_channel_info), modul, km_freq);
        } catch (Exception e) {
            // Any failure, such as an index outside the list or the title arrays, shows a snackbar
            // and rebuilds the grid through dataLoadInToolbox.
            e.printStackTrace();
            callMethod.sam.showSnackBarMessage(getView(), getString(R.string.send_select_app_error));
            dataLoadInToolbox();
        }
    }


    //Activity option menu
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search2:
                // The search view comes from the menu item's action view; searching works from
                // mLocalTempChannel. The flag is then set to false, so clicks and the tpList send
                // use temp_channel_group afterward.
                SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
                callMethod.searchChannel(searchView, dataList, mLocalTempChannel, getContext(), mListType, 2, mType);
                callMethod.sfm.iSetQuery(mKanalTypeIndex, false, mTabType);
                break;
            case R.id.refresh:
                // Setting the flag before rebuilding makes dataLoadInToolbox show
                // mLocalTempChannel again.
                callMethod.sfm.iSetQuery(mKanalTypeIndex, true, mTabType);
                dataLoadInToolbox();
                break;
            case R.id.Send:
                Intent intent = new Intent(getActivity(), SendMessageActivity.class);
                Bundle mBundle = new Bundle();
                // Opens the message screen with the "select" extra set to 1.
                mBundle.putInt("select", 1);
                intent.putExtras(mBundle);
                startActivity(intent);
                break;
            case R.id.tpList:
                // Sends whichever list the query flag currently selects, the same choice the grid
                // and clicks make.
                if (callMethod.sfm.iGetQuery(mKanalTypeIndex, mTabType)) {
                    callMethod.km.dataSendActivity(mLocalTempChannel, getActivity(), mSendTitle, getContext());
                } else {
                    callMethod.km.dataSendActivity(temp_channel_group, getActivity(), mSendTitle, getContext());
                }
                break;
        }
        // Returning false reports the item as not consumed.
        return false;
    }

    /**
     * Builds a new dialog each time it is opened. A grouping radio fills the spinner, and each
     * spinner choice refills mLocalTempChannel. OK narrows that list further and shows it in the
     * grid, while cancel restores what was shown before.
     */
    private void groupDialog() {
        final Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.kingofsat_group_dialog);
        dialog.setTitle(R.string.c_group_filtering);

        checkBoxEnableSort = dialog.findViewById(R.id.checkboxEnableSort);
        radioSort = dialog.findViewById(R.id.radioSort);
        radioReverse = dialog.findViewById(R.id.radioReverseSort);
        radioPackage = dialog.findViewById(R.id.radioPackage);
        radioTheme = dialog.findViewById(R.id.radioTheme);
        radioLanguage = dialog.findViewById(R.id.radioLanguage);
        radioCountry = dialog.findViewById(R.id.radioCountry);
        radioEncryption = dialog.findViewById(R.id.radioEncryption);

        checkBox3DKanallar = dialog.findViewById(R.id.checkbox3DKanallar);
        checkBoxDataKanallar = dialog.findViewById(R.id.checkboxDataKanallar);
        checkBoxNullKanallar = dialog.findViewById(R.id.checkboxNullKanallar);
        checkBoxHDKanallar = dialog.findViewById(R.id.checkboxHDKanallar);
        checkBoxUHDKanallar = dialog.findViewById(R.id.checkboxUHDKanallar);
        checkBoxSDKanallar = dialog.findViewById(R.id.checkboxSDKanallar);
        checkBoxRDKanallar = dialog.findViewById(R.id.checkboxRDKanallar);
        checkBoxFreeKanallar = dialog.findViewById(R.id.checkboxFreeKanallar);
        checkBoxCIKanallar = dialog.findViewById(R.id.checkboxCIKanallar);
        checkBoxEnableSort = dialog.findViewById(R.id.checkboxEnableSort);

        checkBoxGroup = dialog.findViewById(R.id.checkboxGroup);
        okButton = dialog.findViewById(R.id.okButton);
        cancelButton = dialog.findViewById(R.id.cancelButton);
        spinner = dialog.findViewById(R.id.spinnerDialogList);

        // The sort direction radios stay disabled until the enable-sort box is checked, as set by
        // the listener below.
        radioSort.setEnabled(false);
        radioReverse.setEnabled(false);
        // A one-element array lets the anonymous listeners record the chosen grouping, which the
        // OK button sends with its analytics event.
        final String[] logValue = {""};
        checkBoxGroup.setVisibility(View.INVISIBLE);
        // GONE is the visibility that holds; the type checkboxes stay hidden until a grouping
        // radio is clicked.
        checkBoxGroup.setVisibility(View.GONE);
        //dialog event
        checkBoxEnableSort.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    // on click event by checkbox
                    radioSort.setEnabled(true);
                    radioReverse.setEnabled(true);
                } else {
                    radioSort.setEnabled(false);
                    radioReverse.setEnabled(false);
                }
            }
        });
        radioCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each grouping radio follows the same steps: it records its name for analytics,
                // shows the type checkboxes, fills the spinner with the distinct values of one
                // column, and sets a listener that keeps the snapshot records matching the chosen
                // value.
                logValue[0] = "country";
                checkBoxGroup.setVisibility(View.VISIBLE);
                checkBoxFreeKanallar.setEnabled(true);
                checkBoxCIKanallar.setEnabled(true);
                // Country and category values are split on ",", while package and encryption
                // values are split on "/".
                final String[] groupValues = callMethod.km.getAllCol(group_filtering, getString(R.string.cm_Country), ",");
                //fill the spinner
                ArrayAdapter groupFilterSpinnerArrayAdapter = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_item, groupValues);
                spinner.setAdapter(groupFilterSpinnerArrayAdapter);

                // The snapshot is taken when the radio is clicked, so later changes to
                // group_filtering do not affect this spinner's results.
                final List<KingOfSatModul> sourceList = new ArrayList<>(group_filtering);

                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Each spinner choice replaces the list, so choosing a second value does
                        // not add to the first value's matches.
                        mLocalTempChannel.clear();
                        for (KingOfSatModul source : sourceList) {
                            if (callMethod.km.selectedColumn(source.getCountry(), groupValues[position])) {
                                mLocalTempChannel.add(source);
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        callMethod.sam.showToastMessage(getString(R.string.adc_please_select), getContext());
                    }
                });

            }
        });

        radioPackage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logValue[0] = "package";
                checkBoxGroup.setVisibility(View.VISIBLE);
                checkBoxFreeKanallar.setEnabled(true);
                checkBoxCIKanallar.setEnabled(true);
                final String[] groupValues = callMethod.km.getAllCol(group_filtering, getString(R.string.cm_Package), "/");
                //fill the spinner
                ArrayAdapter groupFilterSpinnerArrayAdapter = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_item, groupValues);
                spinner.setAdapter(groupFilterSpinnerArrayAdapter);

                final List<KingOfSatModul> sourceList = new ArrayList<>(group_filtering);

                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        mLocalTempChannel.clear();
                        for (KingOfSatModul source : sourceList) {
                            if (callMethod.km.selectedColumn(source.getPackage(), groupValues[position])) {
                                mLocalTempChannel.add(source);
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        callMethod.sam.showToastMessage(getString(R.string.adc_please_select), getContext());
                    }
                });
            }
        });
        radioTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logValue[0] = "Category";
                checkBoxGroup.setVisibility(View.VISIBLE);
                checkBoxFreeKanallar.setEnabled(true);
                checkBoxCIKanallar.setEnabled(true);
                final String[] groupValues = callMethod.km.getAllCol(group_filtering, getString(R.string.cm_Category), ",");
                //fill the spinner
                ArrayAdapter groupFilterSpinnerArrayAdapter = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_item, groupValues);
                spinner.setAdapter(groupFilterSpinnerArrayAdapter);

                final List<KingOfSatModul> sourceList = new ArrayList<>(group_filtering);

                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        mLocalTempChannel.clear();
                        for (KingOfSatModul modul : sourceList) {
                            if (callMethod.km.selectedColumn(modul.getCategory(), groupValues[position])) {
                                mLocalTempChannel.add(modul);
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        callMethod.sam.showToastMessage(getString(R.string.adc_please_select), getContext());
                    }
                });
            }
        });

        radioEncryption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logValue[0] = "encryption";
                checkBoxGroup.setVisibility(View.VISIBLE);
                // Grouping by encryption disables and unchecks the free and encrypted boxes, so
                // the OK button then skips the free/encrypted filter.
                checkBoxFreeKanallar.setEnabled(false);
                checkBoxCIKanallar.setEnabled(false);
                checkBoxFreeKanallar.setChecked(false);
                checkBoxCIKanallar.setChecked(false);
                final String[] groupValues = callMethod.km.getAllCol(group_filtering, getString(R.string.cm_Encryption), "/");
                //fill the spinner
                ArrayAdapter groupFilterSpinnerArrayAdapter = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_item, groupValues);
                spinner.setAdapter(groupFilterSpinnerArrayAdapter);

                final List<KingOfSatModul> sourceList = new ArrayList<>(group_filtering);

                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        mLocalTempChannel.clear();
                        for (KingOfSatModul source : sourceList) {
                            if (callMethod.km.selectedColumn(source.getEncryption(), groupValues[position])) {
                                mLocalTempChannel.add(source);
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        callMethod.sam.showToastMessage(getString(R.string.adc_please_select), getContext());
                    }
                });
            }
        });

        radioLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logValue[0] = "language";
                checkBoxGroup.setVisibility(View.VISIBLE);
                checkBoxFreeKanallar.setEnabled(true);
                checkBoxCIKanallar.setEnabled(true);
                // Language grouping takes its values from Apid and matches them against each
                // record's audio PID text.
                final String[] groupValues = callMethod.km.Apid(group_filtering);
                //fill the spinner
                ArrayAdapter groupFilterSpinnerArrayAdapter = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_item, groupValues);
                spinner.setAdapter(groupFilterSpinnerArrayAdapter);

                final List<KingOfSatModul> sourceList = new ArrayList<>(group_filtering);

                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        mLocalTempChannel.clear();
                        for (KingOfSatModul modul : sourceList) {
                            if (callMethod.km.selectedColumn(modul.getA_pid(), groupValues[position])) {
                                mLocalTempChannel.add(modul);
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        callMethod.sam.showToastMessage(getString(R.string.adc_please_select), getContext());
                    }
                });
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the last grouping radio clicked, or an empty string if none was.
                callMethod.sfm.sendFirebaseAnalytics(getContext(), "KingOfSatGroupfiltre_ok", "dialog", logValue[0]);
                mLocalCustomFiltering.clear();
                // Works on a copy of the spinner's result, because mLocalTempChannel is cleared
                // and refilled further down.
                List<KingOfSatModul> channels = new ArrayList<KingOfSatModul>(mLocalTempChannel);
                List<KingOfSatModul> mVPid = new ArrayList<>();
                List<KingOfSatModul> mAPid = new ArrayList<>();
                List<KingOfSatModul> mSid = new ArrayList<>();
                List<KingOfSatModul> temp = new ArrayList<>();

                // Puts each record into exactly one bucket, by the first field that contains a
                // digit: video PID, then audio PID, then service ID, otherwise temp. For example,
                // an empty video PID with audio PID "512" goes to mAPid.
                for (KingOfSatModul modul : channels) {
                    Boolean sid = modul.getSid().matches(".*[0-9].*");
                    Boolean vPid = modul.getV_pid().matches(".*[0-9].*");
                    Boolean aPid = modul.getA_pid().matches(".*[0-9].*");
                    if(vPid){
                        mVPid.add(modul);
                    } else if (aPid) {
                        mAPid.add(modul);
                    } else if (sid) {
                        mSid.add(modul);
                    }else{
                        temp.add(modul);
                    }
                }

                // SD, HD, UHD and 3D all draw from the video bucket. SD means an empty type. A
                // record can pass more than one box, and the contains checks keep it from being
                // added twice.
                if (checkBoxSDKanallar.isChecked()) {
                    for (KingOfSatModul modul : mVPid) {
                        if ((modul.getType().equalsIgnoreCase("")) && (!mLocalCustomFiltering.contains(modul))) {
                            mLocalCustomFiltering.add(modul);
                        }
                    }
                }
                if (checkBoxHDKanallar.isChecked()) {
                    for (KingOfSatModul modul : mVPid) {
                        if ((modul.getType().equalsIgnoreCase("High Definition")) && (!mLocalCustomFiltering.contains(modul))) {
                            mLocalCustomFiltering.add(modul);
                        }
                    }
                }
                if (checkBoxUHDKanallar.isChecked()) {
                    for (KingOfSatModul modul : mVPid) {
                        // A record counts as UHD by its type or by "H.265" in its video PID text,
                        // even when its type says otherwise.
                        if (((modul.getType().equalsIgnoreCase("Ultra HD")) || (modul.getV_pid().contains("H.265"))) && (!mLocalCustomFiltering.contains(modul))) {
                            mLocalCustomFiltering.add(modul);
                        }
                    }
                }
                if (checkBox3DKanallar.isChecked()) {
                    for (KingOfSatModul modul : mVPid) {
                        if ((modul.getType().contains("3DTV")) && (!mLocalCustomFiltering.contains(modul))) {
                            mLocalCustomFiltering.add(modul);
                        }
                    }
                }

                // The radio, data and null boxes each take their whole bucket unchanged.
                if (checkBoxRDKanallar.isChecked()) {
                    for (KingOfSatModul modul : mAPid) {
                        if (!(mLocalCustomFiltering.contains(modul))) {
                            mLocalCustomFiltering.add(modul);
                        }
                    }
                }
                if (checkBoxDataKanallar.isChecked()) {
                    for (KingOfSatModul modul : mSid) {
                        if (!(mLocalCustomFiltering.contains(modul))) {
                            mLocalCustomFiltering.add(modul);
                        }
                    }
                }
                if (checkBoxNullKanallar.isChecked()) {
                    for (KingOfSatModul modul : temp) {
                        if (!(mLocalCustomFiltering.contains(modul))) {
                            mLocalCustomFiltering.add(modul);
                        }
                    }
                }
                // True only when none of the seven type boxes is checked.
                Boolean checker =
                        !(checkBoxSDKanallar.isChecked()) &&
                                !(checkBoxHDKanallar.isChecked()) &&
                                !(checkBoxUHDKanallar.isChecked()) &&
                                !(checkBox3DKanallar.isChecked()) &&
                                !(checkBoxDataKanallar.isChecked()) &&
                                !(checkBoxNullKanallar.isChecked()) &&
                                !(checkBoxRDKanallar.isChecked());

                // Cleared here because FreeOrEncrytionFiltering appends to this list rather than
                // replacing it.
                mLocalTempChannel.clear();
                if (!mLocalCustomFiltering.isEmpty()) {
                    boolean value = false;
                    // With both boxes checked, the encrypted records are added first and the clear
                    // ones after them, so every record stays but in that order.
                    if (checkBoxCIKanallar.isChecked()) {
                        FreeOrEncrytionFiltering(mLocalCustomFiltering, false);
                        value = true;
                    }
                    if (checkBoxFreeKanallar.isChecked()) {
                        FreeOrEncrytionFiltering(mLocalCustomFiltering, true);
                        value = true;
                    }

                    if (!value) {
                        mLocalTempChannel.addAll(mLocalCustomFiltering);
                    }
                } else {
                    // With no type box checked, the free/encrypted options apply to the whole
                    // spinner result. If some type box is checked but matched nothing, the list
                    // stays empty.
                    if (checker) {
                        boolean value = false;
                        if (checkBoxCIKanallar.isChecked()) {
                            FreeOrEncrytionFiltering(channels, false);
                            value = true;
                        }
                        if (checkBoxFreeKanallar.isChecked()) {
                            FreeOrEncrytionFiltering(channels, true);
                            value = true;
                        }
                        if (!value) {
                            mLocalTempChannel.addAll(channels);
                        }
                    }
                }
                //for sorting
                if (checkBoxEnableSort.isChecked()) {
                    // kontrol runs only when the enable-sort box is checked and the list has
                    // records.
                    if (!mLocalTempChannel.isEmpty()) {
                        kontrol(radioSort, radioReverse);
                    }
                }
                //filling the data list
                DataListAdapter dataListAdapter = new DataListAdapter(getContext(), mLocalTempChannel, mListType, mType);
                // The grid gets a new adapter over mLocalTempChannel, and the query flag set next
                // keeps clicks and refresh on that list.
                NativeAdAdapter mNativeAdAdapter = new NativeAdAdapter(getContext(), dataListAdapter);
                dataList.setAdapter(mNativeAdAdapter);
                //for search
                callMethod.sfm.iSetQuery(mKanalTypeIndex, true, mTabType);
                // dismiss does not trigger the cancel listener, so the filtered list is kept.
                dialog.dismiss();
            }
        });

        // The spinner refills mLocalTempChannel, the list the grid shows, while the dialog is open;
        // cancelling (button, back or outside) puts back what was shown.
        final List<KingOfSatModul> shownChannels = new ArrayList<>(mLocalTempChannel);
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
                callMethod.sfm.sendFirebaseAnalytics(getContext(), "KingOfSatGroupfiltre_cancel", "dialog", "cancel");
                // cancel triggers the cancel listener, which restores the grid's previous records.
                dialog.cancel();
            }
        });
        dialog.show();

    }

    /**
     * Appends to mLocalTempChannel without clearing it, so the caller must clear that list first.
     * A record whose encryption is blank after trimming counts as encrypted.
     */
    private void FreeOrEncrytionFiltering(List<KingOfSatModul> channels, boolean free) {
        for (KingOfSatModul source : channels) {
            // The trimmed encryption is compared to "CLEAR" ignoring case. free true keeps
            // clear channels. free false keeps every other value, including an empty one.
            if ((source.getEncryption().trim().equalsIgnoreCase("CLEAR")) && free) {
                mLocalTempChannel.add(source);
            }
            if (!(source.getEncryption().trim().equalsIgnoreCase("CLEAR")) && !free) {
                mLocalTempChannel.add(source);
            }
        }
    }

    /**
     * Sorts mLocalTempChannel in place by channel name, ignoring case. If neither radio is
     * checked, the order is left unchanged.
     */
    private void kontrol(RadioButton radioSort, RadioButton radioReverse) {
        if (radioSort.isChecked()) {
            Collections.sort(mLocalTempChannel, new Comparator<KingOfSatModul>() {
                @Override
                public int compare(KingOfSatModul p1, KingOfSatModul p2) {
                    return p1.getChannelName().compareToIgnoreCase(p2.getChannelName());
                }
            });

        }
        if (radioReverse.isChecked()) {
            // Descending order comes from an ascending sort followed by a reverse. For example,
            // names "b", "A", "c" sort to A, b, c and then become c, b, A. Names that compare
            // equal end up in reverse of their original order.
            Collections.sort(mLocalTempChannel, new Comparator<KingOfSatModul>() {
                @Override
                public int compare(KingOfSatModul p1, KingOfSatModul p2) {
                    return p1.getChannelName().compareToIgnoreCase(p2.getChannelName());
                }
            });
            Collections.reverse(mLocalTempChannel);
        }
    }

    private void Initialize(View view) {
        // Without this call the fragment's menu items would not reach onOptionsItemSelected.
        setHasOptionsMenu(true);
        dataList = view.findViewById(R.id.listview_items);
        buttonCreateFiltering = view.findViewById(R.id.button_create_filtering);

        LinearLayout mLayout = view.findViewById(R.id.parent);//die Linearlayout
        mLayout.setBackgroundColor(getResources().getColor(R.color.gray)); // change the background color
    }


    @Override
    public void onStart() {
        super.onStart();
        // Records an analytics event each time the fragment starts, and onStop records a matching
        // stop event.
        callMethod.sfm.sendFirebaseAnalytics(getContext(), "KingOfSatGroupFilteringFragment", "fragement", "start");
    }

    @Override
    public void onStop() {
        super.onStop();
        callMethod.sfm.sendFirebaseAnalytics(getContext(), "KingOfSatGroupFilteringFragment", "fragement", "stop");
    }


}
