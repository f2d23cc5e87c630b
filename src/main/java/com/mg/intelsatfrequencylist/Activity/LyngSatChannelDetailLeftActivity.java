/*
 * Shows one LyngSat channel's details in four swipeable tabs, built from the channel list passed
 * in the intent under "kanalDetailInfo". onCreate points the shared static MoveData toolbar, tab
 * layout and pager at this screen's views and fills the pager with four
 * LyngSatChannelDetailFragment pages, one per tab position. Leaving by the Up button or the back
 * key restores MoveData.tabLayout from the left or right stack, chosen by the parity of
 * MoveData.LeftOrRightTabStatus, and decrements that counter. This mirrors the push that the
 * channel dialog makes before opening a detail screen. Start and stop are reported to Firebase
 * analytics.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.mg.intelsatfrequencylist.Fonksiyonlar.CallMethod;
import com.mg.intelsatfrequencylist.Fonksiyonlar.FlurryClass;
import com.mg.intelsatfrequencylist.Fonksiyonlar.MoveData;
import com.mg.intelsatfrequencylist.Fragment.LyngSatChannelDetailFragment;
import com.mg.intelsatfrequencylist.Moduller.LyngSatModul;
import com.mg.intelsatfrequencylist.R;

import java.util.ArrayList;

public class LyngSatChannelDetailLeftActivity extends AppCompatActivity {
    
    CallMethod callMethod = new CallMethod();
    /**
     * Filled once in onCreate; every tab's fragment gets this whole list plus its own position.
     */
    ArrayList<LyngSatModul> channelDetails;
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_layout);
        
        new FlurryClass().Init(this);
        
        // Done in onCreate, before any of the interstitialAd(2) calls in the handlers below can
        // run.
        callMethod.sam.setAdmobInterstitialAd(this);
        callMethod.sfm.iDefaultTabStatus("4Tabs");
        
        Bundle bundle = getIntent().getExtras();
        // The extra must be a parcelable ArrayList of LyngSatModul. With no extras at all, bundle
        // is null and this line throws.
        channelDetails = bundle.getParcelableArrayList("kanalDetailInfo");
        
        // These static fields now point at this screen's views, replacing what the previous screen
        // set; the previous tab layout was saved on a stack and comes back on exit.
        MoveData.toolBar = findViewById(R.id.toolbar);
        MoveData.tabLayout = findViewById(R.id.tabs);
        MoveData.viewPager = findViewById(R.id.viewpager);
        
        // The toolbar ends GONE, so it takes no space; the support action bar carries the title
        // instead.
        MoveData.toolBar.setVisibility(View.INVISIBLE);
        MoveData.toolBar.setVisibility(View.GONE);
        callMethod.sam.createActionBar(getString(R.string.channel_details), getSupportActionBar());
        
        // Tab indexes 0 to 3 must match the pager positions that the adapter passes to each
        // fragment.
        callMethod.sam.addTablayout(MoveData.tabLayout, 0, getString(R.string.channel_general_info));
        callMethod.sam.addTablayout(MoveData.tabLayout, 1, getString(R.string.channel_techical_info));
        callMethod.sam.addTablayout(MoveData.tabLayout, 2, getString(R.string.channel_some_txp));
        callMethod.sam.addTablayout(MoveData.tabLayout, 3, getString(R.string.external_links));
        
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
                // With the counter at 1, the left stack is popped and the counter drops to 0; at
                // 2, the right stack is popped and it drops to 1. Nested detail screens therefore
                // unwind in reverse order.
                if (MoveData.LeftOrRightTabStatus % 2 != 0) {
                    MoveData.tabLayout = MoveData.leftTablayout.pop();
                    MoveData.LeftOrRightTabStatus--;
                } else {
                    MoveData.tabLayout = MoveData.rightTablayout.pop();
                    MoveData.LeftOrRightTabStatus--;
                }
                
                callMethod.interstitialAd(2); //reklam
                // onBackPressed does not pass through onKeyDown, so leaving by Up pops a stack
                // only once.
                onBackPressed();
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The hardware back key does the same pop and decrement here, before super lets the
            // activity close.
            if (MoveData.LeftOrRightTabStatus % 2 != 0) {
                MoveData.tabLayout = MoveData.leftTablayout.pop();
                MoveData.LeftOrRightTabStatus--;
            } else {
                MoveData.tabLayout = MoveData.rightTablayout.pop();
                MoveData.LeftOrRightTabStatus--;
            }
            callMethod.interstitialAd(2); //reklam
        }
        // These keys only trigger the ad; the stacks and the counter stay as they are.
        if ( (keyCode == KeyEvent.KEYCODE_HOME) || (keyCode == KeyEvent.KEYCODE_MENU)) {
            callMethod.interstitialAd(2); //reklam
        }
        return super.onKeyDown(keyCode, event);
    }
    
    //    START, STOP activity functions for firebase
    @Override
    public void onStart() {
        super.onStart();
        // Paired with the "Stop" event sent from onStop.
        callMethod.sfm.sendFirebaseAnalytics(this, "LyngSatChannelDetailsActivity", "Activity", "Start");
    }
    
    
    @Override
    public void onStop() {
        super.onStop();
         callMethod.sfm.sendFirebaseAnalytics(this, "LyngSatChannelDetailsActivity", "Activity", "Stop");
    }
    
    private class MyAdapder extends FragmentPagerAdapter {
        
        MyAdapder(FragmentManager fm) {
            super(fm);
        }
        
        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter asks for a page only when it holds no fragment yet for that
            // position.
            return new LyngSatChannelDetailFragment().newInstance(channelDetails, position);
        }
        
        @Override
        public int getCount() {
            // Fixed at four, to match the four tabs added in onCreate.
            return 4;
        }
    }
}
