package com.ralberel.database.lib;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.google.android.material.navigation.NavigationView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What the tests read off and do on the app's screens, as a user would. */
final class Screens {

    static SharedPreferences preferences() {
        // These are the default preferences the app reads. The tests write premium and launch
        // state here.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Runs what the main looper has due within the given time, the startup task included. */
    static void idle(int millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The texts of the list's rows, as they are shown. */
    static List<String> rows(MainDrawerActivity activity) {
        ListView list = activity.findViewById(ViewIds.list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView builds a fresh row. simple_list_item_1's root is the TextView, so
            // the cast holds.
            rows.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        return rows;
    }

    static void tapRow(MainDrawerActivity activity, String text) {
        ListView list = activity.findViewById(ViewIds.list);
        // The first row with this text is tapped. The text must be shown, or the position is -1.
        int position = rows(activity).indexOf(text);
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
        idle(0);
    }

    /** Picks a drawer item and returns the intent it started, if any. */
    static Intent drawer(MainDrawerActivity activity, int itemId) {
        NavigationView navigationView = activity.findViewById(ViewIds.navigationView);
        // This runs the item's selection handler as a tap would.
        navigationView.getMenu().performIdentifierAction(itemId, 0);
        idle(0);
        // Robolectric removes the intent it returns, and gives null when nothing started.
        return shadowOf(activity).getNextStartedActivity();
    }

    static AlertDialog latestDialog() {
        // This is the most recently created alert dialog, whether or not it is still showing.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling runs work posted by the click, such as a dialog the button opens.
        idle(0);
    }
}
