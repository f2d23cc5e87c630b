/*
 * Holds shared constants as static fields: file and folder names, ad ids, shared preference keys
 * and Flurry settings.
 */
package com.mg.intelsatfrequencylist.Fonksiyonlar;

public class ConstVariable {
    public static String mSdcardForlder = "/IntelSatFrequencyList/";
    public static String mUpdateTxt = "update.txt";
    /**
     * BellekKontrol appends these six names to the storage path and copies matching raw resources
     * in this order.
     */
    public static String mKingOfSatFreqCsv ="kingofsatfreq.csv";
    public static String mKingOfSatChCsv ="kingofsatch.csv";
    public static String mLyngSatFreqCsv ="lyngsatfreq.csv";
    public static String mLyngSatChCsv ="lyngsatch.csv";
    public static String mFlySatFreqCsv ="flysatfreq.csv";
    public static String mFlySatChCsv ="flysatch.csv";
//Admob
    public static String AdmobBannerAds = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
    public static String AdmobInterstitialAds = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
    public static String AdmobAppId = "YOUR_ADMOB_APP_ID";
    /**
     * Keys for shared preferences; PREF_MEMORY_PERMISSION is set to true by BellekKontrol when
     * external storage is mounted.
     */
    public static String PREF_UPDATE_INFO = "PREF_UPDATE_INFO";
    public static String PREF_PERSONALIZED_KEY_AD = "PREF_PERSONALIZED_KEY_AD";
    public static String PREF_ALLOW_SDCARD = "PREF_ALLOW_SDCARD";
    public static String PREF_MEMORY_PERMISSION = "PREF_MEMORY_PERMISSION";
    //Flurry
    public static String AdsFlurryKey = "YOUR_FLURRY_API_KEY";
    public static String AdsFlurryNativeAdName = "Intelsat Native";

}
