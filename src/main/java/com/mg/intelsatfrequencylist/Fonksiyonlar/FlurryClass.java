/*
 * Sets up Flurry analytics and fills a caller-supplied layout with a Flurry native ad, showing
 * only the ad parts that actually arrive. setNativeAd binds the layout's views to fields, hides
 * them all and starts an asynchronous fetch with this object as listener. When onFetched runs, it
 * reveals and fills each view whose asset exists and registers the container for tracking. The
 * view fields are shared between setNativeAd and the callbacks, so setNativeAd must run before any
 * fetch result comes back. The remaining callbacks only log or do nothing.
 */
package com.mg.intelsatfrequencylist.Fonksiyonlar;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdNative;
import com.flurry.android.ads.FlurryAdNativeListener;
import com.mg.intelsatfrequencylist.R;

public class FlurryClass extends Fragment implements FlurryAdNativeListener{

    /**
     * Holds the ad being fetched or shown; each setNativeAd call replaces it with a new instance.
     */
    private FlurryAdNative mFlurryAdNative = null;
    ImageView ivlogo,ivSlogo,ivRating;
    LinearLayout container;
    TextView tvUpText,tvDownText,tvSumText,tvCategory;
    Button bCta;


    public FlurryClass() {}


    public void Init(Context mContext){

        // Configures the agent with verbose logging, uncaught-exception capture and a
        // 10-millisecond session continuation window, keyed by ConstVariable.AdsFlurryKey.
        new FlurryAgent.Builder().withLogEnabled(true)
                .withCaptureUncaughtExceptions(true)
                .withContinueSessionMillis(10L)
                .withLogLevel(Log.VERBOSE)
                .build(mContext, ConstVariable.AdsFlurryKey);

    }


    /**
     * Returns the same view it receives; the ad content is filled in later, inside onFetched, not
     * before this returns.
     */
    public View setNativeAd(View view){

        // The view must contain every one of these ids, or the later setVisibility calls would
        // throw on a null field.
        container = (LinearLayout) view.findViewById(R.id.adContainerLayout);
        ivlogo = (ImageView) view.findViewById(R.id.ivlogo);
        ivSlogo = (ImageView) view.findViewById(R.id.ivSponsorlogo);
        ivRating = (ImageView) view.findViewById(R.id.ivRating);
        tvUpText = (TextView) view.findViewById(R.id.tvUpText);
        tvDownText = (TextView) view.findViewById(R.id.tvDownText);
        tvSumText = (TextView) view.findViewById(R.id.tvSumText);
        tvCategory = (TextView) view.findViewById(R.id.tvCategory);
        bCta = (Button) view.findViewById(R.id.bCTA);

        // Each pair ends in GONE, so until an asset fills a view it takes no space in the layout.
        ivlogo.setVisibility(View.INVISIBLE);
        ivlogo.setVisibility(View.GONE);
        ivSlogo.setVisibility(View.INVISIBLE);
        ivSlogo.setVisibility(View.GONE);
        ivRating.setVisibility(View.INVISIBLE);
        ivRating.setVisibility(View.GONE);
        tvUpText.setVisibility(View.INVISIBLE);
        tvUpText.setVisibility(View.GONE);
        tvSumText.setVisibility(View.INVISIBLE);
        tvSumText.setVisibility(View.GONE);
        tvDownText.setVisibility(View.INVISIBLE);
        tvDownText.setVisibility(View.GONE);
        tvCategory.setVisibility(View.INVISIBLE);
        tvCategory.setVisibility(View.GONE);
        bCta.setVisibility(View.INVISIBLE);
        bCta.setVisibility(View.GONE);

        // The fetch runs asynchronously, and its result is reported only through onFetched or
        // onError on this listener.
        mFlurryAdNative = new FlurryAdNative(view.getContext(),ConstVariable.AdsFlurryNativeAdName);
        mFlurryAdNative.setListener(this);
        mFlurryAdNative.fetchAd();

        return view;

    }


    /**
     * Looks up each asset by name; any asset the ad lacks leaves its view GONE, so a text-only ad
     * shows no image slots.
     */
    private void parseAssets(final FlurryAdNative adNative) {
        if(adNative.getAsset("secImage") != null){
            ivlogo.setVisibility(View.VISIBLE);
            adNative.getAsset("secImage").loadAssetIntoView(ivlogo);
        }
        if(adNative.getAsset("secBrandingLogo") != null){
            ivSlogo.setVisibility(View.VISIBLE);
            adNative.getAsset("secBrandingLogo").loadAssetIntoView(ivSlogo);
        }
        if(adNative.getAsset("secHqRatingImg") != null){
            ivRating.setVisibility(View.VISIBLE);
            adNative.getAsset("secHqRatingImg").loadAssetIntoView(ivRating);
        }
        if(adNative.getAsset("headline") != null){
            tvUpText.setVisibility(View.VISIBLE);
            adNative.getAsset("headline").loadAssetIntoView(tvUpText);
        }
        if(adNative.getAsset("summary") != null){
            tvSumText.setVisibility(View.VISIBLE);
            adNative.getAsset("summary").loadAssetIntoView(tvSumText);
        }
        if(adNative.getAsset("source") != null){
            tvDownText.setVisibility(View.VISIBLE);
            adNative.getAsset("source").loadAssetIntoView(tvDownText);
        }
        if(adNative.getAsset("appCategory") != null){
            tvCategory.setVisibility(View.VISIBLE);
            adNative.getAsset("appCategory").loadAssetIntoView(tvCategory);
        }
        if(adNative.getAsset("callToAction") != null){
            bCta.setVisibility(View.VISIBLE);
            adNative.getAsset("callToAction").loadAssetIntoView(bCta);
        }
    }

    @Override
    public void onFetched(FlurryAdNative adNative) {
        parseAssets(adNative);
        // Registers the whole container, not a single view, as the area used for the ad's
        // impression and click tracking.
        adNative.setTrackingView(container);
    }

    @Override
    public void onCloseFullscreen(FlurryAdNative adNative) {

    }


    @Override
    public void onAppExit(FlurryAdNative adNative) {
        Log.i("onAppExit", "Exited");
    }

    @Override
    public void onCollapsed(FlurryAdNative adNative) {

    }

    @Override
    public void onClicked(FlurryAdNative adNative) {
        Log.i("onClicked", "clicked");
    }

    @Override
    public void onExpanded(FlurryAdNative adNative) {

    }

    @Override
    public void onImpressionLogged(FlurryAdNative adNative) {
        // Uses the ad space name as the log message.
        Log.i("onImpressionLogged", adNative.getAdSpace());
    }

    @Override
    public void onShowFullscreen(FlurryAdNative adNative) {

    }

    @Override
    public void onError(FlurryAdNative adNative, FlurryAdErrorType adErrorType, int errorType) {
        // Logs the error type's name as the tag; the integer error code is not logged.
        Log.d(adErrorType.name(), adErrorType.toString());
    }
}
