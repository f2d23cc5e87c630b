/*
 * Shows one channel's details in four tabs (general info, technical info, some transponders,
 * coverage map), all built by KingOfSatChannelDetailFragment from the parcelable list in the
 * "kanalDetailInfo" extra. The layout toolbar is hidden and the title is placed on the support
 * action bar through createActionBar. On leaving by back or up, the code pops a saved TabLayout
 * from MoveData.leftTablayout or MoveData.rightTablayout, chosen by the parity of
 * MoveData.LeftOrRightTabStatus, puts it back into MoveData.tabLayout and decrements the counter.
 * The screen that opened this one must therefore have pushed onto the matching stack and raised
 * the counter. onStart and onStop log Firebase events under a fixed name.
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
import com.mg.intelsatfrequencylist.Fragment.KingOfSatChannelDetailFragment;
import com.mg.intelsatfrequencylist.Moduller.KingOfSatModul;
import com.mg.intelsatfrequencylist.R;

import java.util.ArrayList;

public class KingOfSatChannelDetailLeftActivity extends AppCompatActivity {

    /**
     * Shared by all four tab fragments; each receives this same list with its own position.
     */
    ArrayList<KingOfSatModul> channelDetails;

    CallMethod callMethod = new CallMethod();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tab_layout);
        new FlurryClass().Init(KingOfSatChannelDetailLeftActivity.this);
        callMethod.sam.setAdmobInterstitialAd(this);

        // Passes "4Tabs", matching the four tabs added below.
        callMethod.sfm.iDefaultTabStatus("4Tabs");

        Bundle arguments= getIntent().getExtras() ;
        // Needs KingOfSatModul to be Parcelable; the intent must carry extras or getExtras()
        // returns null and this read throws.
        channelDetails = arguments.getParcelableArrayList("kanalDetailInfo") ;

        // Overwrites the shared MoveData view slots; the previous screen's TabLayout survives only
        // on the left or right stack and is restored when this screen is left.
        MoveData.toolBar = (Toolbar) findViewById(R.id.toolbar);
        MoveData.tabLayout = (TabLayout) findViewById(R.id.tabs);
        MoveData.viewPager = (ViewPager) findViewById(R.id.viewpager);

        // The final state is GONE, so the toolbar also gives up its layout space; the title goes
        // to the action bar instead.
        MoveData.toolBar.setVisibility(View.INVISIBLE);
        MoveData.toolBar.setVisibility(View.GONE);

        callMethod.sam.createActionBar(getString(R.string.channel_details),getSupportActionBar());

        // Label order must match the positions that getItem hands to the fragment, 0 to 3.
        callMethod.sam.addTablayout(MoveData.tabLayout,0,getString(R.string.channel_general_info));
        callMethod.sam.addTablayout(MoveData.tabLayout,1,getString(R.string.channel_techical_info));
        callMethod.sam.addTablayout(MoveData.tabLayout,2,getString(R.string.channel_some_txp));
        callMethod.sam.addTablayout(MoveData.tabLayout,3,getString(R.string.channel_coverage_map));

        MoveData.viewPager.setAdapter(new KingOfSatChannelDetailLeftActivity.MyAdapder(getSupportFragmentManager()));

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
                // An odd counter selects the left stack and an even one the right. For example,
                // with a count of 3, 3 % 2 is 1, so leftTablayout is popped and the count becomes
                // 2; the next exit of this kind pops rightTablayout. Java keeps the dividend's
                // sign, so -1 % 2 is -1 and also takes the left branch.
                if(MoveData.LeftOrRightTabStatus%2 != 0)
                {
                    MoveData.tabLayout = MoveData.leftTablayout.pop();
                    MoveData.LeftOrRightTabStatus--;
                }
                else
                {
                    MoveData.tabLayout = MoveData.rightTablayout.pop();
                    MoveData.LeftOrRightTabStatus--;
                }
                callMethod.interstitialAd(2);

                // The TabLayout is restored before onBackPressed, so the previous screen finds its
                // own tabs in MoveData.tabLayout when it comes back.
                onBackPressed();

                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        switch(keyCode){
            case KeyEvent.KEYCODE_BACK:
                // Same pop as the up button. Only one of the two paths runs per exit, so the
                // counter drops once; super then performs the back navigation.
                if(MoveData.LeftOrRightTabStatus%2 != 0)
                {
                    MoveData.tabLayout = MoveData.leftTablayout.pop();
                    MoveData.LeftOrRightTabStatus--;
                }
                else
                {
                    MoveData.tabLayout = MoveData.rightTablayout.pop();
                    MoveData.LeftOrRightTabStatus--;
                }
                callMethod.interstitialAd(2);
                break;
            // Home and menu only trigger the ad; they leave the stacks and the counter untouched
            // because the screen is not being closed.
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

        callMethod.sfm.sendFirebaseAnalytics(this,"KingOfSatChannelDetailsActivity","Activity","Start");
    }

    @Override
    public void onStop() {
        super.onStop();

        callMethod.sfm.sendFirebaseAnalytics(this,"KingOfSatChannelDetailsActivity","Activity","Stop");
    }

    /*sayfaların değer almasını sağlayan sınıf*/
    private class MyAdapder extends FragmentPagerAdapter {

        MyAdapder(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The same fragment class serves every tab; the position passed on lets the fragment
            // decide what each tab shows.
            return new KingOfSatChannelDetailFragment().newInstance(channelDetails,position);
        }

        @Override
        public int getCount() {
            return 4;
        }
    }
}
