/*
 * Shows a FlySat menu grid with a news row, an all-satellites row and one row per satellite name
 * taken from the frequency table. Choosing a satellite collects its frequency ids, keeps every
 * channel tuned to one of them and opens FlySatActivity with that list. Initialize loads both CSV
 * tables into MoveData before dataLoadInToolbox reads them, so that order in onViewCreated is
 * required.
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

import com.mg.intelsatfrequencylist.Activity.FlySatActivity;
import com.mg.intelsatfrequencylist.Activity.FlySatNewsActivity;
import com.mg.intelsatfrequencylist.ChildFragment.FabButtonFragment;
import com.mg.intelsatfrequencylist.Fonksiyonlar.CallMethod;
import com.mg.intelsatfrequencylist.Fonksiyonlar.CsvParse;
import com.mg.intelsatfrequencylist.Fonksiyonlar.DataListAdapter;
import com.mg.intelsatfrequencylist.Fonksiyonlar.MoveData;
import com.mg.intelsatfrequencylist.Moduller.FlySatModul;
import com.mg.intelsatfrequencylist.Moduller.ListModul;
import com.mg.intelsatfrequencylist.R;

import java.util.ArrayList;
import java.util.List;

public class FlySatFragment extends Fragment {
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
        Initialize(view);
        dataLoadInToolbox();
    }

    private void dataLoadInToolbox() {
        final String change_news = getString(R.string.action_change_news);
        final String all_satellites = getString(R.string.all) + " " + getString(R.string.satellites);

        List<ListModul> listModuls = new ArrayList<>();
        listModuls.add(new ListModul().menu(change_news, R.mipmap.upright));
        listModuls.add(new ListModul().menu(all_satellites, R.mipmap.upright));

        // Grid rows 2 onward map to this array, so row n shows satelliteNames[n - 2].
        final String[] satelliteNames = callMethod.fm.getAllCol(MoveData.freqTable, getString(R.string.cm_Satellite), ",");

        for (String items : satelliteNames) {
            listModuls.add(new ListModul().menu(items, R.mipmap.upright));
        }

        DataListAdapter adapter = new DataListAdapter(getContext(), listModuls, "menu", 0);

        dataList.setAdapter(adapter);

        dataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) { // flysat news
                    openNews();
                } else if (position == 1) { // flysat all channels
                    send_data(MoveData.channelTable, all_satellites, all_satellites, all_satellites, 0);
                } else {

                    // Row 2 selects satelliteNames[0], row 3 selects satelliteNames[1], and so on.
                    List<FlySatModul> flySatModules = new ArrayList<>();
                    ArrayList<Integer> freqId = new ArrayList<>();

                    for (FlySatModul item : (List<FlySatModul>) MoveData.freqTable) {
                        // A frequency row matches when its satellite text, trimmed, is the chosen
                        // name.
                        if (satelliteNames[position - 2].equals(item.getSatellite().trim()))
                            if (!freqId.contains(item.getFreqId())) {
                                // Each frequency id is stored only once, even when several
                                // frequency rows share it.
                                freqId.add(item.getFreqId());
                            }
                    }

                    // Matching channels keep their channel table order.
                    for (FlySatModul item : (List<FlySatModul>) MoveData.channelTable) {
                        if (freqId.contains(item.getFreqId())) {
                            flySatModules.add(item);
                        }
                    }
                    // All three titles are the chosen satellite's name, and type 1 marks a
                    // single-satellite list against type 0 for all satellites.
                    send_data(flySatModules, satelliteNames[position - 2], satelliteNames[position - 2], satelliteNames[position - 2], 1);
                }
            }
        });
    }

    private void openNews() {
        startActivity(new Intent(getActivity(), FlySatNewsActivity.class));
    }

    /**
     * The channel list is handed over through the shared MoveData field rather than the Intent, so
     * it must be set before the activity starts and is replaced by the next call.
     */
    private void send_data(List<FlySatModul> flySatModulList, String sendFirebaseTitle, String sendMessageTitle, String activityTitle, int type) {
        Intent intent = new Intent(getActivity(), FlySatActivity.class);
        Bundle bundle = new Bundle();

        MoveData.mFlySatModulList = flySatModulList;

        bundle.putString("sendFirebaseTitle", sendFirebaseTitle);
        bundle.putString("sendMessageTitle", sendMessageTitle);
        bundle.putString("activityTitle", activityTitle);
        bundle.putInt("type", type);

        intent.putExtras(bundle);
        startActivity(intent);

    }

    private void Initialize(View view) {
        dataList = (GridView) view.findViewById(R.id.listview_items);

        // Puts a FabButtonFragment built with 3 and "undo" into the back_frame child container.
        FabButtonFragment button = new FabButtonFragment().newInstance(3, "undo");
        callMethod.sfm.replaceFragment(getChildFragmentManager(), R.id.back_frame, button);

        CsvParse parse = new CsvParse();

        // Both readers get 1 when MoveData.getVersionMemoryControl() is true and 0 otherwise;
        // frequencies are read before channels in both branches.
        if (MoveData.getVersionMemoryControl()) {
            parse.flySatReaderFreq(1, getContext());
            parse.flySatReaderCh(1, getContext());

        } else {
            parse.flySatReaderFreq(0, getContext());
            parse.flySatReaderCh(0, getContext());
        }

    }
}
