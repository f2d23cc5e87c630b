/*
 * Builds a three-tab screen (all channels, custom filtering, group filtering) for the channel list
 * held in the static MoveData.mLygnSatModulList, with titles and a type from the launching intent.
 * onCreate initialises Flurry and the interstitial ad, reads the extras, stores the toolbar, tabs
 * and pager in MoveData and attaches the adapter last. The adapter reads mSendMessageTitle,
 * mChannelTable and mType when building fragments, so these must be filled first. The up button
 * and the back, home and menu keys call interstitialAd(2) before default handling, and onStart and
 * onStop send Firebase events named by the intent's Firebase title.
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
import com.mg.intelsatfrequencylist.Fragment.LyngSatAllFragment;
import com.mg.intelsatfrequencylist.Fragment.LyngSatCustomFilteringFragment;
import com.mg.intelsatfrequencylist.Fragment.LyngSatGroupFilteringFragment;
import com.mg.intelsatfrequencylist.Moduller.LyngSatModul;
import com.mg.intelsatfrequencylist.R;

import java.util.List;

public class LyngSatActivity extends AppCompatActivity {

    /**
     * From the "type" extra (0 when missing) and forwarded untouched to each tab fragment.
     */
    int mType;
    /**
     * The Firebase title labels lifecycle events, the message title goes to the fragments, and the
     * activity title is shown on the toolbar.
     */
    String mActivityTitle,mSendMessageTitle,mSendFirebaseTitle;
    /**
     * The same list object held by MoveData; changes made through either reference are seen by all
     * tabs.
     */
    List<LyngSatModul> mChannelTable;

    CallMethod callMethod = new CallMethod();

    /**
     * Suppresses the restricted-API warning raised by setDefaultDisplayHomeAsUpEnabled further
     * down.
     */
    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tab_layout);
        new FlurryClass().Init(LyngSatActivity.this);
        callMethod.sam.setAdmobInterstitialAd(this);

        callMethod.sfm.iDefaultQuery("3Tabs");

        // The launcher must put extras on the intent, because getExtras() returns null otherwise
        // and every read below would throw.
        Bundle arguments= getIntent().getExtras() ;
        mSendFirebaseTitle = arguments.getString("sendFirebaseTitle");
        mSendMessageTitle = arguments.getString("sendMessageTitle");
        // The list comes from a static field and not from the intent, so it must be set before
        // this activity starts.
        mChannelTable = MoveData.mLygnSatModulList;
        mActivityTitle = arguments.getString("activityTitle");
        mType = arguments.getInt("type");

        // Replaces whatever views an earlier screen left in these shared static slots with this
        // activity's views.
        MoveData.toolBar = (Toolbar) findViewById(R.id.toolbar);
        MoveData.tabLayout = (TabLayout) findViewById(R.id.tabs);
        MoveData.viewPager = (ViewPager) findViewById(R.id.viewpager);

        // The title must be on the toolbar before it becomes the support action bar; the up-arrow
        // settings route presses to android.R.id.home.
        MoveData.toolBar.setTitle(mActivityTitle);
        setSupportActionBar(MoveData.toolBar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);

        // These three labels follow the same 0 to 2 order as the fragments in getItem.
        callMethod.sam.addTablayout(MoveData.tabLayout,0,getString(R.string.c_all_channel));
        callMethod.sam.addTablayout(MoveData.tabLayout,1,getString(R.string.c_custom_filtering));
        callMethod.sam.addTablayout(MoveData.tabLayout,2,getString(R.string.c_group_filtering));

        // Attached only after the fields the adapter reads are set.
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
                // Shows the ad request, then goes back; returning true tells the framework the
                // press was handled.
                callMethod.interstitialAd(2);

                onBackPressed();

                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Back, home and menu all request the ad, and none of them consumes the event, so
        // super.onKeyDown still runs.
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

        @Override
        public Fragment getItem(int position) {
            // All three fragments receive identical arguments, the "lyngsat" and "3Tabs" tags plus
            // the message title, list and type, and differ only by class and position. The null
            // after the switch is not reached, because getCount returns 3.
            switch (position)
            {
                case 0: return new LyngSatAllFragment().newInstance(position,"lyngsat",mSendMessageTitle,"3Tabs",mChannelTable,mType);
                case 1: return new LyngSatCustomFilteringFragment().newInstance(position,"lyngsat",mSendMessageTitle,"3Tabs",mChannelTable,mType);
                case 2: return new LyngSatGroupFilteringFragment().newInstance(position,"lyngsat",mSendMessageTitle,"3Tabs",mChannelTable,mType);
            }
            return null;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }
}
