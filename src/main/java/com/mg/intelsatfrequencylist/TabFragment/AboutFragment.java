/*
 * Lists four entries (about, licence, changelog, help) with their icons. Tapping one replaces the
 * content of R.id.main_frame with an AboutLoadFragment built from the tapped row's zero-based
 * index. The add order therefore fixes the index each entry sends, from 0 to 3.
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

import com.mg.intelsatfrequencylist.Fonksiyonlar.DataListAdapter;
import com.mg.intelsatfrequencylist.Fonksiyonlar.SpecialFragmentMethods;
import com.mg.intelsatfrequencylist.Moduller.ListModul;
import com.mg.intelsatfrequencylist.R;
import com.mg.intelsatfrequencylist.SubFragment.AboutLoadFragment;

import java.util.ArrayList;
import java.util.List;

public class AboutFragment extends Fragment {

    /**
     * Bound in Initialize, which onViewCreated runs before dataLoadInToolbox so that the adapter
     * has a view to attach to.
     */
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
    }

    private void dataLoadInToolbox() {
        List<ListModul> dataListModul = new ArrayList<>();
        // Labels are read with getString, which needs an attached fragment; that holds here
        // because this runs from onViewCreated.
        dataListModul.add(new ListModul().menu(getString(R.string.action_about), R.mipmap.about_fill));
        dataListModul.add(new ListModul().menu(getString(R.string.action_licence), R.mipmap.licence));
        dataListModul.add(new ListModul().menu(getString(R.string.action_changelog), R.mipmap.changes));
        dataListModul.add(new ListModul().menu(getString(R.string.action_help), R.mipmap.help_fill));

        DataListAdapter dataListAdapter = new DataListAdapter<ListModul>(getContext(), dataListModul, "menu", 0);
        dataList.setAdapter(dataListAdapter);
        dataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SpecialFragmentMethods sfm = new SpecialFragmentMethods();
                // The row index goes straight to newInstance. For example, tapping help, the
                // fourth row, passes 3.
                AboutLoadFragment aboutLoadFragment = new AboutLoadFragment().newInstance(position);
                // getFragmentManager is the manager that holds this fragment, so the swap replaces
                // this screen in the host's main_frame instead of nesting inside it.
                sfm.replaceFragment(getFragmentManager(), R.id.main_frame, aboutLoadFragment);
            }
        });
    }
}
