/* Stand-in for the AppLovin SDK (ad service, not rebuilt): SDK set-up, which does nothing here. */
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {

    private static final AppLovinSdk instance = new AppLovinSdk();
    private final AppLovinAdService adService = new AppLovinAdService();

    public static AppLovinSdk getInstance(Context context) {
        return instance;
    }

    public static void initializeSdk(Context context) {}

    public AppLovinAdService getAdService() {
        return adService;
    }
}
