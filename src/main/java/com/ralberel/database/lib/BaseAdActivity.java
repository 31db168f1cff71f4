/*
 * Base activity that loads banner, interstitial and native ads from AdMob, with AppLovin as a
 * fallback, and holds them back for premium users. onCreate reads the premium flags from the
 * default preferences and posts a startup task. One second later that task initializes the SDKs
 * and runs each network's loaders. shouldHideAds combines the two flags with a premium-until date
 * resource and is consulted before loads, shows and visibility changes. The banner listener
 * switches between the AdMob banner view and the AppLovin banner container. The AdMob interstitial
 * listener requests an AppLovin interstitial whenever AdMob fails to load one.
 */
package com.ralberel.database.lib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public abstract class BaseAdActivity extends AppCompatActivity{

    private static String TAG = "ZDNPLX_ADS";

    /**
     * Holds the AppLovin banner view; it is made visible when the AdMob banner fails and hidden
     * once the AdMob banner loads.
     */
    private LinearLayout bannerContainer;

    /**
     * onCreate fills both premium flags from preferences; if either one is true, shouldHideAds
     * returns true without looking at the date resource.
     */
    protected boolean premiumForever = false;
    protected boolean premiumSubscription = false;
    /**
     * Defaults to false, and while it stays false neither initializeAdLibs nor native ad loading
     * does anything.
     */
    protected boolean adLibsEnabled = false;

    private AdView adView;
    private AdLoader nativeAdLoader;
    private AppLovinAdView appLovinAdView;
    private InterstitialAd interstitialAd;
    private AppLovinInterstitialAdDialog appLovinInterstitialDialog;

    protected boolean nativeAdLoaded = false;
    /**
     * Each delivered native ad is appended here and never removed by this class, so the list only
     * grows during the activity's life.
     */
    protected List<UnifiedNativeAd> nativeAds = new ArrayList<>();
    /**
     * Created while the activity is constructed, so the delayed startup task runs on that thread's
     * looper.
     */
    protected Handler handler = new Handler();
    private Runnable startupTask;
    /**
     * The latest AppLovin interstitial delivered to interstitialLoadListener; showInterstitial
     * renders this ad.
     */
    private AppLovinAd appLovinAd;
    protected SharedPreferences preferences;
    protected com.appbrain.i appBrainManager;
    protected BillingHelper helper;

    /**
     * initializeAdLibs runs first so the SDKs are set up before any request. initAppLovinAds
     * assigns appLovinAdView and bannerContainer, which bannerListener uses once the AdMob banner
     * request started in initAdMobAds resolves.
     */
    private void initializeAllAds() {
        initializeAdLibs();
        initAdMobAds();
        initAppLovinAds();
        initAppBrain();
    }

    /**
     * The purchase flow starts no matter which button or index triggered the dialog callback.
     */
    private void onConfirmClicked(DialogInterface dialog, int which)
    {
        helper.startPurchase();
    }

    AdListener bannerListener = new AdListener(){
        @Override
        public void onAdFailedToLoad(int errorCode) {
            Log.d(TAG,"AdMob banner failed, errorCode = "+errorCode);
            // When the AdMob banner fails, an AppLovin banner is requested in the container as the
            // fallback.
            appLovinAdView.loadNextAd();
            bannerContainer.setVisibility(shouldHideAds() ? View.GONE : View.VISIBLE);
        }
        @Override
        public void onAdLoaded() {
            Log.d(TAG,"AdMob banner load");
            adView.setVisibility(shouldHideAds() ? View.GONE : View.VISIBLE);
            // The loaded AdMob banner shows in its own view, so the AppLovin container is hidden
            // to keep a single banner on screen.
            bannerContainer.setVisibility(View.GONE);
        }
    };
    AdListener interstitialListener = new AdListener() {
        @Override
        public void onAdClosed() {
            Log.d(TAG,"AdMob intestitial onAdClosed");
        }
        @Override
        public void onAdFailedToLoad(int errorCode) {
            Log.d(TAG,"AdMob intestitial onAdFailedToLoad, errorCode = "+errorCode);
            if(!shouldHideAds()){
                // An AdMob interstitial failure triggers an AppLovin interstitial request, unless
                // ads are hidden; a successful result lands in appLovinAd.
                AppLovinSdk.getInstance(BaseAdActivity.this).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, interstitialLoadListener);
            }
        }
        @Override
        public void onAdLoaded() {
            Log.d(TAG,"AdMob intestitial onAdLoaded");
        }
    };
    /**
     * Prefers a loaded AdMob interstitial, then a ready AppLovin dialog. If neither is ready, or
     * ads are hidden, nothing is shown and nothing is requested.
     */
    public void showInterstitial(){
        if(!shouldHideAds()){
            if(interstitialAd != null && interstitialAd.isLoaded()){
                interstitialAd.show();
            }
            else if(appLovinInterstitialDialog != null && appLovinInterstitialDialog.isAdReadyToDisplay()){
                appLovinInterstitialDialog.showAndRender(appLovinAd);
            }
        }
    }

    AppLovinAdLoadListener bannerLoadListener = new AppLovinAdLoadListener(){
        @Override
        public void adReceived(AppLovinAd ad) {
            Log.d(TAG,"Apploving banner load");
        }
        @Override
        public void failedToReceiveAd(int errorCode) {
            // Code 204 is logged as a no-fill result; every other code is logged as a plain error.
            if(errorCode == 204){
                Log.d(TAG,"Apploving banner no-fill: No ads are currently available for this device/country");
            }
            else{
                Log.d(TAG,"Apploving banner errorcode = "+errorCode);
            }
        }
    };
    AppLovinAdLoadListener interstitialLoadListener = new AppLovinAdLoadListener(){
        public void adReceived(AppLovinAd ad) {
            Log.d(TAG,"Applovin Interstitial adReceived");
            // Keeping the received ad lets showInterstitial render it later with showAndRender.
            appLovinAd = ad;
        }
        public void failedToReceiveAd(int errorCode) {
            Log.d(TAG,"Applovin Interstitial error load code = "+errorCode);
        }
    };
    public AppLovinAdVideoPlaybackListener videoPlaybackListener = new AppLovinAdVideoPlaybackListener() {
        @Override
        public void videoPlaybackBegan(AppLovinAd appLovinAd) {
            Log.d(TAG,"Applovin Interstitial video play start");
        }
        @Override
        public void videoPlaybackEnded(AppLovinAd appLovinAd, double v, boolean b) {
            Log.d(TAG,"Applovin Interstitial video play end");
        }
    };

    /**
     * Runs only when ads are not hidden and adLibsEnabled is true. Otherwise MobileAds and
     * AppLovinSdk are not initialized here, although the load methods still build their requests.
     */
    protected void initializeAdLibs(){
        Log.d(TAG,"inside initializeAdLibs");
        if(!shouldHideAds() && adLibsEnabled){
            Log.d(TAG,"START initializeAdLibs");
            MobileAds.initialize(this, initializationStatus -> {});

            // Three string resources supply the device ids that AdMob treats as test devices for
            // every later request.
            List<String> testDeviceIds = Arrays.asList(getString(StringIds.firstTestDeviceId),getString(StringIds.secondTestDeviceId),getString(StringIds.thirdTestDeviceId));
            RequestConfiguration.Builder configurationBuilder = new RequestConfiguration.Builder();
            configurationBuilder.setTestDeviceIds(testDeviceIds);
            MobileAds.setRequestConfiguration(configurationBuilder.build());

            AppLovinSdk.initializeSdk(this);
        }
    }

    // Ads stay hidden while today is before the given yyyy-MM-dd date; an unparsable date falls back to 1990.
    protected boolean isPremiumUntil(String premiumUntilDate){
        Log.d(TAG,"Today date is "+new Date());
        // SimpleDateFormat uses the default time zone, so a parsed value is midnight at the start
        // of that day on the device. Ads return from that moment on.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date premiumDate;
        try {
            premiumDate = dateFormat.parse(premiumUntilDate);
            Log.d(TAG,"premiumDate from TEXT = "+premiumDate);
        } catch (ParseException e) {
            // The fallback date is far in the past, so an unparsable resource always leads to ads
            // being shown.
            Calendar defaultPremuimDate = Calendar.getInstance();
            defaultPremuimDate.set(Calendar.YEAR, 1990);
            defaultPremuimDate.set(Calendar.MONTH, 1);
            defaultPremuimDate.set(Calendar.DATE, 1);
            premiumDate = defaultPremuimDate.getTime();
            Log.d(TAG,"premiumDate ParseException  = "+premiumDate);
            e.printStackTrace();
        }
        if(new Date().after(premiumDate)){
            Log.d(TAG,"Today is AFTER premiumDate. SHOW ADS");
            return false;
        }
        Log.d(TAG,"Today is BEFORE premiumDate. HIDE ADS");
        return true;
    }

    public boolean shouldHideAds(){
        // The OR short-circuits, so the date resource is read and parsed only when both premium
        // flags are false. Because of that, a premium user never depends on the date string.
        return premiumForever || premiumSubscription || isPremiumUntil(getString(StringIds.premiumUntilDate));
    }

    /**
     * Hook for subclasses. It is called after each native ad arrives and also when native loading
     * fails, so an override must handle an empty nativeAds list.
     */
    protected void onNativeAdsUpdated() {}

    /**
     * onCreate calls this before anything else; MainDrawerActivity looks up its toolbar and drawer
     * right after super.onCreate, so the content view has to exist by then.
     */
    public void initLayout(){
        setContentView(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        premiumForever = preferences.getBoolean("premiumForever",false);
        premiumSubscription = preferences.getBoolean("premiumSubscription",false);
        // BillingHelper is created before the startup task is posted, so dialog callbacks and
        // drawer items can call helper.startPurchase at any time after onCreate.
        helper = new BillingHelper(this);
        startupTask = () -> {
            initializeAllAds();
        };
        // Ad setup is delayed by 1000 ms; onDestroy removes this callback, so a screen closed
        // within that second never runs it.
        handler.postDelayed(startupTask, 1000);
    }

    protected void initAdMobAds(){
        // The same AdRequest is reused for the banner, the interstitial and the native loader.
        AdRequest adRequest = new AdRequest.Builder().build();

        adView = findViewById(ViewIds.adView);
        // Visibility is set before the load, so for a premium user the banner view is gone and no
        // request is made.
        adView.setVisibility(shouldHideAds() ? View.GONE : View.VISIBLE);
        adView.setAdListener(bannerListener);
        if(!shouldHideAds()){
            adView.loadAd(adRequest);
        }

        interstitialAd = new InterstitialAd(BaseAdActivity.this);
        interstitialAd.setAdUnitId(getResources().getString(StringIds.interstitialAdUnitId));
        interstitialAd.setAdListener(interstitialListener);
        if(!shouldHideAds()){
            interstitialAd.loadAd(adRequest);
        }

        // The native loader is always built, even for premium users; only the loadAds call further
        // down is gated.
        AdLoader.Builder adBuilder = new AdLoader.Builder(BaseAdActivity.this, getResources().getString(
                StringIds.nativeAdUnitId));
        adBuilder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                Log.d(TAG, "onUnifiedNativeAdLoaded Admob NATIVE ad " + unifiedNativeAd.d());
                // The ad is added before the flag and the hook, so onNativeAdsUpdated already sees
                // it in nativeAds.
                nativeAds.add(unifiedNativeAd);
                nativeAdLoaded = true;
                onNativeAdsUpdated();
            }
        });
        adBuilder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d(TAG, "onAdFailedToLoad Admob NATIVE ad errorCode = " + errorCode);
                // The hook runs on failure too, so subclasses can lay out with whatever ads loaded
                // before the failure.
                onNativeAdsUpdated();
            }
        });
        NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();
        adOptionsBuilder.b(2);
        adBuilder.withNativeAdOptions(adOptionsBuilder.build());
        nativeAdLoader = adBuilder.build();

        // Unlike the banner and interstitial, native ads also require adLibsEnabled before any are
        // requested.
        if(!shouldHideAds() && adLibsEnabled){
            // The number of native ads requested comes from the integer resource nativeAdsCountId.
            nativeAdLoader.loadAds(adRequest, getResources().getInteger(IntegerIds.nativeAdsCountId));
        }
    }

    /**
     * appBrainManager stays null until the delayed startup task reaches this method;
     * MainDrawerActivity.onBackPressed checks for that null.
     */
    protected void initAppBrain(){
        appBrainManager = com.appbrain.i.f();
        appBrainManager.j(com.appbrain.b_2.m);
        appBrainManager.m(this);
        appBrainManager.i(this);
    }

    /**
     * The AppLovin banner view and interstitial dialog are created even for premium users, but
     * nothing is loaded for them in that case.
     */
    protected void initAppLovinAds(){
        appLovinAdView = new AppLovinAdView(AppLovinAdSize.BANNER, this);
        appLovinAdView.setAdLoadListener(bannerLoadListener);
        bannerContainer = findViewById(ViewIds.bannerContainer);
        // The AppLovin banner fills the container completely and is centered in it.
        bannerContainer.addView(appLovinAdView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        appLovinInterstitialDialog = AppLovinInterstitialAd.create( AppLovinSdk.getInstance(this), this );
        appLovinInterstitialDialog.setAdVideoPlaybackListener(videoPlaybackListener);

        if(!shouldHideAds()){
            appLovinAdView.loadNextAd();
            // The container is shown at once alongside the AdMob banner request; bannerListener
            // hides it again if AdMob loads.
            bannerContainer.setVisibility(View.VISIBLE);
            AppLovinSdk.getInstance( this ).getAdService().loadNextAd( AppLovinAdSize.INTERSTITIAL, interstitialLoadListener);
        }
    }

    /**
     * The dialog is built on the given context with the shared alert style, and its confirm button
     * leads to onConfirmClicked, which starts a purchase.
     */
    public void showErrorDialog(Context context, String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(context, StyleIds.alertDialogStyleId);
        builder.setTitle(StringIds.errorDialogTitle)
                .setMessage(message)
                .setPositiveButton(android.R.string.yes,  (dialog, which) -> onConfirmClicked(dialog, which)
                ).create().show();
    }

    /**
     * This method only hides ads and never shows them again. The null checks are needed because
     * the views are assigned by the delayed startup task, which may not have run yet.
     */
    protected void updateAdVisibility(){
        Log.d("ZDNPLX_INAPP","Updating the UI. Thread: "+Thread.currentThread().getName());
        if(shouldHideAds()){
            if(adView!=null)adView.setVisibility(View.GONE);
            if(bannerContainer!=null)bannerContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // Drops the pending startup task so ad setup never runs against a destroyed activity; the
        // banner is destroyed only if it was created.
        handler.removeCallbacks(startupTask);
        if(adView!=null)adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
