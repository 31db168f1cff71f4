/* Stand-in for the AppLovin SDK (ad service, not rebuilt): an interstitial that is never ready here. */
package com.applovin.adview;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

public class AppLovinInterstitialAdDialog {

    public void setAdVideoPlaybackListener(AppLovinAdVideoPlaybackListener listener) {}

    /**
     * Always false in this stub, while the SDK reports whether a loaded ad can show.
     */
    public boolean isAdReadyToDisplay() {
        return false;
    }

    public void showAndRender(AppLovinAd ad) {}
}
