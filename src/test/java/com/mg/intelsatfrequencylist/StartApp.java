package com.mg.intelsatfrequencylist;

import android.support.design.widget.TabLayout;

import com.mg.intelsatfrequencylist.Fonksiyonlar.MoveData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubsite.StandInSite;

/**
 * The start command (README): `mvn test -Dtest=StartApp`. Starts the stand-in site, points the app
 * at it, runs the launcher in Robolectric and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInSite site = StandInSite.start();
        MoveData.KingOfSatSite = site.baseUrl() + "k/";
        MoveData.LyngSatSite = site.baseUrl() + "l/";
        MoveData.FlySatSite = site.baseUrl() + "f/";
        System.out.println("Stand-in site: " + site.baseUrl());

        MainActivity activity = MainActivityTest.start();
        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabs.getTabAt(i).select();
            System.out.println("Tab " + tabs.getTabAt(i).getText() + ": " + MainActivityTest.rows(MainActivityTest.mainFrame(activity)));
        }
        site.stop();
    }
}
