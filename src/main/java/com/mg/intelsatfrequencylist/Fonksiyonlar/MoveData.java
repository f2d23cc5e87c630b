/*
 * Holds process-wide static state that screens and helper classes share: view references, the
 * preferences handle, the parsed channel and frequency lists, scratch lists for search and
 * filtering, the interstitial ad with its call counter, and the base addresses of the three
 * listing sites. None of it is guarded by locks. sharedPreferences must be assigned before any of
 * the four getters below runs, because each getter reads it directly.
 */
package com.mg.intelsatfrequencylist.Fonksiyonlar;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;

import com.google.android.gms.ads.InterstitialAd;
import com.mg.intelsatfrequencylist.Moduller.FlySatModul;
import com.mg.intelsatfrequencylist.Moduller.KingOfSatModul;
import com.mg.intelsatfrequencylist.Moduller.LyngSatModul;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class MoveData {
   /**
    * Static view references stay set after their activity goes away; the annotation only silences
    * lint's warning about that, and actionBar below carries no such annotation.
    */
   @SuppressLint("StaticFieldLeak")
   public static Toolbar toolBar;
   @SuppressLint("StaticFieldLeak")
   public static TabLayout tabLayout;
   @SuppressLint("StaticFieldLeak")
   public static ViewPager viewPager;
   public static ActionBar actionBar;
   public static SharedPreferences sharedPreferences;
   public static Stack<TabLayout> leftTablayout = new Stack<>();
   public static Stack<TabLayout> rightTablayout = new Stack<>();
   public static int LeftOrRightTabStatus = 0;
   public static InterstitialAd interstitialAd;
   public static int index;
   public static String[] csvTitleCh;
   public static String[] csvTitleFreq;
   //List
   public static List<KingOfSatModul> mKingOfSatModulList =new ArrayList<>();
   public static List<LyngSatModul> mLygnSatModulList =new ArrayList<>();
   public static List<FlySatModul> mFlySatModulList =new ArrayList<>();
   public static List freqTable=new ArrayList();
   public static List channelTable=new ArrayList();
   public static List<String> sendlistKinq = new ArrayList<>();
   public static List<String> sendlistLygnSat= new ArrayList<>();
   public static List<String> sendlistFlySat= new ArrayList<>();
   public static List tv_channel =new ArrayList();
   public static List radio_channel =new ArrayList();
   public static List sd_channel =new ArrayList();
   public static List hd_channel =new ArrayList();
   public static List uhd_channel =new ArrayList();
   public static List mltres_channel =new ArrayList();
   public static List o3d_channel =new ArrayList();
   public static List data_channel =new ArrayList();
   public static List feed_channel =new ArrayList();
   public static List test_channel =new ArrayList();
   public static List null_channel =new ArrayList();
   public static List Intrac_channel =new ArrayList();
   public static List analog_channel =new ArrayList();
   //dif Adapters for custom search
   public static List temp_channel =new ArrayList();
   /**
    * MutualMethod.searchChannel collects its matches here, then copies them into temp_channel_tv,
    * temp_channel_custom or temp_channel_group, depending on the selection index it was given.
    */
   public static List temp_channel_2 =new ArrayList();
   public static List custom_filtering =new ArrayList();
   public static List group_filtering =new ArrayList();
   public static List temp_channel_tv= new ArrayList();
   public static List temp_channel_custom= new ArrayList();
   public static List temp_channel_group= new ArrayList();
   /**
    * Starts at 1 and goes up by one on every MutualMethod.interstitialAd call; the ad is shown
    * only when the value is a multiple of that call's showAdCount.
    */
   public static int countOfInterstitial = 1;
   public static String[] link = new String[4];
   /**
    * Base addresses of the three sites the app reads, each ending in "/"; %s in KingOfSatSite is
    * R.string.kingofsat_locate. The system property "sites" (the address the stand-in site in
    * stubs/ prints) points all three at the stand-in; tests assign the fields.
    */
   private static String sites = System.getProperty("sites");
   /**
    * Only the default value has a %s placeholder; String.format ignores extra arguments, so
    * formatting the property-based value with a locale code leaves it unchanged.
    */
   public static String KingOfSatSite = sites == null ? "https://%s.kingofsat.net/" : sites + "k/";
   public static String LyngSatSite = sites == null ? "https://www.lyngsat.com/" : sites + "l/";
   public static String FlySatSite = sites == null ? "https://www.flysat.com/" : sites + "f/";
   /**
    * Each getter reads one flag; a missing key gives the default written in the call, false for
    * the memory-permission flag and true for the other three.
    */
   public static Boolean getVersionMemoryControl(){
      return sharedPreferences.getBoolean(ConstVariable.PREF_MEMORY_PERMISSION,false);
   }
   public static boolean getAllowReaderSdCard(){
      return sharedPreferences.getBoolean(ConstVariable.PREF_ALLOW_SDCARD,true);
   }
   public static boolean getUpdateInfoCodes(){
      return sharedPreferences.getBoolean(ConstVariable.PREF_UPDATE_INFO,true);
   }
   public static boolean isPersonalized(){
      return sharedPreferences.getBoolean(ConstVariable.PREF_PERSONALIZED_KEY_AD,true);
   }

}
