/* Stand-in for Google Mobile Ads (ad service, not rebuilt): a native ad; none is ever loaded here. */
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {

    public abstract String d();

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
