/*
 * A tab showing a two-row menu and a banner ad. Tapping row 0 puts a new KingOfSatPosNewsFragment
 * into R.id.main_frame, and tapping row 1 puts a new KingOfSatListFragment there. The banner
 * obtained in Initialize is paused, resumed and destroyed from the fragment's own lifecycle
 * callbacks.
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
import com.mg.intelsatfrequencylist.Moduller.ListModul;
import com.mg.intelsatfrequencylist.R;
import com.mg.intelsatfrequencylist.SubFragment.KingOfSatListFragment;
import com.mg.intelsatfrequencylist.SubFragment.KingOfSatPosNewsFragment;

import java.util.ArrayList;
import java.util.List;

public class KingOfSatFragment extends Fragment {
    /**
     * Set once Initialize has run; each lifecycle callback below checks it for null before use.
     */
    AdView mAdView;
    CallMethod callMethod = new CallMethod();
    GridView dataList;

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

    private void Initialize(View view) {
        dataList = (GridView) view.findViewById(R.id.listview_items);

        //Banner Admob
        mAdView=callMethod.sfm.setBannerAd(view);
    }

    private void dataLoadInToolbox() {
        // Both labels are read from resources before the list is built. There are only these two
        // rows, so valid positions are 0 and 1.
        String changeNews= getString(R.string.action_change_news);
        String satellites=getString(R.string.satellites);

        List<ListModul> dataListModul = new ArrayList<>();
        dataListModul.add(new ListModul().menu(changeNews,R.mipmap.upright));
        dataListModul.add(new ListModul().menu(satellites,R.mipmap.upright));

        DataListAdapter dataListAdapter = new DataListAdapter<ListModul>(getContext(), dataListModul, "menu",0);
        dataList.setAdapter(dataListAdapter);
        dataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                send_data(position);
            }
        });
    }
    /**
     * Listeleme ekranına gönderme
     *
     * @param position
     */
    private void send_data(int position) {
        // Cases must follow the add order in dataLoadInToolbox: 0 is the news label and 1 is the
        // satellites label. Any other position matches no case and nothing happens.
        switch (position) {
            case 0:
                callMethod.sfm.replaceFragment(getFragmentManager(), R.id.main_frame,new KingOfSatPosNewsFragment());
                break;
            case 1:
                callMethod.sfm.replaceFragment(getFragmentManager(), R.id.main_frame,new KingOfSatListFragment());
                break;
        }
    }


    @Override
    public void onPause() {
        // The ad is paused before the superclass call and, in onResume, resumed after it, so it
        // runs only between the fragment's resume and pause.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        // The ad view is released before the fragment's final teardown. The null check covers a
        // fragment destroyed before its view was ever created.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }
}
