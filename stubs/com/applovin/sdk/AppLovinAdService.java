/* Stand-in for the AppLovin SDK (ad service, not rebuilt): loads ads, of which there are none here. */
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

public class AppLovinAdService {

    /**
     * There is no ad network here: reports no fill (204) to the listener from the main looper,
     * never from inside the load call.
     */
    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
        // Ignores size, unlike the SDK.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.failedToReceiveAd(204);
        });
    }
}
