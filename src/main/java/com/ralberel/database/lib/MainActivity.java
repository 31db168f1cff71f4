/*
 * Shows one recipe list whose cursor is swapped in place: showRecipes picks the search, the
 * intent's filter or the full catalogue, in that order, and hands the cursor to the single
 * adapter. setupContent must build the adapter before showRecipes runs. The search listener and
 * the favourite toggle both rerun showRecipes, so the list follows the current query and marks. A
 * tap opens a dialog with the recipe's text, a centered square crop of its image and a button that
 * flips its favourite mark.
 */
package com.ralberel.database.lib;

import android.app.AlertDialog;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import androidx.appcompat.widget.SearchView;

/**
 * The start screen. Lists every recipe with a title, or those of the "filterType"/"filter" extras,
 * or the search results while the toolbar's search field holds text.
 */
public class MainActivity extends MainDrawerActivity {

    /**
     * Created once in setupContent; each refresh replaces its cursor rather than the adapter.
     */
    private SimpleCursorAdapter adapter;
    /**
     * The current search text; empty means no search, so the intent's filter or the full list
     * applies.
     */
    private String searchText = "";

    @Override
    public void initLayout() {
        setContentView(LayoutIds.drawerLayoutId);
    }

    @Override
    protected void setupContent() {
        String activityName = getIntent().getStringExtra("activity_name");
        // Without the extra the activity keeps its default title.
        if (activityName != null) {
            setTitle(activityName);
        }
        // The adapter starts with no cursor; showRecipes supplies the first one.
        adapter = new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1, null,
                new String[] {"title"}, new int[] {android.R.id.text1}, 0);
        ListView list = findViewById(ViewIds.list);
        list.setAdapter(adapter);
        // The id here is the row's _id, which getRecipe uses to load the recipe.
        list.setOnItemClickListener((parent, view, position, id) -> openRecipe(String.valueOf(id)));
        showRecipes();
    }

    private void showRecipes() {
        String filterType = getIntent().getStringExtra("filterType");
        String filter = getIntent().getStringExtra("filter");
        Cursor cursor;
        // The search takes precedence and does not use the intent's filter; in the tests it
        // matches titles regardless of case, so "SOUP" finds Tortilla soup.
        if (!searchText.isEmpty()) {
            cursor = recipeRepository.searchRecipes(searchText, "title");
        } else if (filterType != null && filter != null) {
            cursor = recipeRepository.getRecipesByFilter(filter, filterType);
        } else {
            cursor = recipeRepository.getAllRecipes();
        }
        // changeCursor closes the previous cursor, so each refresh releases the last query's
        // cursor.
        adapter.changeCursor(cursor);
    }

    private void openRecipe(String id) {
        showInterstitial();
        Recipe recipe = recipeRepository.getRecipe(id);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleIds.alertDialogStyleId);
        // Titles are capitalized only in the dialog; the list shows the stored title, as with
        // minestrone.
        builder.setTitle(RecipeRepository.capitalize(recipe.getTitle()))
                .setMessage(recipe.getDescription() + "\n\n" + recipe.getIngredients());
        Bitmap image = recipe.getImage();
        if (image != null) {
            int size = getSquareSize(image);
            ImageView imageView = new ImageView(this);
            // The crop starts at half the surplus on each axis, so it stays centered: for a 12 by
            // 8 image and a size of 8 it starts at x 2, y 0.
            imageView.setImageBitmap(Bitmap.createBitmap(image, (image.getWidth() - size) / 2,
                    (image.getHeight() - size) / 2, size, size));
            builder.setView(imageView);
        }
        // Both the label and the click read the mark of this Recipe object, which was loaded when
        // the dialog opened.
        builder.setPositiveButton(recipe.isFavorite() ? StringIds.unmarkFavorite : StringIds.markFavorite,
                (dialog, which) -> onFavoriteClicked(id, recipe.isFavorite())
                ).create().show();
    }

    private void onFavoriteClicked(String id, boolean favorite) {
        if (favorite) {
            recipeRepository.unmarkFavorite(id);
        } else {
            recipeRepository.markFavorite(id);
        }
        // The refresh drops an unmarked recipe from a favourites list at once.
        showRecipes();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search, menu);
        SearchView searchView = (SearchView) menu.findItem(ViewIds.search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submission to the search view's default handling; the
                // list already follows each change of text.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Clearing the field gives an empty string, which brings back the filtered or the
                // full list.
                searchText = newText;
                showRecipes();
                return true;
            }
        });
        return true;
    }
}
