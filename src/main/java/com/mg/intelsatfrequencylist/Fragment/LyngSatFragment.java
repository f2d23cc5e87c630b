/*
 * Shows a grid menu of LyngSat satellites and, on a tap, opens LyngSatActivity with the matching
 * channels. The CsvParse readers run in Initialize before the menu is built from
 * MoveData.freqTable. The chosen list does not go in the intent: it is handed over through the
 * static MoveData.mLygnSatModulList, and the bundle carries only titles and a type.
 */
package com.mg.intelsatfrequencylist.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.mg.intelsatfrequencylist.Activity.LyngSatActivity;
import com.mg.intelsatfrequencylist.ChildFragment.FabButtonFragment;
import com.mg.intelsatfrequencylist.Fonksiyonlar.CallMethod;
import com.mg.intelsatfrequencylist.Fonksiyonlar.CsvParse;
import com.mg.intelsatfrequencylist.Fonksiyonlar.DataListAdapter;
import com.mg.intelsatfrequencylist.Fonksiyonlar.MoveData;
import com.mg.intelsatfrequencylist.Moduller.LyngSatModul;
import com.mg.intelsatfrequencylist.Moduller.ListModul;
import com.mg.intelsatfrequencylist.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Satellite menu of LyngSat: one row for all satellites, followed by one row per satellite name
 * taken from the frequency table.
 */
public class LyngSatFragment extends Fragment {
    /**
     * Bound in Initialize, so it is null until onViewCreated has run.
     */
    GridView dataList;
    CallMethod callMethod = new CallMethod();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.data_list_view, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Initialize must come first because it binds dataList, which dataLoadInToolbox calls
        // setAdapter on.
        Initialize(view);
        dataLoadInToolbox();
    }

    private void dataLoadInToolbox() {
        // The same text serves as all three titles when the first row is tapped.
        final String all_satellites = getString(R.string.all) + " " + getString(R.string.satellites);

        List<ListModul> listModuls = new ArrayList<>();
        listModuls.add(new ListModul().menu(all_satellites, R.mipmap.upright));

        // Satellite name i is shown at grid position i + 1.
        final String[] satelliteNames = callMethod.lm.getAllCol(MoveData.freqTable, getString(R.string.cm_Satellite), ",");

        // Rows are added in array order, which keeps grid position i + 1 pointing at
        // satelliteNames[i].
        for (String items : satelliteNames) {
            listModuls.add(new ListModul().menu(items, R.mipmap.upright));
        }

        dataList.setAdapter(new DataListAdapter(getContext(), listModuls, "menu", 0));

        dataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 passes the whole channelTable with type 0, while any other position
                // passes a filtered list with type 1.
                if (position == 0) {
                    send_data(MoveData.channelTable, all_satellites, all_satellites, all_satellites, 0);
                } else {
                    List<LyngSatModul> lyngSatModules = new ArrayList<>();
                    ArrayList<Integer> freqId = new ArrayList<>();

                    // Each FreqId is collected once from transponders whose trimmed Satellite
                    // field equals the tapped name as a whole.
                    for (LyngSatModul item : (List<LyngSatModul>) MoveData.freqTable) {
                        if (satelliteNames[position - 1].equals(item.getSatellite().trim()) && !freqId.contains(item.getFreqId())) {
                            freqId.add(item.getFreqId());
                        }
                    }

                    // Channels keep channelTable order. If the freqTable rows with FreqId 5 and 7
                    // name satellite "X", tapping "X" sends every channel whose FreqId is 5 or 7.
                    // An empty list still opens the activity.
                    for (LyngSatModul item : (List<LyngSatModul>) MoveData.channelTable) {
                        if (freqId.contains(item.getFreqId())) {
                            lyngSatModules.add(item);
                        }
                    }
                    send_data(lyngSatModules, satelliteNames[position - 1], satelliteNames[position - 1], satelliteNames[position - 1], 1);
                }
            }
        });
    }

    private void send_data(List<LyngSatModul> lyngSatModulList, String sendFirebaseTitle, String sendMessageTitle, String activityTitle, int type) {
        Intent intent = new Intent(getActivity(), LyngSatActivity.class);
        Bundle bundle = new Bundle();

        // This must be set before startActivity, since the list reaches the activity only through
        // this static field.
        MoveData.mLygnSatModulList = lyngSatModulList;

        bundle.putString("sendFirebaseTitle", sendFirebaseTitle);
        bundle.putString("sendMessageTitle", sendMessageTitle);
        bundle.putString("activityTitle", activityTitle);
        bundle.putInt("type", type);

        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void Initialize(View view) {
        dataList = (GridView) view.findViewById(R.id.listview_items);

        FabButtonFragment button = new FabButtonFragment().newInstance(3, "undo");
        callMethod.sfm.replaceFragment(getChildFragmentManager(), R.id.back_frame, button);

        CsvParse parse = new CsvParse();
        // Both readers always get the same flag, 1 or 0, chosen by
        // MoveData.getVersionMemoryControl().
        if (MoveData.getVersionMemoryControl()) {
            parse.lyngSatReaderFreq(1, getContext());
            parse.lyngSatReaderCh(1, getContext());
        } else {
            parse.lyngSatReaderFreq(0, getContext());
            parse.lyngSatReaderCh(0, getContext());
        }
    }
}
