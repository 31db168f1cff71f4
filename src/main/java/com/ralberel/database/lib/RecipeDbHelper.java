package com.ralberel.database.lib;

import android.content.Context;

import d.d.a.a;

public class RecipeDbHelper extends a {

    /**
     * Opens catalog.db at version 3, and n() runs before RecipeRepository requests the writable
     * database.
     */
    public RecipeDbHelper(Context context) {
        super(context, "catalog.db", null, 3);
        n();
    }
}
