package com.ralberel.database.lib;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class RecipeDbHelper extends SQLiteAssetHelper {

    /**
     * Opens catalog.db at version 3, and setForcedUpgrade() runs before RecipeRepository requests
     * the writable database.
     */
    public RecipeDbHelper(Context context) {
        super(context, "catalog.db", null, 3);
        setForcedUpgrade();
    }
}
