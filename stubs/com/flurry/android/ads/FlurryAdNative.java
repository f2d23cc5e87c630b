// Plain stand-in for the Flurry ad SDK, which no package registry serves, so that the app's ad code
// runs on a device without an ad network: a native ad fills nothing.
package com.flurry.android.ads;

import android.content.Context;
import android.view.View;

public class FlurryAdNative {

    private final String adSpace;

    public FlurryAdNative(Context context, String adSpace) {
        this.adSpace = adSpace;
    }

    public void setListener(FlurryAdNativeListener listener) {
    }

    public void fetchAd() {
    }

    public FlurryAdNativeAsset getAsset(String assetName) {
        return null;
    }

    public void setTrackingView(View view) {
    }

    public String getAdSpace() {
        return adSpace;
    }
}
