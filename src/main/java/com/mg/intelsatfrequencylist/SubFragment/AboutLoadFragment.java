/*
 * Shows one About page in a WebView and puts an undo button into back_frame. newInstance stores
 * the page index in the arguments. onViewCreated reads that index back, sets the action bar title
 * from about_titles, builds the page HTML with BootStrap.CollapseGroup and writes it into
 * c_webview. The index is used directly to index about_titles and about_texts, so it must lie
 * within both arrays.
 */
package com.mg.intelsatfrequencylist.SubFragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.mg.intelsatfrequencylist.ChildFragment.FabButtonFragment;
import com.mg.intelsatfrequencylist.Fonksiyonlar.BootStrap;
import com.mg.intelsatfrequencylist.Fonksiyonlar.CallMethod;
import com.mg.intelsatfrequencylist.Fonksiyonlar.MoveData;
import com.mg.intelsatfrequencylist.R;

/**
 * One About page in a WebView: 0 about, 1 licence, 2 changelog, 3 help. The undo button goes back
 * to the About tab.
 */
public class AboutLoadFragment extends Fragment {
    CallMethod callMethod = new CallMethod();

    /**
     * This is an instance method that returns a different, new fragment, so callers use a
     * throwaway instance, as in new AboutLoadFragment().newInstance(1).
     */
    public AboutLoadFragment newInstance(int position) {
        AboutLoadFragment aboutLoadFragment = new AboutLoadFragment();
        Bundle mBundle = new Bundle();
        mBundle.putInt("position", position);
        aboutLoadFragment.setArguments(mBundle);
        return aboutLoadFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.webview_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FabButtonFragment button = new FabButtonFragment().newInstance(4, "undo");
        callMethod.sfm.replaceFragment(getChildFragmentManager(), R.id.back_frame, button);

        String[] titles = getResources().getStringArray(R.array.about_titles);
        String[] texts = getResources().getStringArray(R.array.about_texts);
        // getArguments() is non-null only when the fragment was made through newInstance.
        // Bundle.getInt returns 0 for a missing key, which would give the about page.
        int position = getArguments().getInt("position");
        MoveData.actionBar.setTitle(titles[position]);
        // Only the about page also runs aboutFonks; the licence, changelog and help pages skip it.
        if (position == 0) callMethod.aboutFonks(getContext());

        // Changelog and help are accordions of their own entries; about and licence are one panel.
        String page;
        switch (position) {
            case 2:
                // Each changelog title is paired with the text at the same index in the parallel
                // array, so the two arrays need the same length.
                page = new BootStrap().CollapseGroup(getResources().getStringArray(R.array.changelog_titles), getResources().getStringArray(R.array.changelog_texts), 0);
                break;
            case 3:
                page = new BootStrap().CollapseGroup(getResources().getStringArray(R.array.help_titles), getResources().getStringArray(R.array.help_texts), 0);
                break;
            default:
                // Indexes 0 and 1, and any other index, come here and also read about_texts at
                // that index. They are wrapped in one-element arrays so the same builder can be
                // used.
                page = new BootStrap().CollapseGroup(new String[]{titles[position]}, new String[]{texts[position]}, 0);
        }
        callMethod.sfm.writeAdvancedData((WebView) view.findViewById(R.id.c_webview), page);
    }
}
