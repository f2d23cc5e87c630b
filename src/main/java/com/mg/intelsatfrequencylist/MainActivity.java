/*
 * Starts the app: it points MoveData at the default shared preferences, sets up the action bar and
 * a row of four tabs, and shows one fragment at a time in main_frame. A tab listener sends each
 * selected position to showTab, which builds a fresh fragment and replaces whatever main_frame
 * holds. onCreate calls showTab(0) once itself so the first tab has content before any selection
 * happens. Last, if MoveData.getUpdateInfoCodes() is true, the tab layout is handed to
 * updateInformation. showTab reads the static MoveData.actionBar, so that field has to be non-null
 * by the time a tab is shown.
 */
package com.mg.intelsatfrequencylist;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.mg.intelsatfrequencylist.Fonksiyonlar.BellekKontrol;
import com.mg.intelsatfrequencylist.Fonksiyonlar.CallMethod;
import com.mg.intelsatfrequencylist.Fonksiyonlar.MoveData;
import com.mg.intelsatfrequencylist.TabFragment.AboutFragment;
import com.mg.intelsatfrequencylist.TabFragment.KingOfSatFragment;
import com.mg.intelsatfrequencylist.TabFragment.SettingsFragment;
import com.mg.intelsatfrequencylist.TabFragment.WebsitesFragment;

/**
 * Launcher: four tabs (KingOfSat, Websites, Settings, About), each replacing main_frame with its
 * tab fragment.
 */
public class MainActivity extends AppCompatActivity {
    CallMethod callMethod = new CallMethod();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every preference getter of MoveData reads this, so it is assigned before anything else.
        MoveData.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        setContentView(R.layout.activity_main);
        callMethod.sam.createActionBar(getString(R.string.app_name), getSupportActionBar());
        callMethod.sam.setAdmobInterstitialAd(this);

        new BellekKontrol(this);
        callMethod.updatingAppsAfterCopyOfList(this);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Index 2 must stay Settings: updateInformation selects it.
        callMethod.sam.addTablayout(tabLayout, 0, getString(R.string.action_kingofsat));
        callMethod.sam.addTablayout(tabLayout, 1, getString(R.string.action_websites));
        callMethod.sam.addTablayout(tabLayout, 2, getString(R.string.action_settings));
        callMethod.sam.addTablayout(tabLayout, 3, getString(R.string.about));
        // Only a change of selection rebuilds content; reselecting the current tab leaves its
        // fragment as it is.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The listener only reacts to later selection changes, so the first tab's content is shown
        // here directly.
        showTab(0);

        if (MoveData.getUpdateInfoCodes()) {
            callMethod.sam.updateInformation(this, this, tabLayout);
        }
    }

    /**
     * Any position other than 1, 2 or 3 falls to the KingOfSat tab, so 0 and an out-of-range value
     * such as 7 both show KingOfSatFragment.
     */
    private void showTab(int position) {
        Fragment tab;
        switch (position) {
            case 1:
                tab = new WebsitesFragment();
                break;
            case 2:
                tab = new SettingsFragment();
                break;
            case 3:
                tab = new AboutFragment();
                break;
            default:
                tab = new KingOfSatFragment();
        }
        // Subpages such as AboutLoadFragment set their own titles, so each tab switch puts the app
        // name back.
        MoveData.actionBar.setTitle(getString(R.string.app_name));
        callMethod.sfm.replaceFragment(getSupportFragmentManager(), R.id.main_frame, tab);
    }
}
