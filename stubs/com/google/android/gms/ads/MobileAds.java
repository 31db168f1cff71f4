/* Stand-in for Google Mobile Ads (ad service, not rebuilt): SDK set-up, which does nothing here. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    /**
     * Never calls the listener, unlike the library.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {}

    public static void setRequestConfiguration(RequestConfiguration configuration) {}
}
