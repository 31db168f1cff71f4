/*
 * Covers the prompts shown at launch and the remove-ads purchase. Whether a prompt appears is
 * decided from counters and dates in shared preferences when MainActivity starts, so each test
 * seeds those values before calling start(). Billing is unavailable in these tests, so every path
 * that starts a purchase ends in the error dialog. Dialogs are read from Robolectric's record of
 * shown dialogs.
 */
package com.ralberel.database.lib;

import static com.ralberel.database.lib.Screens.drawer;
import static com.ralberel.database.lib.Screens.latestDialog;
import static com.ralberel.database.lib.Screens.preferences;
import static com.ralberel.database.lib.Screens.press;
import static com.ralberel.database.lib.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** The rate prompt, the remove-ads prompt and the remove-ads purchase. */
@RunWith(RobolectricTestRunner.class)
public class BillingAndPromptsTest {

    /**
     * One day in milliseconds, 86,400,000, so 21 * day puts the first launch three weeks back.
     */
    private static final long day = 24 * 60 * 60 * 1000L;

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void removeAdsEndsUnpaidInTheErrorDialog() {
        // The item starts the purchase; the connection fails, so the setup callback shows the
        // library's debug message.
        drawer(start(), ViewIds.navRemoveAds);
        AlertDialog error = latestDialog();
        assertEquals("Purchase failed. Try again?", shadowOf(error).getTitle());
        assertEquals("Billing service unavailable on device.", shadowOf(error).getMessage());
        // The positive button retries: the purchase runs again, fails again and opens a new dialog
        // with the same message.
        press(error, AlertDialog.BUTTON_POSITIVE);
        assertNotSame(error, latestDialog());
        assertEquals("Billing service unavailable on device.", shadowOf(latestDialog()).getMessage());
    }

    @Test
    public void purchaseStoresPremiumAndHidesTheAds() throws Exception {
        MainActivity activity = start();
        // Idling first lets the ad load run, so the purchase is shown to hide ad views that were
        // already set up.
        idle(1000);
        // A purchaseState of 0 in the JSON reads as PURCHASED, so the update passes the helper's
        // state check.
        Purchase purchase = new Purchase("{\"productId\":\"remove_ads\",\"purchaseToken\":\"token\",\"purchaseState\":0}", "");
        // The update is delivered directly with an OK result, the way the billing client would
        // report a finished purchase.
        activity.helper.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(purchase));
        assertTrue(preferences().getBoolean("premiumForever", false));
        // The ads are hidden at once, not only at the next start.
        assertEquals(View.GONE, activity.findViewById(ViewIds.bannerContainer).getVisibility());
        assertEquals(View.GONE, activity.findViewById(ViewIds.adView).getVisibility());
    }

    @Test
    public void ratePromptOnTheTenthLaunch() {
        // Seeding the launch count at 10 makes this start show the rate prompt.
        preferences().edit().putInt(MainDrawerActivity.launchNumberKey, 10).apply();
        MainActivity activity = start();
        assertEquals("Rate the app", shadowOf(latestDialog()).getTitle());
        press(latestDialog(), AlertDialog.BUTTON_POSITIVE);
        // Rating opens the app's store page.
        assertEquals("https://play.google.com/store/apps/details?id=com.ralberel.database.lib",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // A second activity shows the prompt again, and the negative button postpones it.
        ActivityController<MainActivity> postponed = Robolectric.buildActivity(MainActivity.class).setup();
        press(latestDialog(), AlertDialog.BUTTON_NEGATIVE);
        postponed.destroy();
        assertEquals(11, preferences().getInt(MainDrawerActivity.launchNumberKey, 0));
        assertEquals(40, preferences().getInt(MainDrawerActivity.controlLaunchNumberKey, 0));
    }

    @Test
    public void removeAdsPromptAfterTwentyDays() {
        // 21 days back is past the twenty days that the prompt waits for.
        long firstLaunch = System.currentTimeMillis() - 21 * day;
        preferences().edit().putLong(MainDrawerActivity.firstLaunchDateKey, firstLaunch).apply();
        start();
        assertEquals("Remove ads", shadowOf(latestDialog()).getTitle());
        // Showing the prompt stores the current time as the last suggestion date, which is later
        // than the seeded first launch.
        assertTrue(preferences().getLong(MainDrawerActivity.lastSuggestionRemoveAdsDateKey, -1) > firstLaunch);
        // Accepting starts the purchase, which ends in the billing error here.
        press(latestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("Billing service unavailable on device.", shadowOf(latestDialog()).getMessage());

        // A second start right after the first adds no dialog, because the last suggestion date is
        // recent.
        int shown = ShadowDialog.getShownDialogs().size();
        start();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void premiumSuppressesTheRemoveAdsPrompt() {
        preferences().edit().putBoolean("premiumForever", true)
                .putLong(MainDrawerActivity.firstLaunchDateKey, System.currentTimeMillis() - 21 * day).apply();
        start();
        // Premium leaves the first start with no dialog at all, even with the first launch 21 days
        // back.
        assertEquals(0, ShadowDialog.getShownDialogs().size());
    }
}
