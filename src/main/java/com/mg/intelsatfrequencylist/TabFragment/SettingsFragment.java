/*
 * A settings tab with a three-row menu and a banner ad. A tap replaces R.id.main_frame with a new
 * fragment for that row: 0 KingOfSatUpdateList, 1 LyngSatUpdateList, 2 FlySatUpdateList.
 * onViewCreated calls Initialize before dataLoadInToolbox because the grid is looked up there. The
 * ad follows the fragment's pause, resume and destroy callbacks.
 */
package com.mg.intelsatfrequencylist.TabFragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.android.gms.ads.AdView;
import com.mg.intelsatfrequencylist.Ayarlar.FlySatUpdateList;
import com.mg.intelsatfrequencylist.Ayarlar.KingOfSatUpdateList;
import com.mg.intelsatfrequencylist.Ayarlar.LyngSatUpdateList;
import com.mg.intelsatfrequencylist.Fonksiyonlar.CallMethod;
import com.mg.intelsatfrequencylist.Fonksiyonlar.DataListAdapter;
import com.mg.intelsatfrequencylist.Moduller.ListModul;
import com.mg.intelsatfrequencylist.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Ayarlar Sayfası
 */
public class SettingsFragment extends Fragment {
    AdView mAdView;
    CallMethod callMethod=new CallMethod();
    GridView dataList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Adds nothing beyond the superclass; all setup waits for onViewCreated, when the view
        // exists.
        super.onCreate(savedInstanceState);
    }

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

        // The add order sets each row's position, and the switch in the listener below depends on
        // it.
        List<ListModul> dataListModul = new ArrayList<>();
        dataListModul.add(new ListModul().menu(getString(R.string.action_kingofsat),R.mipmap.upright));
        dataListModul.add(new ListModul().menu(getString(R.string.action_lyngsat),R.mipmap.upright));
        dataListModul.add(new ListModul().menu(getString(R.string.action_flysat),R.mipmap.upright));

        DataListAdapter dataListAdapter = new DataListAdapter<ListModul>(getContext(), dataListModul, "menu",0);
        dataList.setAdapter(dataListAdapter);
        dataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A new fragment instance is built on every tap. Positions outside 0 to 2 match no
                // case and are ignored.
                switch (position) {
                    case 0:
                        callMethod.sfm.replaceFragment(getFragmentManager(), R.id.main_frame,new KingOfSatUpdateList());
                        break;
                    case 1:
                        callMethod.sfm.replaceFragment(getFragmentManager(), R.id.main_frame,new LyngSatUpdateList());
                        break;
                    case 2:
                        callMethod.sfm.replaceFragment(getFragmentManager(), R.id.main_frame, new FlySatUpdateList());
                        break;
                }
            }
        });
    }

    private void Initialize(View view) {
        // Declared after dataLoadInToolbox but called before it from onViewCreated; the call order
        // is what keeps dataList non-null when the adapter is set.
        dataList = (GridView) view.findViewById(R.id.listview_items);

        //Banner Admob
        mAdView=callMethod.sfm.setBannerAd(view);
    }


    @Override
    public void onPause() {
        // The ad is paused before super.onPause so it stops before the fragment leaves the resumed
        // state.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }


    @Override
    public void onResume() {
        // The ad resumes only after super.onResume has finished, mirroring the order in onPause.
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            // Destroyed before super.onDestroy. The null check covers a fragment torn down before
            // Initialize ever ran.
            mAdView.destroy();
        }
        super.onDestroy();
    }
}
