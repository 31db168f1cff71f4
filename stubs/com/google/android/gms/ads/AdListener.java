/* Stand-in for Google Mobile Ads (ad service, not rebuilt): the ad events a listener overrides. */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {}

    public void onAdFailedToLoad(int errorCode) {}

    public void onAdClosed() {}
}
