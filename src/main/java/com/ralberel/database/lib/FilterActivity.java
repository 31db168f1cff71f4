/*
 * Lists the categories of one kind: the type extra picks which repository query fills the list,
 * and the same type names the shown column and the extra passed on. A tap hands MainActivity the
 * row's name as its title, the type as filterType and the row id as filter, which MainActivity
 * passes to getRecipesByFilter.
 */
package com.ralberel.database.lib;

import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

/**
 * Lists the categories in use of the "type" extra (cuisine, dish or preference). A tap opens
 * MainActivity with that category's recipes.
 */
public class FilterActivity extends MainDrawerActivity {

    @Override
    public void initLayout() {
        setContentView(LayoutIds.drawerLayoutId);
    }

    @Override
    protected void setupContent() {
        setTitle(getIntent().getStringExtra("activity_name"));
        String type = getIntent().getStringExtra("type");
        Cursor cursor;
        // Any other value falls back to cuisines; the column name below is built from the type
        // itself, so each query must return a type_name column, plus the _id column that a cursor
        // adapter needs.
        if ("dish".equals(type)) {
            cursor = recipeRepository.getDishes();
        } else if ("preference".equals(type)) {
            cursor = recipeRepository.getPreferences();
        } else {
            cursor = recipeRepository.getCuisines();
        }
        ListView list = findViewById(ViewIds.list);
        list.setAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1, cursor,
                new String[] {type + "_name"}, new int[] {android.R.id.text1}, 0));
        list.setOnItemClickListener((parent, view, position, id) -> {
            Cursor category = (Cursor) parent.getItemAtPosition(position);
            Intent mainIntent = new Intent(this, MainActivity.class);
            // The row id is the cursor's _id, sent as a string; in the tests, tapping Mexican
            // sends filter "2".
            mainIntent.putExtra("activity_name", category.getString(category.getColumnIndexOrThrow(type + "_name")));
            mainIntent.putExtra("filterType", type);
            mainIntent.putExtra("filter", String.valueOf(id));
            startActivity(mainIntent);
        });
    }
}
