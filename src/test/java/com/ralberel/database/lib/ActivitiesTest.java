/*
 * Drives the list screens end to end with Robolectric against the bundled catalogue. Each test
 * starts its activities with setup(), which runs them through creation and resume, then reads and
 * taps rows through Screens as a user would. Intents from drawer picks and taps are fed into new
 * activities, so a flow across screens is built step by step. The expected rows depend on the
 * catalogue's contents, where Lasagna starts as the only favourite.
 */
package com.ralberel.database.lib;

import static com.ralberel.database.lib.Screens.drawer;
import static com.ralberel.database.lib.Screens.latestDialog;
import static com.ralberel.database.lib.Screens.press;
import static com.ralberel.database.lib.Screens.rows;
import static com.ralberel.database.lib.Screens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCloseGuard;

import java.util.Arrays;
import java.util.Collections;

/** Start, browse, favorites, open a recipe, search. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {

    private static <T extends MainDrawerActivity> T start(Class<T> activityClass, Intent intent) {
        // A null intent leaves the activity with Robolectric's default intent, so it gets no
        // extras.
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    private static MainActivity start() {
        return start(MainActivity.class, null);
    }

    @Test
    public void startListsTheCatalogue() {
        MainActivity activity = start();
        // Rows show titles as stored, so minestrone stays lower-case and comes after the
        // capitalized titles.
        assertEquals(Arrays.asList("Bean burrito", "Lasagna", "Tortilla soup", "minestrone"), rows(activity));
    }

    @Test
    public void browseByCuisine() {
        // drawer returns the started intent without running it, so the test starts FilterActivity
        // from that intent itself.
        Intent filterIntent = drawer(start(), ViewIds.navCuisine);
        FilterActivity cuisines = start(FilterActivity.class, filterIntent);
        assertEquals("Cuisine", cuisines.getTitle());
        // Only the cuisines that recipes use are listed.
        assertEquals(Arrays.asList("Italian", "Mexican"), rows(cuisines));

        tapRow(cuisines, "Mexican");
        Intent mainIntent = shadowOf(cuisines).getNextStartedActivity();
        // The tapped row's _id becomes the filter extra, which is 2 for Mexican in this catalogue.
        assertEquals("2", mainIntent.getStringExtra("filter"));
        MainActivity mexican = start(MainActivity.class, mainIntent);
        assertEquals("Mexican", mexican.getTitle());
        assertEquals(Arrays.asList("Bean burrito", "Tortilla soup"), rows(mexican));
    }

    @Test
    public void favorites() {
        MainActivity favorites = start(MainActivity.class, drawer(start(), ViewIds.navFavorites));
        assertEquals("Favorites", favorites.getTitle());
        assertEquals(Arrays.asList("Lasagna"), rows(favorites));
    }

    @Test
    public void openRecipeAndToggleFavorite() {
        MainActivity favorites = start(MainActivity.class, drawer(start(), ViewIds.navFavorites));
        tapRow(favorites, "Lasagna");
        // Robolectric's close guard keeps an error for each object reported as not closed, with
        // the stack where it was opened; any such stack that passes through getRecipe fails the
        // test.
        for (Throwable open : ShadowCloseGuard.getErrors()) {
            for (StackTraceElement caller : open.getStackTrace()) {
                assertNotEquals("getRecipe leaves its cursor open", "getRecipe", caller.getMethodName());
            }
        }
        AlertDialog lasagna = latestDialog();
        ImageView image = (ImageView) shadowOf(lasagna).getView();
        // The dialog shows the square crop, so its width is the side of the crop, 8 pixels for the
        // Lasagna image.
        assertEquals(8, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        assertEquals("Remove from favorites", lasagna.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        press(lasagna, AlertDialog.BUTTON_POSITIVE);
        // The toggle refreshes the list at once, so removing the only favourite empties this
        // screen.
        assertEquals(Collections.emptyList(), rows(favorites));

        MainActivity activity = start();
        tapRow(activity, "minestrone");
        AlertDialog minestrone = latestDialog();
        assertEquals("Minestrone", shadowOf(minestrone).getTitle());
        // minestrone has no image, so the dialog gets no custom view.
        assertNull(shadowOf(minestrone).getView());
        press(minestrone, AlertDialog.BUTTON_POSITIVE);
        // A fresh favourites screen shows minestrone alone, because Lasagna was unmarked earlier
        // in this test.
        assertEquals(Arrays.asList("minestrone"), rows(start(MainActivity.class, drawer(activity, ViewIds.navFavorites))));
    }

    @Test
    public void searchByTitle() {
        MainActivity activity = start();
        Toolbar toolbar = activity.findViewById(ViewIds.toolbar);
        // The search view sits in the toolbar's menu, which onCreateOptionsMenu fills during
        // setup.
        SearchView searchView = (SearchView) toolbar.getMenu().findItem(ViewIds.search).getActionView();
        // With submit false only onQueryTextChange runs, and it refreshes the list.
        searchView.setQuery("SOUP", false);
        assertEquals(Arrays.asList("Tortilla soup"), rows(activity));
        searchView.setQuery("", false);
        assertEquals(Arrays.asList("Bean burrito", "Lasagna", "Tortilla soup", "minestrone"), rows(activity));
    }
}
