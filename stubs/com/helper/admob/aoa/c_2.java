/*
 * Replacement for the outside store and contact helper that MainDrawerActivity's drawer calls.
 * Each call starts the intent that does the work.
 */
package com.helper.admob.aoa;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class c_2 {

    /** The name of the other store, which has its own store links. */
    public static String b = "amazon";

    private static final String storePage = "https://play.google.com/store/apps/details?id=";

    /** Shares the app's store link. */
    public static void b(Context context, String packageName) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, storePage + packageName);
        context.startActivity(Intent.createChooser(share, null));
    }

    /** Opens the app's page in the given store, to rate it. */
    public static void d(Context context, String storeName, String packageName) {
        String page = b.equals(storeName) ? "amzn://apps/android?p=" : "market://details?id=";
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(page + packageName)));
    }

    /** Opens the developer's page in the store. */
    public static void a(Context context, String developerName) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + Uri.encode(developerName))));
    }

    /** Starts an e-mail to the address. */
    public static void c(Context context, String address) {
        context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address)));
    }
}
