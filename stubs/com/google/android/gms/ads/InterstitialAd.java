/* Stand-in for Google Mobile Ads (ad service, not rebuilt): a full-screen ad that never loads. */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private AdListener adListener;

    public InterstitialAd(Context context) {}

    public void setAdUnitId(String adUnitId) {}

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.reportNoFill(adListener);
    }

    /**
     * Always false; the library's reports whether an ad loaded.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {}
}
