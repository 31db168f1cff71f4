/* Stand-in for Google Mobile Ads (ad service, not rebuilt): told when the SDK is set up. */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {

    void onInitializationComplete(Object initializationStatus);
}
