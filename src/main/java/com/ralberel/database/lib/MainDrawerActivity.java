/*
 * Abstract drawer screen on top of BaseAdActivity. It wires the toolbar, navigation drawer and
 * recipe repository, then has a subclass build its content through setupContent. Drawer items
 * start MainActivity or FilterActivity with extras, start a purchase, build policy URLs, or hand
 * the share, rate, more-apps and contact items to c_2. A launch counter saved in onDestroy drives
 * the rate prompt in checkLaunchNumber. showRemoveAdsSuggestion uses stored timestamps to offer ad
 * removal at most once every 21 days.
 */
package com.ralberel.database.lib;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.helper.admob.aoa.c_2;

import java.util.Calendar;

public abstract class MainDrawerActivity extends BaseAdActivity implements NavigationView.OnNavigationItemSelectedListener{

    /**
     * Preference keys shared by checkLaunchNumber, onDestroy and showRemoveAdsSuggestion; renaming
     * one resets the stored value for existing installs.
     */
    protected static String launchNumberKey = "LAUNCH_NUMBER";
    protected static String controlLaunchNumberKey = "CONTROL_LAUNCH_NUMBER";
    protected static String verticalPositionKey = "VERTICAL_POSITION";
    public static String firstLaunchDateKey = "FIRST_LAUNCH_DATE";
    public static String lastSuggestionRemoveAdsDateKey = "LAST_SUGGESTION_REMOVE_ADS_DATE";
    protected static String mainTag = "ZDNPLX_MAIN";

    protected RecipeRepository recipeRepository;
    /**
     * Overwritten from preferences in checkLaunchNumber, then advanced by one and saved in
     * onDestroy.
     */
    protected int launchNumber = 1;
    protected int controlLaunchNumber;

    /**
     * Declining moves the next rate prompt 30 launches further on. For example, after a decline at
     * launch 10 the prompt returns at launch 40. The new value only persists when onDestroy saves
     * it.
     */
    private void onLaunchPostponed(DialogInterface dialog, int which)
    {
        controlLaunchNumber = controlLaunchNumber+30;
    }

