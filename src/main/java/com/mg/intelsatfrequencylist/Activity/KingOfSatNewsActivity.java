/*
 * Shows KingOfSat news in three tabs (TV, radio and data), each a KingOfSatNewsFragment given its
 * tab position and the orbital value from the intent's "mOrbital" extra. onCreate stores the
 * toolbar, tabs and pager in the static MoveData slots, hides the toolbar, titles the support
 * action bar and attaches the pager adapter. The up button and the back, home and menu keys call
 * interstitialAd(2) first. onStart and onStop send Firebase events under a fixed name.
 */
package com.mg.intelsatfrequencylist.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import com.mg.intelsatfrequencylist.Fonksiyonlar.CallMethod;
import com.mg.intelsatfrequencylist.Fonksiyonlar.MoveData;
import com.mg.intelsatfrequencylist.Fragment.KingOfSatNewsFragment;
import com.mg.intelsatfrequencylist.R;

public class KingOfSatNewsActivity extends AppCompatActivity {

    /**
     * Orbital value from the intent, passed to every news tab; Bundle.getInt yields 0 if
     * "mOrbital" is absent.
     */
    int mOrbital;

    CallMethod callMethod = new CallMethod();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tab_layout);
        callMethod.sam.setAdmobInterstitialAd(this);

        callMethod.sfm.iDefaultQuery("3Tabs");

        MoveData.toolBar = (Toolbar) findViewById(R.id.toolbar);
        MoveData.tabLayout = (TabLayout) findViewById(R.id.tabs);
        MoveData.viewPager = (ViewPager) findViewById(R.id.viewpager);

        // Setting INVISIBLE and then GONE leaves the toolbar GONE, so it takes no space and the
        // title appears on the support action bar.
        MoveData.toolBar.setVisibility(View.INVISIBLE);
        MoveData.toolBar.setVisibility(View.GONE);

        // getExtras() returns null when the intent has no extras, so the launcher must always
        // supply "mOrbital".
        Bundle arguments= getIntent().getExtras();
        mOrbital = arguments.getInt("mOrbital");

        // The title joins a fixed "KingOfSat - " prefix to the localized news label.
        callMethod.sam.createActionBar("KingOfSat - "+getString(R.string.action_news),getSupportActionBar());

        // Tab order TV, radio, data must agree with the positions getItem passes to the fragment.
        callMethod.sam.addTablayout(MoveData.tabLayout,0,getString(R.string.c_tv_news));
        callMethod.sam.addTablayout(MoveData.tabLayout,1,getString(R.string.c_radio_news));
        callMethod.sam.addTablayout(MoveData.tabLayout,2,getString(R.string.c_data_news));

        MoveData.viewPager.setAdapter(new MyAdapder(getSupportFragmentManager()));

        callMethod.sam.setupTabOnViewPager(MoveData.tabLayout,MoveData.viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case android.R.id.home:
                // No options menu is inflated here, so in practice this switch only handles the up
                // arrow, with the ad and then back navigation.
                callMethod.interstitialAd(2);

                onBackPressed();

                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // The ad call does not consume the key; super still handles it, so back closes the screen.
        switch(keyCode){
            case KeyEvent.KEYCODE_BACK:
                callMethod.interstitialAd(2);
                break;
            case KeyEvent.KEYCODE_HOME:
                callMethod.interstitialAd(2);
                break;
            case KeyEvent.KEYCODE_MENU:
                callMethod.interstitialAd(2);
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        super.onStart();

        callMethod.sfm.sendFirebaseAnalytics(this,"KingOfSatNewsActivity","Activity","Start");
    }

    @Override
    public void onStop() {
        super.onStop();

        callMethod.sfm.sendFirebaseAnalytics(this,"KingOfSatNewsActivity","Activity","Stop");
    }

    /*sayfaların değer almasını sağlayan sınıf*/
    private class MyAdapder extends FragmentPagerAdapter {

        MyAdapder(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Position 0 to 2 picks the news category inside the fragment; getCount keeps the
            // pager within that range.
            return new KingOfSatNewsFragment().newInstance(position,mOrbital);
        }

        @Override
        public int getCount() {
            return 3;
        }
    }
}
