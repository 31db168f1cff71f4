/*
 * Read-only holder for one recipe's title, description, ingredients, decoded image and favorite
 * flag. RecipeRepository.getRecipe builds it from a single table row.
 */
package com.ralberel.database.lib;

import android.graphics.Bitmap;

public class Recipe {

    private String title;
    private String description;
    private String ingredients;
    private Bitmap image;

    private boolean favorite;

    public Recipe(String id, String title, String description, String ingredients, String cook_time, Bitmap image, boolean favorite,
                  Integer calories, Integer servings, String link){
        this.title = title;
        this.description = description;
        this.ingredients = ingredients;
        this.image = image;
        this.favorite = favorite;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Null when the row's image blob is null or could not be decoded by BitmapFactory.
     */
    public Bitmap getImage() {
        return image;
    }

    public String getIngredients() {
        return ingredients;
    }

    public String getTitle() {
        return title;
    }

    public boolean isFavorite() {
        return favorite;
    }
}
