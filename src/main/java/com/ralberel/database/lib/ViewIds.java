/*
 * Collects view and menu item ids into constants that the activities and the tests look up. The
 * first group names views the screens find, such as the list that both list activities fill and
 * the two ad views; the second names the drawer items whose picks the tests drive.
 */
package com.ralberel.database.lib;

/**
 * View and menu item ids from the drawer and content layouts and the menus.
 */
final public class ViewIds {

    public static final int drawerLayout = R.id.drawerLayout;
    public static final int navigationView = R.id.navigationView;
    public static final int toolbar = R.id.toolbar;
    public static final int list = R.id.list;
    /**
     * The tests expect the fallback banner in this container when the ad gets no fill, and expect
     * both this container and adView to be GONE for premium.
     */
    public static final int bannerContainer = R.id.bannerContainer;
    public static final int adView = R.id.adView;
    public static final int search = R.id.search;

    /**
     * Each drawer item starts an intent or opens a dialog when picked, as AdsAndDrawerTest and
     * BillingAndPromptsTest check.
     */
    public static final int navHome = R.id.navHome;
    public static final int navCuisine = R.id.navCuisine;
    public static final int navDish = R.id.navDish;
    public static final int navPreference = R.id.navPreference;
    public static final int navFavorites = R.id.navFavorites;
    public static final int navShare = R.id.navShare;
    public static final int navRemoveAds = R.id.navRemoveAds;
    public static final int navRate = R.id.navRate;
    public static final int navMoreApps = R.id.navMoreApps;
    public static final int navContact = R.id.navContact;
    public static final int navPrivacyPolicy = R.id.navPrivacyPolicy;
    public static final int navTerms = R.id.navTerms;
}