    /**
     * Opens the store page built from the urlPrefix resource plus this package name.
     * controlLaunchNumber is left unchanged, so launchNumber moves past it and the prompt does not
     * come back.
     */
    private void openPlayStore(DialogInterface dialog, int which)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(getString(StringIds.urlPrefix)+getPackageName()));
        startActivity(intent);
    }

    /**
     * Dismissing the dialog postpones the prompt exactly like pressing no.
     */
    private void onLaunchDialogCancelled(DialogInterface dialog){
        controlLaunchNumber = controlLaunchNumber+30;
    }

    private void onRemoveAdsConfirmed(DialogInterface dialog, int which)
    {
        helper.startPurchase();
    }

    /**
     * Called from onCreate after the repository exists and before the rate and remove-ads checks
     * run.
     */
    protected abstract void setupContent();

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == ViewIds.navHome) {
            Intent mainIntent = new Intent(this, MainActivity.class);
            startActivity(mainIntent);
        }
        else if (id == ViewIds.navCuisine) {
            Intent filterIntent = new Intent(this, FilterActivity.class);
            filterIntent.putExtra("type","cuisine");
            filterIntent.putExtra("activity_name",getString(StringIds.cuisineTitle));
            startActivity(filterIntent);
        }
        else if (id == ViewIds.navDish) {
            Intent filterIntent = new Intent(this, FilterActivity.class);
            filterIntent.putExtra("type","dish");
            filterIntent.putExtra("activity_name",getString(StringIds.dishTitle));
            startActivity(filterIntent);
        }
        else if (id == ViewIds.navPreference) {
            Intent filterIntent = new Intent(this, FilterActivity.class);
            filterIntent.putExtra("type","preference");
            filterIntent.putExtra("activity_name",getString(StringIds.preferenceTitle));
            startActivity(filterIntent);
        }
        else if (id == ViewIds.navFavorites) {
            Intent mainIntent = new Intent(this, MainActivity.class);
            mainIntent.putExtra("activity_name",getString(StringIds.favoritesTitle));
            mainIntent.putExtra("filterType","favorites");
            // String.valueOf(true) yields "true", the same text markFavorite writes to the
            // favorites column.
            mainIntent.putExtra("filter",String.valueOf(true));
            startActivity(mainIntent);
        }
        else if (id == ViewIds.navShare) {
            c_2.b(this,getPackageName());
        }
        else if (id == ViewIds.navRemoveAds) {
            helper.startPurchase();
        }
        else if(id == ViewIds.navRate) {
            c_2.d(this, getString(StringIds.storeName), getPackageName());
        }
        else if(id == ViewIds.navMoreApps){
            c_2.a(this,getString(StringIds.developerName));
        }
        else if(id == ViewIds.navContact){
            c_2.c(this,getString(StringIds.contactAddress));
        }
        else if(id == ViewIds.navPrivacyPolicy){
            Intent openPrivacyPolicy = new Intent(Intent.ACTION_VIEW);
            String policyUrl = getString(StringIds.urlPrefix) + getString(StringIds.privacyPolicyPage) + getString(StringIds.pageSuffix);
            // When the storeName resource equals c_2.b, the URL uses alternativeUrlPrefix and ends
            // with "." plus c_2.b instead of pageSuffix.
            if(getString(StringIds.storeName).equals(c_2.b)){
                policyUrl = getString(StringIds.alternativeUrlPrefix) + getString(StringIds.privacyPolicyPage)+"."+c_2.b;
            }
            openPrivacyPolicy.setData(Uri.parse(policyUrl));
            startActivity(openPrivacyPolicy);
        }
        else if(id == ViewIds.navTerms){
            Intent openTerms = new Intent(Intent.ACTION_VIEW);
            String termsUrl = getString(StringIds.urlPrefix) + getString(StringIds.termsPage) + getString(StringIds.pageSuffix);
            if(getString(StringIds.storeName).equals(c_2.b)){
                termsUrl = getString(StringIds.alternativeUrlPrefix) + getString(StringIds.termsPage)+"."+c_2.b;
            }
            openTerms.setData(Uri.parse(termsUrl));
            startActivity(openTerms);
        }

        // The drawer closes after any item, and true is returned even for an id matched by no
        // branch.
        DrawerLayout drawer = findViewById(ViewIds.drawerLayout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Returns the shorter side; for example, a 300×200 bitmap gives 200, and a square one gives
     * its height.
     */
    protected int getSquareSize(Bitmap bitmap){
        return bitmap.getWidth() >= bitmap.getHeight() ? bitmap.getHeight() : bitmap.getWidth();
    }

    /**
     * purchased is unboxed in the comparison and in putBoolean, so it must not be null. The stored
     * value defaults to false when the key is missing.
     */
    protected void savePremiumStatus(String key, Boolean purchased){
        Log.d(mainTag,"savePremiumStatus");
        boolean purchasedBefore = preferences.getBoolean(key, false);
        // Work is done only on a real change. checkLaunchNumber reloads both counters from
        // preferences and may show the rate dialog, and updateAdVisibility hides ads if
        // shouldHideAds is now true.
        if(purchased != purchasedBefore) {
            checkLaunchNumber();
            updateAdVisibility();
        }
        preferences.edit().putBoolean(key, purchased).apply();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(ViewIds.drawerLayout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // When ads are shown and appBrainManager exists, a true result from p consumes the
            // back press without leaving. Before the startup task has run, the manager is null and
            // the back press goes straight through.
            if(!shouldHideAds() && appBrainManager != null){
                if (!appBrainManager.p(this)) {
                    super.onBackPressed();
                }
            }
            else{
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate sets the layout, loads preferences and the premium flags, and creates
        // helper; everything below depends on that.
        super.onCreate(savedInstanceState);

        Toolbar toolbar = findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(ViewIds.drawerLayout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, StringIds.drawerOpen, StringIds.drawerClose);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(ViewIds.navigationView);
        navigationView.setNavigationItemSelectedListener(this);

        recipeRepository = new RecipeRepository(this);

        setupContent();

        // The rate check runs before the suggestion so that showRemoveAdsSuggestion can compare
        // launchNumber with the freshly loaded controlLaunchNumber.
        checkLaunchNumber();
        showRemoveAdsSuggestion();
    }

    @Override
    public void onDestroy() {
        // super.onDestroy runs first and removes the pending ad startup task; the counters are
        // then saved and the database is closed.
        super.onDestroy();

        // The counter advances once per destroyed instance of any subclass, not once per process
        // start. Configuration recreations therefore count too.
        launchNumber=launchNumber+1;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(MainDrawerActivity.launchNumberKey, launchNumber)
                .putInt(MainDrawerActivity.controlLaunchNumberKey, controlLaunchNumber)
                .apply();

        recipeRepository.close();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Both counters are reread from preferences, with defaults of 1 and 10, so the first prompt
     * appears on the tenth counted launch. Unsaved changes made in memory are replaced by the
     * stored values.
     */
    public void checkLaunchNumber(){
        launchNumber = preferences.getInt(launchNumberKey,1);
        controlLaunchNumber = preferences.getInt(controlLaunchNumberKey,10);
        Log.d(mainTag,"launchNumber = "+launchNumber+", controlLaunchNumber = "+controlLaunchNumber);
        // Only an exact match shows the dialog; once launchNumber passes controlLaunchNumber
        // without a decline, the prompt never returns.
        if(launchNumber == controlLaunchNumber){
            AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleIds.alertDialogStyleId);
            builder.setTitle(StringIds.rateDialogTitle)
                    .setMessage(StringIds.rateDialogMessage)
                    .setNegativeButton(android.R.string.no,  (dialog, which) -> onLaunchPostponed(dialog, which)
                    )
                    .setPositiveButton(android.R.string.yes,  (dialog, which) -> openPlayStore(dialog, which)
                    )
                    .setOnCancelListener(dialog -> onLaunchDialogCancelled(dialog))
                    .create().show();
        }
    }

    public void showRemoveAdsSuggestion(){
        Log.d(mainTag,"showSuggestionToRemoveAdsDialog isPremiumVersion = "+shouldHideAds());
        Calendar now = Calendar.getInstance();
        long today = now.getTimeInMillis();
        // The -1 sentinel means no first-launch time is stored yet. The current time in
        // milliseconds is recorded once and never overwritten.
        if(preferences.getLong(firstLaunchDateKey,-1) == -1){
            preferences.edit().putLong(firstLaunchDateKey,today).apply();
        }
        if(!shouldHideAds()){
            // The default is only a guard, because the value was written just above if it was
            // missing.
            long firstLaunchDate = preferences.getLong(firstLaunchDateKey,today);
            long lastSuggestionDate = preferences.getLong(lastSuggestionRemoveAdsDateKey,-1);
            long elapsedTime = 0;
            // The time since the last suggestion counts when one has been shown; otherwise the
            // time since first launch counts.
            if(lastSuggestionDate != -1){
                Log.d(mainTag,"showSuggestionToRemoveAdsDialog lastSuggestionDate "+lastSuggestionDate);
                elapsedTime = today-lastSuggestionDate;
            }
            else{
                Log.d(mainTag,"showSuggestionToRemoveAdsDialog firstLaunchDate "+firstLaunchDate);
                elapsedTime = today-firstLaunchDate;
            }
            // Integer division truncates to whole days. For example, 20 days and 23 hours gives
            // 20, which is too few, while 1,814,400,000 ms gives exactly 21, which qualifies.
            long allSeconds = elapsedTime / 1000;
            long allMinutes = allSeconds / 60;
            long allHours = allMinutes / 60;
            long allDays = allHours / 24;
            // The suggestion needs more than 20 whole days and is skipped on the launch where the
            // rate dialog is due, so both dialogs never appear together.
            if(allDays > 20 && launchNumber != controlLaunchNumber){
                Log.d(mainTag,"showSuggestionToRemoveAdsDialog");
                // The timestamp is saved before the dialog is shown, so the 21-day wait restarts
                // even if the user just dismisses it.
                preferences.edit().putLong(lastSuggestionRemoveAdsDateKey,today).apply();
                AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleIds.alertDialogStyleId);
                builder.setTitle(StringIds.removeAdsDialogTitle)
                        .setMessage(StringIds.removeAdsDialogMessage)
                        .setNegativeButton(android.R.string.no,  null
                        )
                        .setPositiveButton(android.R.string.yes,  (dialog, which) -> onRemoveAdsConfirmed(dialog, which)
                        ).create().show();
            }
        }
    }
}
