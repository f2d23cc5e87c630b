// Plain stand-in for the Flurry ad SDK, which no package registry serves, so that the app's ad code
// runs on a device without an ad network: a native ad fills nothing.
package com.flurry.android.ads;

public interface FlurryAdNativeListener {

    void onFetched(FlurryAdNative adNative);

    void onCloseFullscreen(FlurryAdNative adNative);

    void onAppExit(FlurryAdNative adNative);

    void onCollapsed(FlurryAdNative adNative);

    void onClicked(FlurryAdNative adNative);

    void onExpanded(FlurryAdNative adNative);

    void onImpressionLogged(FlurryAdNative adNative);

    void onShowFullscreen(FlurryAdNative adNative);

    void onError(FlurryAdNative adNative, FlurryAdErrorType adErrorType, int errorCode);
}
