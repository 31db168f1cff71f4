/*
 * Queries the repository directly on the test application context, with one repository per test
 * that is closed after it. The column helper drains a cursor into a list of strings and closes it,
 * so each query's cursor is released before the assertion runs.
 */
package com.ralberel.database.lib;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Catalogue rules that the activity tests do not reach, on catalog.db as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class RecipeRepositoryTest {

    /**
     * A new instance for each test opens the catalogue the way the app does.
     */
    private final RecipeRepository repository = new RecipeRepository(RuntimeEnvironment.getApplication());

    @After
    public void close() {
        // Closing after each test keeps an open database from carrying over into the next test.
        repository.close();
    }

    private static List<String> column(Cursor cursor, String name) {
        List<String> values = new ArrayList<>();
        // Rows are read by position in query order, so the expected lists also check the sort
        // order.
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            values.add(cursor.getString(cursor.getColumnIndexOrThrow(name)));
        }
        cursor.close();
        return values;
    }

    @Test
    public void dishesAndPreferencesInUseOnly() {
        // Only the dishes and preferences that recipes use appear, in alphabetical order.
        assertEquals(Arrays.asList("Main course", "Soup"), column(repository.getDishes(), "dish_name"));
        assertEquals(Arrays.asList("Meat", "Vegetarian"), column(repository.getPreferences(), "preference_name"));
    }

    @Test
    public void capitalize() {
        // null gives an empty string instead of failing, and only the first letter changes case.
        assertEquals("", RecipeRepository.capitalize(null));
        assertEquals("A", RecipeRepository.capitalize("a"));
        assertEquals("Soup", RecipeRepository.capitalize("soup"));
    }
}
