/*
 * A tab with a two-row menu and a banner ad. Tapping row 0 puts a new LyngSatFragment into
 * R.id.main_frame, and row 1 puts a new FlySatFragment there. The indexes differ from the settings
 * tab: the action_lyngsat label is row 0 here but row 1 there, so each switch must follow its own
 * file's add order.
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
import com.mg.intelsatfrequencylist.Fonksiyonlar.CallMethod;
import com.mg.intelsatfrequencylist.Fonksiyonlar.DataListAdapter;
import com.mg.intelsatfrequencylist.Fragment.FlySatFragment;
import com.mg.intelsatfrequencylist.Fragment.LyngSatFragment;
import com.mg.intelsatfrequencylist.Moduller.ListModul;
import com.mg.intelsatfrequencylist.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Site sayfası
 */
public class WebsitesFragment extends Fragment {
    AdView mAdView;

    /**
     * Provides sfm, used both for the banner in Initialize and for the fragment swaps on click.
     */
    CallMethod callMethod=new CallMethod();
    GridView dataList;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Adds nothing beyond the superclass; all setup happens in onViewCreated.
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

        // Two rows, so the listener handles positions 0 and 1 only.
        List<ListModul> dataListModul = new ArrayList<>();
        dataListModul.add(new ListModul().menu(getString(R.string.action_lyngsat),R.mipmap.upright));
        dataListModul.add(new ListModul().menu(getString(R.string.action_flysat),R.mipmap.upright));

        DataListAdapter dataListAdapter = new DataListAdapter<ListModul>(getContext(), dataListModul, "menu", 0);
        dataList.setAdapter(dataListAdapter);
        dataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the add order above. Any position other than 0 or 1 falls
                // through without a swap.
                switch (position) {
                    case 0:
                        callMethod.sfm.replaceFragment(getFragmentManager(), R.id.main_frame,new LyngSatFragment());
                        break;
                    case 1:
                        callMethod.sfm.replaceFragment(getFragmentManager(), R.id.main_frame, new FlySatFragment());
                        break;
                }
            }
        });
    }
    private void Initialize(View view) {
        // Must run before dataLoadInToolbox, which sets the adapter on this grid.
        dataList = (GridView) view.findViewById(R.id.listview_items);

        //Banner Admob
        mAdView=callMethod.sfm.setBannerAd(view);
    }


    @Override
    public void onPause() {
        // Paused before the superclass call, mirroring onResume, which resumes after it.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Null whenever Initialize has not run, hence the guard.
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            // Releases the ad before the fragment is finally destroyed; by then onPause has
            // already paused it.
            mAdView.destroy();
        }
        super.onDestroy();
    }
}
