/*
 * Checks ad placement, premium handling and the drawer's other items on a MainActivity built fresh
 * for each test. Ads load through the main looper, so the tests advance it with idle before
 * reading the ad views. Premium is seeded under the same preference key that a purchase writes,
 * before the activity is built, so startup sees it.
 */
package com.ralberel.database.lib;

import static com.ralberel.database.lib.Screens.drawer;
import static com.ralberel.database.lib.Screens.preferences;
import static com.ralberel.database.lib.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.applovin.adview.AppLovinAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The ads, and the drawer's other items and Back. */
@RunWith(RobolectricTestRunner.class)
public class AdsAndDrawerTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets its own activity.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void bannerFallsBackToAppLovinWithNoFill() {
        LinearLayout bannerContainer = activity.findViewById(ViewIds.bannerContainer);
        // Right after setup the container is empty; the banner is added only once the looper runs
        // the pending ad work.
        assertEquals(0, bannerContainer.getChildCount());
        idle(1000);
        assertEquals(View.VISIBLE, bannerContainer.getVisibility());
        assertTrue(bannerContainer.getChildAt(0) instanceof AppLovinAdView);
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.adView).getVisibility());
    }

    @Test
    public void premiumKeepsTheAdViewsHidden() {
        // Set before the activity is built so that startup already sees premium.
        preferences().edit().putBoolean("premiumForever", true).apply();
        MainActivity premium = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1000);
        // Even after the ad loading time has passed, both ad views stay GONE.
        assertEquals(View.GONE, premium.findViewById(ViewIds.bannerContainer).getVisibility());
        assertEquals(View.GONE, premium.findViewById(ViewIds.adView).getVisibility());
    }

    @Test
    public void premiumUntilDate() {
        // A past date and text that does not parse both give false; a far-future date gives true.
        assertFalse(activity.isPremiumUntil("2000-01-01"));
        assertTrue(activity.isPremiumUntil("2999-01-01"));
        assertFalse(activity.isPremiumUntil("soon"));
    }

    @Test
    public void drawerItemsStartTheirIntents() {
        String app = "com.ralberel.database.lib";
        // Share wraps a send intent in a chooser, so the text is read from the wrapped intent.
        Intent share = drawer(activity, ViewIds.navShare);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=" + app, send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("market://details?id=" + app, drawer(activity, ViewIds.navRate).getDataString());
        assertEquals("market://search?q=pub:Ralberel", drawer(activity, ViewIds.navMoreApps).getDataString());
        Intent contact = drawer(activity, ViewIds.navContact);
        assertEquals(Intent.ACTION_SENDTO, contact.getAction());
        assertEquals("mailto:contact@ralberel.example", contact.getDataString());
        // These data strings are built from the string resources, so changing those resources
        // changes the expected values.
        assertEquals("https://play.google.com/store/apps/details?id=privacy_policy.html",
                drawer(activity, ViewIds.navPrivacyPolicy).getDataString());
        assertEquals("https://play.google.com/store/apps/details?id=terms.html",
                drawer(activity, ViewIds.navTerms).getDataString());
        // Home starts MainActivity again rather than only closing the drawer.
        assertEquals(MainActivity.class.getName(), drawer(activity, ViewIds.navHome).getComponent().getClassName());
    }

    @Test
    public void backClosesTheDrawerFirst() {
        DrawerLayout drawerLayout = activity.findViewById(ViewIds.drawerLayout);
        // Passing false opens the drawer without animation, so it is open once the looper has run.
        drawerLayout.openDrawer(GravityCompat.START, false);
        idle(1000);
        assertTrue(drawerLayout.isDrawerOpen(GravityCompat.START));
        // Back with an open drawer closes the drawer instead of leaving the activity.
        activity.onBackPressed();
        for (int frame = 0; frame < 10; frame++) {
            // Robolectric draws no frames, so the drawer's slide is stepped here as drawing would.
            idle(100);
            drawerLayout.computeScroll();
        }
        assertFalse(drawerLayout.isDrawerOpen(GravityCompat.START));
    }
}
