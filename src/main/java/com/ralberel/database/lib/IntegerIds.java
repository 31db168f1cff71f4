package com.ralberel.database.lib;

/**
 * nativeAdsCountId names the integer resource holding the native ad count requested in initAdMobAds.
 */
final public class IntegerIds {

    public static final int primaryId = 2131296264;
    public static final int nativeAdsCountId = 2131296277;
}
