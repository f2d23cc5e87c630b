/*
 * Builds a three-tab screen (all channels, custom filtering, group filtering) over the channel
 * list held in the static MoveData.mKingOfSatModulList, with titles and a type read from the
 * launching intent. onCreate starts Flurry and the interstitial ad, fills the fields, stores the
 * toolbar, tabs and pager in static MoveData fields, adds the tab labels and only then sets the
 * pager adapter, because the adapter reads those fields to build each fragment. The up button and
 * the back, home and menu keys call interstitialAd(2) before normal handling. onStart and onStop
 * send Firebase events named by the intent's Firebase title.
 */
package com.mg.intelsatfrequencylist.Activity;

import android.annotation.SuppressLint;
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
import android.view.Menu;
import android.view.MenuItem;

import com.mg.intelsatfrequencylist.Fonksiyonlar.CallMethod;
import com.mg.intelsatfrequencylist.Fonksiyonlar.FlurryClass;
import com.mg.intelsatfrequencylist.Fonksiyonlar.MoveData;
import com.mg.intelsatfrequencylist.Fragment.KingOfSatAllFragment;
import com.mg.intelsatfrequencylist.Fragment.KingOfSatCustomFilteringFragment;
import com.mg.intelsatfrequencylist.Fragment.KingOfSatGroupFilteringFragment;
import com.mg.intelsatfrequencylist.Moduller.KingOfSatModul;
import com.mg.intelsatfrequencylist.R;

import java.util.List;

public class KingOfSatActivity extends AppCompatActivity {

    /**
     * Read from the "type" extra and handed unchanged to every tab fragment; Bundle.getInt gives 0
     * when the extra is missing.
     */
    int mType;
    /**
     * mActivityTitle becomes the toolbar title, mSendMessageTitle is passed to each fragment, and
     * mSendFirebaseTitle names the analytics events in onStart and onStop.
     */
    String mActivityTitle,mSendMessageTitle,mSendFirebaseTitle;
    /**
     * Points at the shared MoveData list itself, not a copy, so all three tabs see the same list
     * object.
     */
    List<KingOfSatModul> mChannelTable;

    CallMethod callMethod = new CallMethod();

    @Override
    @SuppressLint("RestrictedApi")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tab_layout);
        new FlurryClass().Init(KingOfSatActivity.this);
        callMethod.sam.setAdmobInterstitialAd(this);

        callMethod.sfm.iDefaultQuery("3Tabs");

        // The intent must carry extras: getExtras() returns null when there are none, and the
        // reads below would then throw.
        Bundle arguments= getIntent().getExtras();
        mSendFirebaseTitle = arguments.getString("sendFirebaseTitle");
        mSendMessageTitle = arguments.getString("sendMessageTitle");
        // Taken from static MoveData rather than the intent, so the list must be filled before
        // this activity is started.
        mChannelTable = MoveData.mKingOfSatModulList;
        mActivityTitle = arguments.getString("activityTitle");
        mType = arguments.getInt("type");

        // These static slots are overwritten by every screen that builds a tab layout, so after
        // this line they refer to this activity's views.
        MoveData.toolBar = (Toolbar) findViewById(R.id.toolbar);
        MoveData.tabLayout = (TabLayout) findViewById(R.id.tabs);
        MoveData.viewPager = (ViewPager) findViewById(R.id.viewpager);

        // The title is set before setSupportActionBar so the toolbar shows it; the up-arrow calls
        // below lead to the android.R.id.home case in onOptionsItemSelected.
        MoveData.toolBar.setTitle(mActivityTitle);
        setSupportActionBar(MoveData.toolBar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // setDefaultDisplayHomeAsUpEnabled is a restricted support-library API, which is why
        // onCreate carries @SuppressLint("RestrictedApi").
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);

        // Label positions 0, 1 and 2 must match the fragment order returned by the adapter's
        // getItem.
        callMethod.sam.addTablayout(MoveData.tabLayout,0,getString(R.string.c_all_channel));
        callMethod.sam.addTablayout(MoveData.tabLayout,1,getString(R.string.c_custom_filtering));
        callMethod.sam.addTablayout(MoveData.tabLayout,2,getString(R.string.c_group_filtering));

        // Set only after mSendMessageTitle, mChannelTable and mType are filled, since getItem
        // reads them when the pager asks for pages.
        MoveData.viewPager.setAdapter(new MyAdapder(getSupportFragmentManager()));

        callMethod.sam.setupTabOnViewPager(MoveData.tabLayout,MoveData.viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case android.R.id.home:
                // Requests the ad before leaving; returning true marks the up press as handled
                // here.
                callMethod.interstitialAd(2);

                onBackPressed();

                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Each of the three keys only triggers the ad; the event still goes to super, so back
        // closes the screen as usual.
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

        return super.onKeyDown(keyCode , event);
    }

    @Override
    public void onStart() {
        super.onStart();

        callMethod.sfm.sendFirebaseAnalytics(this,mSendFirebaseTitle,"Activity","Start");
    }

    @Override
    public void onStop() {
        super.onStop();

        callMethod.sfm.sendFirebaseAnalytics(this,mSendFirebaseTitle,"Activity","Stop");
    }

    /*sayfaların değer almasını sağlayan sınıf*/
    class MyAdapder extends FragmentPagerAdapter {

        MyAdapder(FragmentManager fm) {
            super(fm);
        }

        /**
         * Every tab gets the same arguments, the "kingofsat" and "3Tabs" tags plus the title, list
         * and type, and only the position and fragment class differ. The final null is never
         * reached in practice, because getCount limits the pager to positions 0 to 2.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position)
            {
                case 0: return new KingOfSatAllFragment().newInstance(position,"kingofsat",mSendMessageTitle,"3Tabs",mChannelTable,mType);
                case 1: return new KingOfSatCustomFilteringFragment().newInstance(position,"kingofsat",mSendMessageTitle,"3Tabs",mChannelTable,mType);
                case 2: return new KingOfSatGroupFilteringFragment().newInstance(position,"kingofsat",mSendMessageTitle,"3Tabs",mChannelTable,mType);

            }
            return null;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }
}
