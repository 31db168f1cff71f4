/*
 * Data access over the catalog database opened by RecipeDbHelper. List queries return cursors
 * already moved to their first row, and the caller owns and closes them. getRecipe reads one row
 * into a Recipe and closes its own cursor. Favorites are stored as the text "true" or "false", and
 * close releases the helper.
 */
package com.ralberel.database.lib;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class RecipeRepository {

    private SQLiteDatabase database;
    private RecipeDbHelper helper;

    public RecipeRepository(Context context){

        helper = new RecipeDbHelper(context);
        // The writable database is opened at once and kept until close; RecipeDbHelper, an
        // SQLiteAssetHelper, supplies it from the packaged catalog.db.
        database = helper.getWritableDatabase();
    }

    /**
     * Null gives an empty string, strings shorter than two characters are fully upper-cased ("a"
     * becomes "A"), and longer ones get only the first character upper-cased ("pasta" becomes
     * "Pasta").
     */
    public static String capitalize(final String line) {
        return line != null ? line.length() >= 2 ? String.valueOf(line.charAt(0)).toUpperCase() + line.substring(1) : line.toUpperCase() : "";
    }

    public void markFavorite(String id){
        ContentValues cv = new ContentValues();
        cv.put("favorites","true");
        String where = "_id = ?";
        // Updates every row whose _id matches; an unknown id updates nothing and raises no error.
        database.update("recepie_table",cv, where, new String[] {id});
    }

    public void close(){
        helper.close();
    }

    public void unmarkFavorite(String id){
        ContentValues cv = new ContentValues();
        cv.put("favorites","false");
        String where = "_id = ?";
        database.update("recepie_table",cv, where, new String[] {id});
    }

    public Cursor getCuisines(){
        // The DISTINCT join lists only cuisines used by at least one recipe, ordered by name.
        String query = "select DISTINCT cuisine_table._id, cuisine_table.cuisine_name from cuisine_table, "
                +"recepie_table where cuisine_table._id = recepie_table.cuisine " +
                " order by cuisine_table.cuisine_name;";
        Cursor cursor = database.rawQuery(query, new String[] {});

        if (cursor != null) {
            // On an empty result, moveToFirst returns false and the cursor has no current row, so
            // callers should check getCount before reading.
            cursor.moveToFirst();
        }

        return cursor;
    }

    public Cursor getDishes(){
        String query = "select DISTINCT dish_table._id, dish_table.dish_name from dish_table, "
                +"recepie_table where dish_table._id = recepie_table.dish " +
                " order by dish_table.dish_name;";
        Cursor cursor = database.rawQuery(query, new String[] {});

        if (cursor != null) {
            cursor.moveToFirst();
        }

        return cursor;
    }

    public Recipe getRecipe(String id){
        String[] selectColumns = {"_id","title", "description","ingredients",
                "cook_time","image", "favorites", "calories", "servings", "link"};
        String where = "_id = ?";

        Cursor cursor = database.query(true,
                "recepie_table", selectColumns, where,
                new String[] {id}, null, null, null, null);

        if (cursor != null) {
            // An unknown id leaves the cursor empty, so the first getString below throws instead
            // of returning a Recipe.
            cursor.moveToFirst();
        }

        String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
        String link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
        String description = cursor.getString(cursor.getColumnIndexOrThrow("description"));
        String ingredients = cursor.getString(cursor.getColumnIndexOrThrow("ingredients"));
        String cook_time = cursor.getString(cursor.getColumnIndexOrThrow("cook_time"));
        byte[] blob = cursor.getBlob(cursor.getColumnIndexOrThrow("image"));
        Bitmap image = null;
        if(blob!=null){
            image = BitmapFactory.decodeByteArray(blob,0,blob.length);
        }
        String favorites = cursor.getString(cursor.getColumnIndexOrThrow("favorites"));

        Integer calories = cursor.getInt(cursor.getColumnIndexOrThrow("calories"));
        Integer servings = cursor.getInt(cursor.getColumnIndexOrThrow("servings"));
        cursor.close();

        // Boolean.parseBoolean returns true only for "true" in any letter case; null or any other
        // text counts as not favorite.
        return new Recipe(id, title, description, ingredients, cook_time, image, Boolean.parseBoolean(favorites),
                calories,servings, link);
    }

    public Cursor getPreferences(){
        String query = "select DISTINCT preference_table._id, preference_table.preference_name from "
                +"preference_table, recepie_table where preference_table._id = recepie_table.preference " +
                " order by preference_table.preference_name;";
        Cursor cursor = database.rawQuery(query, new String[] {});

        if (cursor != null) {
            cursor.moveToFirst();
        }

        return cursor;
    }
    
    public Cursor getAllRecipes(){
        String[] selectColumns = {"_id","title", "image", "cook_time", "favorites",
                "cuisine", "calories", "servings"};
        // Rows with an empty title are excluded, and so are rows with a NULL title, because a
        // comparison with NULL is never true in SQL.
        String where = " title <> '' ";
        Cursor cursor = database.query(true,
                "recepie_table", selectColumns, where,
                null, null, null, "title", null);
        if (cursor != null) {
            cursor.moveToFirst();
        }

        return cursor;
    }

    public Cursor getRecipesByFilter(String filter, String filterType){
        String[] selectColumns = {"_id","title", "image", "cook_time", "favorites",
                "cuisine","dish", "preference", "calories", "servings"};
        // filterType is placed in the SQL as a column name, such as cuisine, dish, preference or
        // favorites, while filter is bound as a parameter. An unknown column name makes the query
        // fail.
        String where = filterType+" = ? ";
        Cursor cursor = database.query(true,
                "recepie_table", selectColumns, where,
                new String[] {filter}, null, null, "title", null);
        if (cursor != null) {
            cursor.moveToFirst();
        }

        return cursor;
    }

    public Cursor searchRecipes(String searchText, String type){
        String[] selectColumns = {"_id","title", "image", "cook_time",
                "favorites", "cuisine", "calories", "servings"};
        // Both sides are lower-cased and the text is wrapped in %, so searching "Soup" on title
        // matches "Tomato soup". A % or _ typed by the user acts as a wildcard, and a null
        // searchText throws at toLowerCase.
        String where = "lower("+type+") LIKE lower(?) ";
        Cursor cursor = database.query(true,
                "recepie_table", selectColumns, where,
                new String[] {"%"+searchText.toLowerCase()+"%"}, null, null, "title", null);
        if (cursor != null) {
            cursor.moveToFirst();
        }

        return cursor;
    }
}
