/*
 * Hosts a three-page tabbed screen over one shared channel list. onCreate reads two titles and a
 * type code from the intent extras, and takes the list from the static MoveData holder rather than
 * from the intent. It stores its toolbar, tab layout and view pager in MoveData static fields,
 * where any other code reading them finds this screen's views. The pager adapter builds one
 * fragment per tab from the activity's fields, so those fields are filled before setAdapter.
 * Leaving by the up button or the back, home or menu keys first calls interstitialAd(2), and
 * onStart/onStop report the lifecycle under the title passed in.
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
import com.mg.intelsatfrequencylist.Fragment.FlySatAllFragment;
import com.mg.intelsatfrequencylist.Fragment.FlySatCustomFilteringFragment;
import com.mg.intelsatfrequencylist.Fragment.FlySatGroupFilteringFragment;
import com.mg.intelsatfrequencylist.Moduller.FlySatModul;
import com.mg.intelsatfrequencylist.R;

import java.util.List;

public class FlySatActivity extends AppCompatActivity {
    
    CallMethod callMethod = new CallMethod();
    String mActivityTitle;
    String mSendMessageTitle, mSendFirebaseTitle;
    /**
     * Points at the shared static list itself, so every tab's fragment receives this same
     * reference.
     */
    List<FlySatModul> mChannelTable;
    /**
     * Read from the "type" extra and passed unchanged to each fragment; Bundle.getInt gives 0 when
     * the extra is absent.
     */
    int mType;

    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_layout);
    
        new FlurryClass().Init(this);
    
        callMethod.sam.setAdmobInterstitialAd(this);
        callMethod.sfm.iDefaultQuery("3Tabs");
        
        // The launching intent must carry extras, since getExtras() returns null when there are
        // none; a missing string key only yields a null title.
        Bundle bundle = getIntent().getExtras();
        mSendFirebaseTitle = bundle.getString("sendFirebaseTitle");
        mSendMessageTitle = bundle.getString("sendMessageTitle");
        // The channel list does not travel in the intent; it must already be stored in
        // MoveData.mFlySatModulList before this activity starts.
        mChannelTable = MoveData.mFlySatModulList;
        mActivityTitle = bundle.getString("activityTitle");
        mType = bundle.getInt("type");
        
        // These static fields are overwritten on every onCreate, so once this screen opens they
        // refer to its views, not to those of the screen that launched it.
        MoveData.toolBar = findViewById(R.id.toolbar);
        MoveData.tabLayout = findViewById(R.id.tabs);
        MoveData.viewPager = findViewById(R.id.viewpager);
        
        MoveData.toolBar.setTitle(mActivityTitle);
        setSupportActionBar(MoveData.toolBar);
        // getSupportActionBar() here returns the toolbar-backed bar set on the line above.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        
        // Titles for positions 0 to 2 are given in the same order that getItem uses for its
        // fragments.
        callMethod.sam.addTablayout(MoveData.tabLayout, 0, getString(R.string.c_all_channel));
        callMethod.sam.addTablayout(MoveData.tabLayout, 1, getString(R.string.c_custom_filtering));
        callMethod.sam.addTablayout(MoveData.tabLayout, 2, getString(R.string.c_group_filtering));
        
        // Set only after the fields above are filled, because getItem reads mSendMessageTitle,
        // mChannelTable and mType when it builds each page.
        MoveData.viewPager.setAdapter(new MyAdapder(getSupportFragmentManager()));
        callMethod.sam.setupTabOnViewPager(MoveData.tabLayout, MoveData.viewPager);
    }
    
    //Menü Şişirme
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }
    
    //Geri tuşu kontrolü
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                // Made before onBackPressed starts finishing the activity.
                callMethod.interstitialAd(2); //reklam
                onBackPressed();
                return true;
            }
        }
        // Any other item, including those inflated from main_menu, is left unconsumed here.
        return false;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only adds the interstitial call; the event still goes to super, so the default key
        // handling is kept.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME) || (keyCode == KeyEvent.KEYCODE_MENU)) {
            callMethod.interstitialAd(2); //reklam
        }
        return super.onKeyDown(keyCode, event);
    }
    
    //    START, STOP activity functions for firebase
    @Override
    public void onStart() {
        super.onStart();
        // mSendFirebaseTitle is set in onCreate, which runs before onStart.
        callMethod.sfm.sendFirebaseAnalytics(this, mSendFirebaseTitle, "Activity", "Start");
    }
    
    
    @Override
    public void onStop() {
        super.onStop();
        callMethod.sfm.sendFirebaseAnalytics(this, mSendFirebaseTitle, "Activity", "Stop");
    }
    
    /**
     * Each page is built from the activity's fields when getItem runs; FragmentPagerAdapter calls
     * getItem only for a position whose fragment the FragmentManager does not already hold.
     */
    class MyAdapder extends FragmentPagerAdapter {
        
        MyAdapder(FragmentManager fm) {
            super(fm);
        }
        
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    // All three pages get the same arguments: their position, the fixed strings
                    // "flysat" and "3Tabs", the message title, the shared list and mType; only the
                    // fragment class differs.
                    return new FlySatAllFragment().newInstance(position, "flysat", mSendMessageTitle, "3Tabs", mChannelTable, mType);
                case 1:
                    return new FlySatCustomFilteringFragment().newInstance(position, "flysat", mSendMessageTitle, "3Tabs", mChannelTable, mType);
                case 2:
                    return new FlySatGroupFilteringFragment().newInstance(position, "flysat", mSendMessageTitle, "3Tabs", mChannelTable, mType);
            }
            // Not reached while getCount returns 3, because the pager only asks for positions 0 to
            // 2.
            return null;
        }
        
        @Override
        public int getCount() {
            // Must match the three tabs added in onCreate and the three cases in getItem.
            return 3;
        }
    }
}
