// Plain stand-in for the AdMob ad SDK, which no package registry serves, so that the app's ad code
// runs on a device without an ad network: a banner is a plain (empty) view, an interstitial never loads.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
