/* Stand-in for Google Mobile Ads (ad service, not rebuilt): an ad request. */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {

    /**
     * There is no ad network here: reports no fill (3) to the listener from the main looper, never
     * from inside the load call.
     */
    static void reportNoFill(AdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onAdFailedToLoad(3);
        });
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
