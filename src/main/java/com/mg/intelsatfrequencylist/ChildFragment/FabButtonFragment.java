/*
 * Shows a floating action button whose icon and click action are picked by the two arguments it is
 * created with. The index and icon name travel in the argument bundle and are read back in
 * onCreate; the list and text field skip the bundle and go into static fields. Clicking either
 * opens WebViewActivity with a link from MoveData, swaps the fragment in the main frame, or opens
 * a sorting dialog. The main frame swaps rely on MoveData.actionBar and the activity's fragment
 * manager being ready when the button is clicked.
 */
package com.mg.intelsatfrequencylist.ChildFragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.mg.intelsatfrequencylist.Activity.WebViewActivity;
import com.mg.intelsatfrequencylist.Fonksiyonlar.CallMethod;
import com.mg.intelsatfrequencylist.Fonksiyonlar.MoveData;
import com.mg.intelsatfrequencylist.R;
import com.mg.intelsatfrequencylist.TabFragment.AboutFragment;
import com.mg.intelsatfrequencylist.TabFragment.KingOfSatFragment;
import com.mg.intelsatfrequencylist.TabFragment.SettingsFragment;
import com.mg.intelsatfrequencylist.TabFragment.WebsitesFragment;

import java.util.ArrayList;

public class FabButtonFragment extends Fragment {
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    FloatingActionButton floatingActionButton;

    /**
     * The list and edit text are static, so every instance shares the last values passed to the
     * four-argument newInstance.
     */
    int inIndex; String inIcon; static ArrayList inArrayList; @SuppressLint("StaticFieldLeak")
    static EditText inEditText;

    /**
     * Instance method that builds a new fragment; only index and icon go into its arguments, while
     * the list and field are stored statically for case 7.
     */
    public FabButtonFragment  newInstance(int index, String inIcon, ArrayList inArrayList, EditText inEditText){
        FabButtonFragment fabButtonFragment = new FabButtonFragment();
        Bundle mBundle = new Bundle();
        mBundle.putInt("inIndex",index);
        mBundle.putString("inIcon",inIcon);
        this.inArrayList = inArrayList;
        this.inEditText = inEditText;
        fabButtonFragment.setArguments(mBundle);
        return fabButtonFragment;
    }

    /**
     * Used where the click needs neither the list nor the edit text, so case 7 must not be chosen
     * with this overload.
     */
    public FabButtonFragment  newInstance(int index,String inIcon){
        FabButtonFragment fabButtonFragment = new FabButtonFragment();
        Bundle mBundle = new Bundle();
        mBundle.putInt("inIndex",index);
        mBundle.putString("inIcon",inIcon);
        fabButtonFragment.setArguments(mBundle);
        return fabButtonFragment;
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments set by a newInstance method; a fragment built by the plain
        // constructor has none and fails here.
        inIndex = getArguments().getInt("inIndex");
        inIcon = getArguments().getString("inIcon");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fab_button,container,false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        floatingActionButton = view.findViewById(R.id.fab_button);
        // Only "send", "undo" and "menu" change the image; any other name keeps the layout's
        // default, and a null name throws on equals.
        if (inIcon.equals("send")) floatingActionButton.setImageResource(R.mipmap.plane_send);
        if (inIcon.equals("undo")) floatingActionButton.setImageResource(R.mipmap.undo);
        if (inIcon.equals("menu")) floatingActionButton.setImageResource(R.mipmap.menu);

        // A transaction is begun per click, and the click branches for indices 2 to 5 commit it.
        fragmentManager = getActivity().getSupportFragmentManager();

        floatingActionButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                fragmentTransaction = fragmentManager.beginTransaction();
                // Indices 88 and 99 open a web page, 2 to 5 replace the main frame and reset the
                // title, 6 does nothing and 7 opens the sorting dialog; other values do nothing.
                switch (inIndex){

                    case 88:
                        goToMultiTabWebPage();
                        break;
                    case 99:
                        goToSingleTabWebPage();
                        break;
                    case 2:
                        MoveData.actionBar.setTitle(getString(R.string.app_name));
                        fragmentTransaction.replace(R.id.main_frame,new KingOfSatFragment()).commit();
                        break;
                    case 3:
                        MoveData.actionBar.setTitle(getString(R.string.app_name));
                        fragmentTransaction.replace(R.id.main_frame, new WebsitesFragment()).commit();
                        break;
                    case 4:
                        MoveData.actionBar.setTitle(getString(R.string.app_name));
                        fragmentTransaction.replace(R.id.main_frame, new AboutFragment()).commit();
                        break;
                    case 5:
                        MoveData.actionBar.setTitle(getString(R.string.app_name));
                        fragmentTransaction.replace(R.id.main_frame, new SettingsFragment()).commit();
                        break;
                    case 6:
                        break;
                    case 7:
                        CallMethod callMethod = new CallMethod();
                        // Uses the static list and field from the four-argument newInstance, so
                        // those must have been set before this click.
                        callMethod.tpSortingDialog(getContext(), inArrayList, inEditText);
                        break;
                }
            }
        });
    }

    private void goToMultiTabWebPage(){
        Intent intent = new Intent(getActivity(),WebViewActivity.class);
        Bundle bundle = new Bundle();
        // The selected tab position indexes MoveData.link, so the array needs an entry for every
        // tab; tab 2 reads link[2].
        bundle.putString("url",MoveData.link[MoveData.tabLayout.getSelectedTabPosition()]);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void goToSingleTabWebPage(){
        Intent intent = new Intent(getActivity(),WebViewActivity.class);
        Bundle bundle = new Bundle();
        // Always opens the first link, whatever tab is selected.
        bundle.putString("url",MoveData.link[0]);
        intent.putExtras(bundle);
        startActivity(intent);
    }


}
