// Plain stand-in for the Flurry ad SDK, which no package registry serves, so that the app's ad code
// runs on a device without an ad network: a native ad fills nothing.
package com.flurry.android.ads;

import android.view.View;

public class FlurryAdNativeAsset {

    public void loadAssetIntoView(View view) {
    }
}
