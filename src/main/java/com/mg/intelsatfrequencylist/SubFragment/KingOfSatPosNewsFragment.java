/*
 * Shows a fixed grid of satellite-position rows and, when one is tapped, starts
 * KingOfSatNewsActivity with that row's index. onViewCreated first binds the GridView and nests a
 * FabButtonFragment in R.id.back_frame, then fills the grid and attaches the click listener. Only
 * the index is passed on, so the order in which rows are added decides what each tap sends.
 */
package com.mg.intelsatfrequencylist.SubFragment;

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

import com.mg.intelsatfrequencylist.Activity.KingOfSatNewsActivity;
import com.mg.intelsatfrequencylist.ChildFragment.FabButtonFragment;
import com.mg.intelsatfrequencylist.Fonksiyonlar.CallMethod;
import com.mg.intelsatfrequencylist.Fonksiyonlar.DataListAdapter;
import com.mg.intelsatfrequencylist.Moduller.ListModul;
import com.mg.intelsatfrequencylist.R;

import java.util.ArrayList;
import java.util.List;

public class KingOfSatPosNewsFragment extends Fragment {
    /**
     * Its sfm member performs the fragment swap in Initialize; one instance lives as long as the
     * fragment.
     */
    CallMethod callMethod = new CallMethod();
    /**
     * Assigned in Initialize and used by dataLoadInToolbox, so onViewCreated must call Initialize
     * first or setAdapter would run on null.
     */
    GridView dataList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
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

        // The button fragment goes through the child fragment manager, so it is nested inside this
        // fragment rather than in the activity's main_frame, and it goes away when this fragment's
        // children do.
        FabButtonFragment fbf = new FabButtonFragment().newInstance(2,"undo");
        callMethod.sfm.replaceFragment(getChildFragmentManager(),R.id.back_frame,fbf);
    }

    private void dataLoadInToolbox() {
        // Every row gets the same upright icon and differs only by label. Positions are zero-based
        // in add order, so the first entry is position 0 and the last of the 22 entries is
        // position 21.
        List<ListModul> dataListModul = new ArrayList<>();
        dataListModul.add(new ListModul().menu("Intelsat 10-02 - 0.8°W",R.mipmap.upright));
        dataListModul.add(new ListModul().menu("Intelsat 20(IS-20) - 68.5°E",R.mipmap.upright));
        dataListModul.add(new ListModul().menu("Intelsat 17 - 66.0°E",R.mipmap.upright));
        dataListModul.add(new ListModul().menu("Intelsat 906 - 64.2°E",R.mipmap.upright));
        dataListModul.add(new ListModul().menu("Intelsat 902 - 62°E",R.mipmap.upright));
        dataListModul.add(new ListModul().menu("Intelsat 33E - 60°E",R.mipmap.upright));
        dataListModul.add(new ListModul().menu("Intelsat 10(IS-10) - 47.5°E",R.mipmap.upright));
        dataListModul.add(new ListModul().menu("Intelsat 12(IS-12)/904 - 45°E",R.mipmap.upright));
        dataListModul.add(new ListModul().menu("Intelsat New Dawn - 32.8°E",R.mipmap.upright));
        dataListModul.add(new ListModul().menu("Intelsat 9(IS-9) - 6°E",R.mipmap.upright));
        dataListModul.add(new ListModul().menu("Intelsat 37E - 18°W",R.mipmap.upright));
        dataListModul.add(new ListModul().menu("Intelsat 7(IS-7) - 18.2°W",R.mipmap.upright));
        dataListModul.add(new ListModul().menu("Intelsat 905 - 24.5°W",R.mipmap.upright));
        dataListModul.add(new ListModul().menu("Intelsat 907 - 27.5°W",R.mipmap.upright));
        dataListModul.add(new ListModul().menu("Intelsat 901 - 29.6°W",R.mipmap.upright));
        dataListModul.add(new ListModul().menu("Intelsat 903/25 - 31.5°W",R.mipmap.upright));
        dataListModul.add(new ListModul().menu("Intelsat 35 - 34.5°W",R.mipmap.upright));
        dataListModul.add(new ListModul().menu("Intelsat 11 - 43°W",R.mipmap.upright));
        dataListModul.add(new ListModul().menu("Intelsat 14(IS-14) - 45°W",R.mipmap.upright));
        dataListModul.add(new ListModul().menu("Intelsat 23 - 53°W",R.mipmap.upright));
        dataListModul.add(new ListModul().menu("Intelsat 34 - 55.5°W",R.mipmap.upright));
        dataListModul.add(new ListModul().menu("Intelsat 21 - 58°W",R.mipmap.upright));

        DataListAdapter dataListAdapter = new DataListAdapter<ListModul>(getContext(), dataListModul, "menu", 0);
        dataList.setAdapter(dataListAdapter);
        dataList.setAdapter(dataListAdapter);
        dataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The zero-based grid position is passed on unchanged.
                send_data(position);
            }
        });
    }
    /**
     * Seçilen uydu konumunun haberlerini açar
     */
    private void send_data(int position) {
        // getActivity() supplies the context, so this only works while the fragment is attached,
        // which holds for a click on its own grid.
        Intent myIntent = new Intent(getActivity(), KingOfSatNewsActivity.class);
        Bundle bundle = new Bundle();
        // Only the index travels, under the key mOrbital, and the label does not. For example,
        // tapping the third row sends 2, so inserting or reordering rows above changes which index
        // each position sends.
        bundle.putInt("mOrbital", position);
        myIntent.putExtras(bundle);
        startActivity(myIntent);
    }
}
