/*
 * Gathers string resource ids into named constants shared by the activities, BillingHelper and the
 * dialogs. Each field copies an R.string id when the class is initialized, so renaming or removing
 * a resource breaks the matching line here, and changing a resource's text changes what the tests
 * expect.
 */
package com.ralberel.database.lib;

/**
 * String resource ids used by the activities, BillingHelper and the dialogs.
 */
final public class StringIds {

    public static final int drawerOpen = R.string.drawer_open;
    public static final int drawerClose = R.string.drawer_close;
    public static final int cuisineTitle = R.string.cuisine_title;
    public static final int dishTitle = R.string.dish_title;
    public static final int preferenceTitle = R.string.preference_title;
    public static final int favoritesTitle = R.string.favorites_title;
    /**
     * Labels of the recipe dialog's button; which one shows depends on the recipe's current mark,
     * and pressing it toggles that mark.
     */
    public static final int markFavorite = R.string.mark_favorite;
    public static final int unmarkFavorite = R.string.unmark_favorite;
    public static final int rateDialogTitle = R.string.rate_dialog_title;
    public static final int rateDialogMessage = R.string.rate_dialog_message;
    public static final int removeAdsDialogTitle = R.string.remove_ads_dialog_title;
    public static final int removeAdsDialogMessage = R.string.remove_ads_dialog_message;
    /**
     * The tests expect this title on the dialog that billing failures open.
     */
    public static final int errorDialogTitle = R.string.error_dialog_title;
    public static final int premiumUntilDate = R.string.premium_until_date;
    /**
     * The product id that BillingHelper queries; it must name a product the store knows, because
     * an empty details list ends in the error dialog.
     */
    public static final int removeAdsProductId = R.string.remove_ads_product_id;
    public static final int storeName = R.string.store_name;
    public static final int developerName = R.string.developer_name;
    public static final int contactAddress = R.string.contact_address;
    public static final int urlPrefix = R.string.url_prefix;
    public static final int alternativeUrlPrefix = R.string.alternative_url_prefix;
    public static final int privacyPolicyPage = R.string.privacy_policy_page;
    public static final int termsPage = R.string.terms_page;
    public static final int pageSuffix = R.string.page_suffix;
    public static final int interstitialAdUnitId = R.string.interstitial_ad_unit_id;
    public static final int nativeAdUnitId = R.string.native_ad_unit_id;
    public static final int firstTestDeviceId = R.string.first_test_device_id;
    public static final int secondTestDeviceId = R.string.second_test_device_id;
    public static final int thirdTestDeviceId = R.string.third_test_device_id;
}
