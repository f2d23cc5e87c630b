/*
 * Shows a one-item grid whose only entry starts a fresh LyngSat download. A tap resets both
 * LyngSat files to their header rows and then starts LyngSatHtmlParse. Unlike the other two
 * sources, this task is started without an argument. The task receives this fragment's context,
 * activity and view, and a back button fragment is set into back_frame during view setup.
 */
package com.mg.intelsatfrequencylist.Ayarlar;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.mg.intelsatfrequencylist.ChildFragment.FabButtonFragment;
import com.mg.intelsatfrequencylist.Fonksiyonlar.CallMethod;
import com.mg.intelsatfrequencylist.Fonksiyonlar.CsvParse;
import com.mg.intelsatfrequencylist.Fonksiyonlar.DataListAdapter;
import com.mg.intelsatfrequencylist.Fonksiyonlar.LyngSatHtmlParse;
import com.mg.intelsatfrequencylist.Moduller.ListModul;
import com.mg.intelsatfrequencylist.R;

import java.util.ArrayList;
import java.util.List;

/**
 * LyngSat listesini güncelleme ekranı
 */
public class LyngSatUpdateList extends Fragment {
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
        // Order matters: dataLoadInToolbox uses the dataList that Initialize finds.
        Initialize(view);
        dataLoadInToolbox();
    }

    private void Initialize(View view) {
        dataList = (GridView) view.findViewById(R.id.listview_items);

        // Added through the child fragment manager, so it is removed along with this fragment.
        FabButtonFragment fbf = new FabButtonFragment().newInstance(5, "undo");
        callMethod.sfm.replaceFragment(getChildFragmentManager(), R.id.back_frame, fbf);
    }

    private void dataLoadInToolbox() {
        List<ListModul> dataListModul = new ArrayList<>();
        dataListModul.add(new ListModul().menu(getString(R.string.action_update_list), R.mipmap.upright));

        DataListAdapter dataListAdapter = new DataListAdapter<ListModul>(getContext(), dataListModul, "menu", 0);
        dataList.setAdapter(dataListAdapter);
        dataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With a single grid entry, every tap reaches the same update.
                update();
            }
        });
    }

    /**
     * Dosyalar başlıklarıyla yeniden yazılır.
     */
    private void update() {
        // The header reset must come before execute; otherwise rows the task had already appended
        // could be deleted by it.
        new CsvParse().lyngSatHeader();
        new LyngSatHtmlParse(getContext(), getActivity(), getView()).execute();
    }
}
