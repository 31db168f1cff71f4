/*
 * Replacement for the outside SQLite asset helper that RecipeDbHelper extends: it hands on to the
 * served SQLiteAssetHelper, which copies assets/databases/<name> into place on first open.
 */
package d.d.a;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class a extends SQLiteAssetHelper {

    public a(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /** Replaces the database with the asset's copy when the stored version is older. */
    public void n() {
        setForcedUpgrade();
    }
}
