// Plain stand-in for the AdMob ad SDK, which no package registry serves, so that the app's ad code
// runs on a device without an ad network: a banner is a plain (empty) view, an interstitial never loads.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
