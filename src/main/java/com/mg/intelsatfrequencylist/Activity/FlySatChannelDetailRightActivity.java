/*
 * Displays a channel's details, passed in as a parcelable list, across four tabbed pages that each
 * receive the whole list plus their index. On creation it stores its toolbar, tab layout and pager
 * in the static MoveData fields and moves the title from the layout toolbar to the support action
 * bar. Leaving through the up button or the back key first restores the previous
 * MoveData.tabLayout, popping leftTablayout when MoveData.LeftOrRightTabStatus is odd and
 * rightTablayout when it is even, then decrements the counter. The up button and the back, home
 * and menu keys also call interstitialAd(2).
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
import com.mg.intelsatfrequencylist.Fragment.FlySatChannelDetailFragment;
import com.mg.intelsatfrequencylist.Moduller.FlySatModul;
import com.mg.intelsatfrequencylist.R;

import java.util.ArrayList;

public class FlySatChannelDetailRightActivity extends AppCompatActivity {

    CallMethod callMethod = new CallMethod();
    /**
     * Filled once in onCreate and read by the adapter each time it builds a page.
     */
    ArrayList<FlySatModul> channelDetails;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_layout);

        new FlurryClass().Init(this);

        callMethod.sam.setAdmobInterstitialAd(this);
        // Called with "4Tabs", matching the four pages this screen shows.
        callMethod.sfm.iDefaultTabStatus("4Tabs");

        Bundle bundle = getIntent().getExtras();
        // The key must match the one the launching code used; if it is absent this field is null
        // and the pages receive null.
        channelDetails = bundle.getParcelableArrayList("kanalDetailInfo");

        MoveData.toolBar = findViewById(R.id.toolbar);
        MoveData.tabLayout = findViewById(R.id.tabs);
        MoveData.viewPager = findViewById(R.id.viewpager);

        // Ends as GONE, so the layout's toolbar takes no room; the title is given to
        // getSupportActionBar() instead.
        MoveData.toolBar.setVisibility(View.INVISIBLE);
        MoveData.toolBar.setVisibility(View.GONE);
        callMethod.sam.createActionBar(getResources().getString(R.string.channel_details), getSupportActionBar());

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
                // The parity of the shared counter chooses the stack. Example: at 2 (even) the
                // right stack is popped and the counter drops to 1; the next back, at 1 (odd),
                // pops the left stack and leaves 0.
                if (MoveData.LeftOrRightTabStatus % 2 != 0) {
                    MoveData.tabLayout = MoveData.leftTablayout.pop();
                    MoveData.LeftOrRightTabStatus--;
                } else {
                    MoveData.tabLayout = MoveData.rightTablayout.pop();
                    MoveData.LeftOrRightTabStatus--;
                }

                callMethod.interstitialAd(2); //reklam
                // Runs after the pop, so the restored layout is in place before this screen
                // finishes.
                onBackPressed();
                return true;
            }
        }
        // Other menu items are left unhandled.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key repeats the up button's bookkeeping; the up path's onBackPressed does not
        // come through here, so one back action pops one stack entry.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (MoveData.LeftOrRightTabStatus % 2 != 0) {
                MoveData.tabLayout = MoveData.leftTablayout.pop();
                MoveData.LeftOrRightTabStatus--;
            } else {
                MoveData.tabLayout = MoveData.rightTablayout.pop();
                MoveData.LeftOrRightTabStatus--;
            }
            callMethod.interstitialAd(2); //reklam
        }
        // These keys change neither the stacks nor the counter.
        if ( (keyCode == KeyEvent.KEYCODE_HOME) || (keyCode == KeyEvent.KEYCODE_MENU)) {
            callMethod.interstitialAd(2); //reklam
        }
        return super.onKeyDown(keyCode, event);
    }

    private class MyAdapder extends FragmentPagerAdapter {

        MyAdapder(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The same fragment class for all four positions; only the index argument differs.
            return new FlySatChannelDetailFragment().newInstance(channelDetails, position);
        }

        @Override
        public int getCount() {
            // Kept equal to the four tab titles added in onCreate.
            return 4;
        }
    }
}
