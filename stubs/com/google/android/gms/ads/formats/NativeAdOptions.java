/* Stand-in for Google Mobile Ads (ad service, not rebuilt): native ad options. */
package com.google.android.gms.ads.formats;

public class NativeAdOptions {

    public static class Builder {
        public Builder b(int option) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
