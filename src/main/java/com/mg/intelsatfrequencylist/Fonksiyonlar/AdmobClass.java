/*
 * Loads AdMob ads with the app and unit ids from ConstVariable. Both public methods initialize
 * MobileAds, then pick a personalized or non-personalized request from MoveData.isPersonalized().
 * The interstitial is kept in MoveData.interstitialAd for later display, while the banner is
 * attached to the given view and returned.
 */
package com.mg.intelsatfrequencylist.Fonksiyonlar;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.mg.intelsatfrequencylist.R;

public class AdmobClass {

    public AdmobClass() {

    }

    public void newInterstitialAd(Context context){
        MobileAds.initialize(context,ConstVariable.AdmobAppId);
        InterstitialAd mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(ConstVariable.AdmobInterstitialAds);
        AdRequest adRequest;
        boolean isPersonalized =MoveData.isPersonalized();
        if(!isPersonalized){
           adRequest = nonpersonalized();
        }else{
            adRequest = personalized();}
        mInterstitialAd.loadAd(adRequest);
        // Only loading starts here; the stored ad may not be ready when first read.
        MoveData.interstitialAd = mInterstitialAd;

    }

    public AdView newBanner(View rootView){
        MobileAds.initialize(rootView.getContext(),ConstVariable.AdmobAppId);
        AdRequest adRequest;
        // The root view must contain an ads_frame layout, since the banner is added to it without
        // a null check.
        FrameLayout frameLayout = rootView.findViewById(R.id.ads_frame);
        AdView mAdView = new AdView(rootView.getContext());
        mAdView.setAdUnitId(ConstVariable.AdmobBannerAds);
        mAdView.setAdSize(AdSize.BANNER);
        frameLayout.addView(mAdView);
        boolean isPersonalized =MoveData.isPersonalized();
        if(!isPersonalized){
           adRequest = nonpersonalized();
        }else{
          adRequest = personalized();}
            mAdView.loadAd(adRequest);
        return mAdView;
    }

    /**
     * Same request as the non-personalized one but without the npa extra.
     */
    private AdRequest personalized() {
        return new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
    }

    // "npa" = "1" asks for non-personalized ads
    private AdRequest nonpersonalized() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).addTestDevice("YOUR_TEST_DEVICE_ID").build();
    }
}
