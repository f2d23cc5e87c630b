/*
 * Shows a channel's details in four tabs built by KingOfSatChannelDetailFragment from the
 * "kanalDetailInfo" parcelable list, with the layout toolbar hidden and the title set on the
 * support action bar. The back key and the up button restore the previous screen's TabLayout into
 * MoveData.tabLayout. They pop it from MoveData.leftTablayout when MoveData.LeftOrRightTabStatus
 * is odd, or from rightTablayout when it is even, and then decrement the counter. That counter and
 * those stacks must have been pushed by whatever opened this screen. No Firebase start or stop
 * events are sent here.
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

public class KingOfSatChannelDetailRightActivity extends AppCompatActivity {

    /**
     * One list read from the intent and passed whole to each tab fragment.
     */
    ArrayList<KingOfSatModul> channelDetails;

    CallMethod callMethod = new CallMethod();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tab_layout);
        new FlurryClass().Init(KingOfSatChannelDetailRightActivity.this);
        callMethod.sam.setAdmobInterstitialAd(this);

        // "4Tabs" corresponds to the four tabs created below.
        callMethod.sfm.iDefaultTabStatus("4Tabs");

        Bundle arguments= getIntent().getExtras() ;
        // Throws if the intent has no extras, since getExtras() then returns null.
        channelDetails = arguments.getParcelableArrayList("kanalDetailInfo") ;

        // Each activity that builds tabs overwrites these static slots; the tabs being replaced
        // are expected to be saved on one of the MoveData stacks.
        MoveData.toolBar = (Toolbar) findViewById(R.id.toolbar);
        MoveData.tabLayout = (TabLayout) findViewById(R.id.tabs);
        MoveData.viewPager = (ViewPager) findViewById(R.id.viewpager);

        // Ends as GONE, removing the toolbar from layout; createActionBar then titles the window's
        // support action bar instead.
        MoveData.toolBar.setVisibility(View.INVISIBLE);
        MoveData.toolBar.setVisibility(View.GONE);

        callMethod.sam.createActionBar(getResources().getString(R.string.channel_details),getSupportActionBar());

        // Positions 0 to 3 here line up with the positions the adapter passes to the fragment.
        callMethod.sam.addTablayout(MoveData.tabLayout,0,getString(R.string.channel_general_info));
        callMethod.sam.addTablayout(MoveData.tabLayout,1,getString(R.string.channel_techical_info));
        callMethod.sam.addTablayout(MoveData.tabLayout,2,getString(R.string.channel_some_txp));
        callMethod.sam.addTablayout(MoveData.tabLayout,3,getString(R.string.channel_coverage_map));

        MoveData.viewPager.setAdapter(new KingOfSatChannelDetailRightActivity.MyAdapder(getSupportFragmentManager()));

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
                // Parity picks the stack. For example, a count of 4 gives 4 % 2 = 0, so
                // rightTablayout is popped and the count falls to 3, which would select the left
                // stack on the following exit.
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

                // Runs after the restore, so MoveData.tabLayout already holds the earlier screen's
                // tabs when this activity finishes.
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
                // The back key repeats the up-button restore; super.onKeyDown then carries out the
                // back navigation, so only one pop happens per exit.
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
            // No pop here: home and menu do not close the activity, so the stacks and counter stay
            // as they are.
            case KeyEvent.KEYCODE_HOME:
                callMethod.interstitialAd(2);
                break;
            case KeyEvent.KEYCODE_MENU:
                callMethod.interstitialAd(2);
                break;
        }

        return super.onKeyDown(keyCode , event);
    }

    /*sayfaların değer almasını sağlayan sınıf*/
    private class MyAdapder extends FragmentPagerAdapter {

        MyAdapder(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Every page uses the same fragment class; the position decides which of the four
            // views it becomes.
            return new KingOfSatChannelDetailFragment().newInstance(channelDetails,position);
        }

        @Override
        public int getCount() {
            return 4;
        }
    }
}
