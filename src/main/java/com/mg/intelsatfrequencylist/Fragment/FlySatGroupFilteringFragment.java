/*
 * Shows a grid of satellite channel records and lets the user narrow it with a group-filtering
 * dialog. A shared flag, read through callMethod.sfm.iGetQuery for this fragment's channel type
 * and tab, decides what the grid, item taps and the send menu item use. When it is true they use
 * the fragment's own list mLocalTempChannel; when it is false they use the shared
 * MoveData.temp_channel_group. The dialog's OK and the refresh item set the flag true, and search
 * sets it false. The filter button copies mList into MoveData.group_filtering and then opens the
 * dialog, where a package or encryption spinner picks a subset. OK narrows that subset by category
 * checkboxes, then by free or encrypted type, optionally sorts it by name and shows it, while
 * cancelling restores the list shown before.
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
import com.mg.intelsatfrequencylist.Moduller.FlySatModul;
import com.mg.intelsatfrequencylist.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FlySatGroupFilteringFragment extends Fragment {

    /**
     * Helper whose members sfm, fm and sam supply the shared query flag, the list and dialog
     * helpers, and the snackbar and toast messages. Each fragment instance has its own.
     */
    CallMethod<FlySatModul> callMethod=new CallMethod<>();
    GridView dataList;
    ImageButton buttonCreateFiltering;
    /**
     * mKanalTypeIndex together with mTabType keys the shared query flag. mType and mListType are
     * handed to every DataListAdapter built here.
     */
    int mKanalTypeIndex,mType;
    String mTabType;
    String mListType,mSendTitle;
    /**
     * Each instance's own list from newInstance. It is not put in the arguments bundle, so it is
     * not restored from there.
     */
    List<FlySatModul> mList;
    /**
     * An instance method, so an existing fragment is needed to call it. It returns a new fragment
     * holding the given list.
     */
    public FlySatGroupFilteringFragment newInstance(int kanalTypeIndex,String ListType,String sendTitle,String tabType,List<FlySatModul> list,int type) {
        FlySatGroupFilteringFragment fragment = new FlySatGroupFilteringFragment();
        Bundle bundle = new Bundle();
        // These keys must match the ones onCreate reads back: "KanalType", "ListType", "mTabType",
        // "mSendTitle" and "mType".
        bundle.putInt("KanalType", kanalTypeIndex);
        bundle.putString("ListType", ListType);
        bundle.putString("mTabType", tabType);
        bundle.putString("mSendTitle", sendTitle);
        fragment.mList=list;
        bundle.putInt("mType",type);
        fragment.setArguments(bundle); return fragment;
    }
    @Override public void onCreate(@Nullable Bundle savedInstanceState) { super.onCreate(savedInstanceState);
        // A fragment the system restores without newInstance takes the list its activity hands
        // every page.
        if (mList == null) mList = MoveData.mFlySatModulList;
        // Reads back the values newInstance stored. By the Bundle defaults, a missing int key
        // yields 0 and a missing string key yields null.
        mKanalTypeIndex=getArguments().getInt("KanalType");
        mListType=getArguments().getString("ListType");
        mTabType=getArguments().getString("mTabType");
        mSendTitle=getArguments().getString("mSendTitle");
        mType=getArguments().getInt("mType");


    }
    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) { return inflater.inflate(R.layout.data_list_view_filtering, container, false); }
    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) { super.onViewCreated(view, savedInstanceState);
        // Initialize must run first, because dataLoadInToolbox uses dataList and
        // buttonCreateFiltering, which Initialize looks up.
        Initialize(view);
        dataLoadInToolbox();
    }

    /**
     * Builds a new grid adapter and re-registers the button and tap listeners on each call. It
     * runs when the view is created, on refresh, and after the info dialog fails.
     */
    private void dataLoadInToolbox(){
        buttonCreateFiltering.setOnClickListener(new View.OnClickListener() {
            // listload must come before groupDialog, because the dialog reads
            // MoveData.group_filtering both for its spinner values and for its snapshot of
            // channels.
            @Override public void onClick(View v) { listload();groupDialog();
            }});
        DataListAdapter adapter=null;
        // Tabptin seçildikten sonra gelirse mLocal geridönder.
        if (callMethod.sfm.iGetQuery(mKanalTypeIndex, mTabType)) {
            if (mLocalTempChannel != null) {// UYDU Listesi için adaptör tanımlanır
                adapter = new DataListAdapter<>(getContext(), mLocalTempChannel, mListType,mType);
            }
        }else {
            // Tab seçildikten sonra gelmezse yani ilk sefer yüklerse bir kez yüklenir.
            adapter = new DataListAdapter<>(getContext(), MoveData.temp_channel_group, mListType, mType);
        }
        // The grid gets the NativeAdAdapter wrapper, not the list adapter, so grid positions are
        // not list indexes; Set_Dialog_Channel_Info converts them.
        if (adapter!=null) { NativeAdAdapter adapterAdd=new NativeAdAdapter(getContext(),adapter);  dataList.setAdapter(adapterAdd); }


        dataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int selectItem, long l) {
                // The flag is read again at tap time, so taps follow a change made after the
                // adapter was set. For example, after OK sets it true, taps index
                // mLocalTempChannel.
                if (callMethod.sfm.iGetQuery(mKanalTypeIndex,mTabType))
                    Set_Dialog_Channel_Info(mLocalTempChannel,selectItem);
                else Set_Dialog_Channel_Info(MoveData.temp_channel_group,selectItem);
            }
        });
    }
    /**
     * The working list: the spinner fills it, OK replaces it with the final result, cancel
     * restores it, and search and the grid read it. It is only cleared and refilled in place,
     * never reassigned, so every listener holding it sees the current content.
     */
    List<FlySatModul> mLocalTempChannel =new ArrayList<>();
    /**
     * Result of the category checkboxes before the free or encrypted step. It is rebuilt from
     * empty on every OK.
     */
    List<FlySatModul> mLocalCustomFiltering =new ArrayList<>();
    /*
     * Grup filtreleme listesi mList ile doldurulur.
     * */
    private void listload() { MoveData.group_filtering.clear();
        // Clearing first keeps a second press of the filter button from doubling the entries.
        MoveData.group_filtering.addAll(mList);
    }

    /**
     * Converts the tapped grid position to a list index and builds HTML label and value lines for
     * six fields. It then hands them to webviewThreeCustomDialog together with the record
     * fm.getFreq returns for the same channel.
     */
    private void Set_Dialog_Channel_Info(List<FlySatModul> list,int selectItem) {
        try {
            final String[] channelTitles=MoveData.csvTitleCh;
            // Drops one index for every ten grid positions passed. For example, 9 becomes 9, 10
            // becomes 9, and 25 becomes 25 - 2 = 23.
            int selectedPosition = selectItem - (selectItem / 10);
            FlySatModul data= list.get(selectedPosition);
            FlySatModul dataFreq=callMethod.fm.getFreq(data);
            // Titles at indexes 2 and 5 to 9 of MoveData.csvTitleCh label the name, package, sid,
            // type, type2 and caType. Each title has its apostrophes replaced by spaces and is
            // then trimmed.
            String channelInfo="<font face='verdana' color='#2196f3' ><b><u>" + channelTitles[2].replace("'", " ").trim() + "</u></b></font>: " + data.getChannelName() + "<br/>" +
                    "<font face='verdana' color='#2196f3' ><b><u>" + channelTitles[5].replace("'", " ").trim() + "</u></b></font>: " + data.getPackage() + "<br/>" +
                    "<font face='verdana' color='#2196f3' ><b><u>" + channelTitles[6].replace("'", " ").trim() + "</u></b></font>: " + data.getSid() + "<br/>" +
                    "<font face='verdana' color='#2196f3' ><b><u>" + channelTitles[7].replace("'", " ").trim() + "</u></b></font>: " + data.getType() + "<br/>" +
                    "<font face='verdana' color='#2196f3' ><b><u>" + channelTitles[8].replace("'", " ").trim() + "</u></b></font>: " + data.getType2() + "<br/>" +
                    "<font face='verdana' color='#2196f3' ><b><u>" + channelTitles[9].replace("'", " ").trim() + "</u></b></font>: " + data.getCaType() + "<br/>";
            callMethod.fm.webviewThreeCustomDialog(getContext(),getActivity(),channelInfo,getString(R.string.adc_channel_info),data,dataFreq);
        } catch (Exception e) { e.printStackTrace();
            callMethod.sam.showSnackBarMessage(getView(),getString(R.string.send_select_app_error)); dataLoadInToolbox(); }
    }
    /**
     * Returns false in every case, so none of these items is reported as consumed here.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search2:
                SearchView searchView2 = (SearchView) MenuItemCompat.getActionView(item);
                // Search works over mLocalTempChannel in mode 2. Setting the flag false afterwards
                // makes the next rebuild and taps use MoveData.temp_channel_group.
                callMethod.searchChannel(searchView2, dataList,mLocalTempChannel,getContext(),mListType,2, mType);
                callMethod.sfm.iSetQuery(mKanalTypeIndex,false,mTabType);
                break;
            // Setting the flag true before rebuilding makes the grid show mLocalTempChannel, the
            // last filtered or restored list.
            case R.id.refresh: callMethod.sfm.iSetQuery(mKanalTypeIndex,true,mTabType); dataLoadInToolbox();
                break;
            case R.id.tpList:
                // Sends the list the flag currently selects, titled with mSendTitle.
                if (callMethod.sfm.iGetQuery(mKanalTypeIndex,mTabType))
                    callMethod.fm.dataSendActivity(mLocalTempChannel,getActivity(),mSendTitle,getContext());
                else callMethod.fm.dataSendActivity(MoveData.temp_channel_group,getActivity(),mSendTitle,getContext());
                break;
            case R.id.Send:
                Intent intent = new Intent(getActivity(), SendMessageActivity.class);
                Bundle bundle =new Bundle();
                bundle.putInt("select",3);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }


        return false; }

    /**
     * These fields are looked up again from each new dialog, so they always point at the latest
     * dialog's views. The listeners read them at the moment they fire.
     */
    CheckBox checkBoxEnableSort,checkBox3DKanallar,checkBoxDataKanallar,checkBoxNullKanallar,checkBoxFeedKanallar,checkBoxTestKanallar,checkBoxHDKanallar,checkBoxUHDKanallar,checkBoxSDKanallar,checkBoxRDKanallar,checkBoxMltresKanallar,checkBoxFreeKanallar,checkBoxFreeConKanallar,checkBoxCIKanallar;
    RadioGroup checkBoxGroup;
    RadioButton radioSort,radioReverse,radioPackage,radioEncryption;
    Button okButton,cancelButton;
    Spinner spinner;
    /**
     * Builds a new dialog on every call and wires its controls. The radios choose the grouping
     * column and fill the spinner, the spinner fills mLocalTempChannel, and OK turns that list
     * into the final result.
     */
    private void groupDialog() {
        final Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.flysat_group_dialog);
        dialog.setTitle(R.string.c_group_filtering);
        checkBoxEnableSort =dialog.findViewById(R.id.checkboxEnableSort);
        radioSort = dialog.findViewById(R.id.radioSort);
        radioReverse = dialog.findViewById(R.id.radioReverseSort);
        radioPackage = dialog.findViewById(R.id.radioPackage);
        radioEncryption = dialog.findViewById(R.id.radioEncryption);
        checkBox3DKanallar = dialog.findViewById(R.id.checkbox3DKanallar);
        checkBoxDataKanallar=dialog.findViewById(R.id.checkboxDataKanallar);
        checkBoxNullKanallar=dialog.findViewById(R.id.checkboxNullKanallar);
        checkBoxFeedKanallar=dialog.findViewById(R.id.checkboxFeedKanallar);
        checkBoxTestKanallar=dialog.findViewById(R.id.checkboxTestKanallar);
        checkBoxHDKanallar=dialog.findViewById(R.id.checkboxHDKanallar);
        checkBoxUHDKanallar=dialog.findViewById(R.id.checkboxUHDKanallar);
        checkBoxSDKanallar=dialog.findViewById(R.id.checkboxSDKanallar);
        checkBoxRDKanallar=dialog.findViewById(R.id.checkboxRDKanallar);
        checkBoxMltresKanallar=dialog.findViewById(R.id.checkboxMltresKanallar);
        checkBoxFreeKanallar=dialog.findViewById(R.id.checkboxFreeKanallar);
        checkBoxFreeConKanallar=dialog.findViewById(R.id.checkboxFreeConKanallar);
        checkBoxCIKanallar=dialog.findViewById(R.id.checkboxCIKanallar);
        checkBoxEnableSort=dialog.findViewById(R.id.checkboxEnableSort);
        checkBoxGroup=dialog.findViewById(R.id.checkboxGroup);
        okButton = dialog.findViewById(R.id.okButton);
        cancelButton = dialog.findViewById(R.id.cancelButton);
        spinner=dialog.findViewById(R.id.spinnerDialogList);

        // The direction radios can be used only while the enable-sort box is checked. The listener
        // below keeps them in step with it.
        radioSort.setEnabled(false);
        radioReverse.setEnabled(false);
        // A one-element array so the anonymous listeners can change it. It stays empty if OK is
        // pressed before package or encryption is chosen, and OK sends it as the analytics value.
        final String[] logValue = {""};

        // The category checkbox group is hidden and takes no space until a grouping radio is
        // clicked.
        checkBoxGroup.setVisibility(View.INVISIBLE);
        checkBoxGroup.setVisibility(View.GONE);

        checkBoxEnableSort.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    radioSort.setEnabled(true);
                    radioReverse.setEnabled(true);
                }else {
                    radioSort.setEnabled(false);
                    radioReverse.setEnabled(false);
                }
            }
        });
        radioPackage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            // Package mode re-enables the three free and encrypted boxes, which encryption mode
            // may have turned off.
            logValue[0] ="package";
            checkBoxGroup.setVisibility(View.VISIBLE);
            checkBoxFreeKanallar.setEnabled(true);
            checkBoxFreeConKanallar.setEnabled(true);
            checkBoxCIKanallar.setEnabled(true);
            // The distinct values of the Package column, split on "/" by getAllCol, become the
            // spinner items.
            final String[] packageValues=callMethod.fm.getAllCol(MoveData.group_filtering,getString(R.string.cm_Package),"/");
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getContext(),
                        android.R.layout.simple_spinner_item,packageValues);

                //Menu listeye eklenir
                spinner.setAdapter(dataAdapter);
                // Snapshot taken when the radio is clicked, so later changes to the shared list do
                // not change what the spinner filters.
                final List<FlySatModul> finalGroup= new ArrayList<>( MoveData.group_filtering);
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int itemPosition, long l) {
                        // Each selection empties mLocalTempChannel and refills it with the
                        // channels whose package matches the chosen value by fm.selectedColumn.
                        // Only the latest choice's channels remain.
                        mLocalTempChannel.clear();
                        for(FlySatModul modul:finalGroup)
                            if (callMethod.fm.selectedColumn(modul.getPackage(),packageValues[itemPosition]))
                                mLocalTempChannel.add(modul);
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                        callMethod.sam.showToastMessage(getString(R.string.adc_please_select),getContext());
                    }
                });
            }
        });
        radioEncryption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { logValue[0] ="caType";
                checkBoxGroup.setVisibility(View.VISIBLE);
                // Encryption mode disables and unchecks the three boxes. OK's free or encrypted
                // step then does nothing (checkSelect stays 0), and the category result is kept
                // whole.
                checkBoxFreeKanallar.setEnabled(false);
                checkBoxFreeConKanallar.setEnabled(false);
                checkBoxCIKanallar.setEnabled(false);
                checkBoxFreeKanallar.setChecked(false);
                checkBoxFreeConKanallar.setChecked(false);
                checkBoxCIKanallar.setChecked(false);

                // Same as package mode, using the CaType column and matching on getCaType.
                final String[] caTypeValues=callMethod.fm.getAllCol(MoveData.group_filtering,getString(R.string.cm_CaType),"/");
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getContext(),
                        android.R.layout.simple_spinner_item,caTypeValues);

                //Menu listeye eklenir
                spinner.setAdapter(dataAdapter);
                final List<FlySatModul> finalGroup= new ArrayList<>( MoveData.group_filtering);
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int itemPosition, long l) {
                        mLocalTempChannel.clear();
                        for(FlySatModul modul:finalGroup)
                            if (callMethod.fm.selectedColumn(modul.getCaType(),caTypeValues[itemPosition]))
                                mLocalTempChannel.add(modul);
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                        callMethod.sam.showToastMessage(getString(R.string.adc_please_select),getContext());
                    }
                });
            }
        });

        // Dialog OK Butonuna basıldığında çalışır
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs the chosen grouping, package or caType, or an empty string.
                callMethod.sfm.sendFirebaseAnalytics(getContext(),"FlySatGroupfiltre_ok","dialog", logValue[0]);
                mLocalCustomFiltering.clear();
                List<FlySatModul> mCustomFiltering=new ArrayList<>(mLocalTempChannel);// Önemlidir, altta localCisk temizlendiği için kaybolmaması için kopyalanmalıdır.


                // Splits the spinner result into buckets. The category boxes below each read only
                // their own bucket.
                List<FlySatModul> OtherArrayList = new ArrayList<>();//diğer türdeki kanallar için
                List<FlySatModul> RdArrayList = new ArrayList<>(); // Radio kanallar için
                List<FlySatModul> DataArrayList = new ArrayList<>(); //Data kanallar için
                List<FlySatModul> FeedArrayList = new ArrayList<>(); //Feed kanallar için
                List<FlySatModul> TestArrayList = new ArrayList<>(); //Test kanallar için
                List<FlySatModul> NullArrayList = new ArrayList<>(); //null kanallar için
                for (FlySatModul data :mCustomFiltering) {
                    // The name test comes first, so a name containing "-R-" goes to the radio
                    // bucket whatever its type. Other channels go by exact getType, so a type such
                    // as "FTA" lands in the other bucket.
                    if (data.getChannelName().contains("-R-"))
                        RdArrayList.add(data);
                    else
                        switch (data.getType()) {
                            case "Data":
                                DataArrayList.add(data);
                                break;
                            case "Test":
                                TestArrayList.add(data);
                                break;
                            case "Null":
                                NullArrayList.add(data);
                                break;
                            case "Feed":
                                FeedArrayList.add(data);
                                break;
                            default:
                                OtherArrayList.add(data);
                                break;
                        }
                }



                // Each checked box adds the matching entries in box order: SD, HD, UHD, 3D,
                // multi-resolution, radio, data, feed, test, null. The contains test keeps a
                // channel matching several boxes to one entry. For example, type2 "SD" with
                // resolution "HD" and both boxes checked is added once, at the SD step.
                if (checkBoxSDKanallar.isChecked()) {
                    for (FlySatModul data : OtherArrayList)
                        if (data.getType2().contains("SD") || data.getType2().contains("MPEG-2"))
                            if (!mLocalCustomFiltering.contains(data))
                                mLocalCustomFiltering.add(data);
                }if (checkBoxHDKanallar.isChecked()) {
                    // A resolution containing "UHD" is left to the UHD box. Any "MPEG-4" in
                    // resolution or type2 still counts as HD.
                    for (FlySatModul data : OtherArrayList)
                        if ((data.getResolution().contains("HD") && !data.getResolution().contains("UHD")) || data.getResolution().contains("MPEG-4") || data.getType2().contains("MPEG-4") )
                            if (!mLocalCustomFiltering.contains(data))
                                mLocalCustomFiltering.add(data);
                }if (checkBoxUHDKanallar.isChecked()) {
                    for (FlySatModul data : OtherArrayList) {
                        if (data.getResolution().contains("UHD") || data.getResolution().contains("HEVC") || data.getType2().contains("HEVC"))
                            if (!mLocalCustomFiltering.contains(data))
                                mLocalCustomFiltering.add(data);
                    }
                }if (checkBox3DKanallar.isChecked()) {
                    for (FlySatModul data : OtherArrayList)
                        if (data.getResolution().contains("3D"))
                            if (!mLocalCustomFiltering.contains(data))
                                mLocalCustomFiltering.add(data);
                }if (checkBoxMltresKanallar.isChecked()) {
                    // Matches only a type2 that contains the text "HD/UHD".
                    for (FlySatModul data : OtherArrayList)
                        if (data.getType2().contains("HD/UHD"))
                            if (!mLocalCustomFiltering.contains(data))
                                mLocalCustomFiltering.add(data);
                }if (checkBoxRDKanallar.isChecked()) {
                    for (FlySatModul data : RdArrayList)
                        if (!mLocalCustomFiltering.contains(data))
                            mLocalCustomFiltering.add(data);
                }if (checkBoxDataKanallar.isChecked()) {
                    for (FlySatModul data : DataArrayList)
                        if (!mLocalCustomFiltering.contains(data))
                            mLocalCustomFiltering.add(data);
                }if (checkBoxFeedKanallar.isChecked()) {
                    for (FlySatModul data : FeedArrayList)
                        if (!mLocalCustomFiltering.contains(data))
                            mLocalCustomFiltering.add(data);
                }
                if (checkBoxTestKanallar.isChecked()) {
                    for (FlySatModul data : TestArrayList)
                        if (!mLocalCustomFiltering.contains(data))
                            mLocalCustomFiltering.add(data);
                }
                // The null box takes the Null bucket and also every other-bucket channel that
                // passes none of the format tests above.
                if (checkBoxNullKanallar.isChecked()){
                    for (FlySatModul data : NullArrayList)
                        if(!mLocalCustomFiltering.contains(data))
                            mLocalCustomFiltering.add(data);
                    for (FlySatModul data : OtherArrayList){
                        boolean knownFormat=  data.getType2().contains("SD") || data.getType2().contains("MPEG-2") ||
                                data.getResolution().contains("HD") || data.getResolution().contains("MPEG-4")|| data.getType2().contains("MPEG-4")||
                                data.getResolution().contains("UHD") || data.getResolution().contains("HEVC") || data.getType2().contains("HEVC")||
                                data.getResolution().contains("3D")|| data.getType2().contains("HD/UHD");
                        if (!knownFormat)
                            if (!mLocalCustomFiltering.contains(data))
                                mLocalCustomFiltering.add(data);
                    }
                }

                // True only when none of the ten category boxes is checked. The CI, free,
                // free-conditional and sort boxes do not count here.
                boolean emptySelected=false;
                if (!checkBoxSDKanallar.isChecked() && !checkBoxHDKanallar.isChecked() && !checkBoxUHDKanallar.isChecked()
                        && !checkBox3DKanallar.isChecked() && !checkBoxDataKanallar.isChecked()&& !checkBoxNullKanallar.isChecked()
                        && !checkBoxTestKanallar.isChecked()&& !checkBoxFeedKanallar.isChecked() && !checkBoxRDKanallar.isChecked()
                        && !checkBoxMltresKanallar.isChecked())
                    emptySelected=true;


                // Cleared only after mCustomFiltering was copied from it, because the result is
                // appended into it below.
                mLocalTempChannel.clear();

                int checkSelect;
                // There are three cases. If the categories matched something, the free or
                // encrypted step runs on that result. If no category was chosen, it runs on the
                // whole spinner result. If categories were chosen but matched nothing, the list
                // stays empty and the grid shows nothing.
                if (!mLocalCustomFiltering.isEmpty()) {
                    checkSelect=0;
                    // Each checked box appends the channels whose type equals its label, and with
                    // none checked everything is kept. Because each type equals at most one label,
                    // no channel is added twice. Appends run in the order Encrypted, FTA, TFTA
                    // here and Encrypted, TFTA, FTA in the branch below.
                    if (checkBoxCIKanallar.isChecked()) { FreeOrEncrytionFiltering(mLocalCustomFiltering, "Encrypted");checkSelect++; }
                    if (checkBoxFreeKanallar.isChecked())  {FreeOrEncrytionFiltering(mLocalCustomFiltering, "FTA");checkSelect++; }
                    if (checkBoxFreeConKanallar.isChecked()){  FreeOrEncrytionFiltering(mLocalCustomFiltering, "TFTA");checkSelect++; }
                    if (checkSelect==0) mLocalTempChannel.addAll(mLocalCustomFiltering);
                } else if(emptySelected){
                    // Eğer hiç bir şey seçilmezse freecon ve ci seççilmişse bunları iletir
                    checkSelect=0;
                    if (checkBoxCIKanallar.isChecked()) { FreeOrEncrytionFiltering(mCustomFiltering, "Encrypted");checkSelect++; }
                    if (checkBoxFreeConKanallar.isChecked()) { FreeOrEncrytionFiltering(mCustomFiltering, "TFTA");checkSelect++; }
                    if (checkBoxFreeKanallar.isChecked())  {FreeOrEncrytionFiltering(mCustomFiltering, "FTA");checkSelect++; }
                    if (checkSelect==0) mLocalTempChannel.addAll(mCustomFiltering);
                }

                // Sorts only when sorting is enabled and there is something to sort.
                if (checkBoxEnableSort.isChecked() && !mLocalTempChannel.isEmpty())
                    kontrol(radioSort, radioReverse);


                // Shows the filtered list and sets the flag true, so refresh, taps and send all
                // use it.
                DataListAdapter adapter = new DataListAdapter<>(getContext(), mLocalTempChannel, mListType,mType);
                NativeAdAdapter adapterAdd=new NativeAdAdapter(getContext(),adapter);
                dataList.setAdapter(adapterAdd);
                callMethod.sfm.iSetQuery(mKanalTypeIndex,true,mTabType);

                // dismiss does not fire the cancel listener, so OK's result is not undone.
                dialog.dismiss();
            }
        });
        //Dialogcancel
        // The spinner refills mLocalTempChannel, the list the grid shows, while the dialog is open;
        // cancelling (button, back or outside) puts back what was shown.
        final List<FlySatModul> shownChannels = new ArrayList<>(mLocalTempChannel);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                mLocalTempChannel.clear();
                mLocalTempChannel.addAll(shownChannels);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {
            callMethod.sfm.sendFirebaseAnalytics(getContext(),"FlySatGroupfiltre_cancel","dialog", "cancel");
            // cancel fires the cancel listener, which restores the list shown before the dialog
            // opened.
            dialog.cancel(); }});
        dialog.show();
    }
    /**
     * Appends to mLocalTempChannel without clearing it, so the caller clears it first. The type
     * must equal the name, so "FTA" does not also take a type of "TFTA".
     */
    private void FreeOrEncrytionFiltering(List<FlySatModul> channels,String type){
        for (FlySatModul data :channels)
            if (data.getType().equals(type))
                mLocalTempChannel.add(data);
    }
    /**
     * radioSort orders the list by channel name, ignoring case. radioReverse sorts the same way
     * and then reverses, giving descending order, and with neither checked the order is unchanged.
     * For example, beta, Alpha, gamma becomes Alpha, beta, gamma, or gamma, beta, Alpha when
     * reversed.
     */
    private void kontrol(RadioButton radioSort,RadioButton radioReverse) {

        if (radioSort.isChecked())
            Collections.sort(mLocalTempChannel, new Comparator<FlySatModul>() {
                @Override
                public int compare(FlySatModul mkanal1, FlySatModul mkanal2) {
                    return mkanal1.getChannelName().compareToIgnoreCase(mkanal2.getChannelName());
                }
            });

        if (radioReverse.isChecked()){
            Collections.sort(mLocalTempChannel, new Comparator<FlySatModul>() {
                @Override
                public int compare(FlySatModul mkanal1, FlySatModul mkanal2) {
                    return mkanal1.getChannelName().compareToIgnoreCase(mkanal2.getChannelName());
                }
            });
            Collections.reverse(mLocalTempChannel);
        }
    }
    /**
     * Enables the options menu so that onOptionsItemSelected receives this fragment's menu items.
     */
    private void Initialize(View view) { setHasOptionsMenu(true);
        dataList=view.findViewById(R.id.listview_items);
        buttonCreateFiltering=view.findViewById(R.id.button_create_filtering);
        LinearLayout linear=view.findViewById(R.id.parent); linear.setBackgroundColor(getResources().getColor(R.color.gray));


    }

    /**
     * Sends start and stop analytics events each time the fragment becomes visible or hidden.
     */
    @Override public void onStart() {  super.onStart(); callMethod.sfm.sendFirebaseAnalytics(getContext(),"FlySatGroupFilteringFragment","fragement", "start"); }

    @Override public void onStop() { super.onStop(); callMethod.sfm.sendFirebaseAnalytics(getContext(),"FlySatGroupFilteringFragment","fragement", "stop"); }
}
