// Plain stand-in for the Flurry ad SDK, which no package registry serves, so that the app's ad code
// runs on a device without an ad network: a native ad fills nothing.
package com.flurry.android.ads;

public enum FlurryAdErrorType {
    FETCH, RENDER, CLICK
}
