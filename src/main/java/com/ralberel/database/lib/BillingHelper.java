/*
 * Drives one in-app purchase in steps: startPurchase connects the billing client if needed, the
 * setup callback then queries the single product whose id comes from a string resource, and the
 * query callback opens the purchase screen. The outcome returns through onPurchasesUpdated, the
 * listener registered when the client is built, which acknowledges the purchase and records
 * premium on the owning activity. One client serves the helper for its whole life, and each step
 * that fails reports through the activity's error dialog.
 */
package com.ralberel.database.lib;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.Collections;
import java.util.List;

/**
 * The remove-ads purchase through Play Billing. A failure other than the user cancelling ends in
 * BaseAdActivity's error dialog, and a purchase stores premiumForever, which hides the ads.
 */
public class BillingHelper implements PurchasesUpdatedListener, BillingClientStateListener {

    /**
     * The owning activity gives the context for the client and the billing flow, holds the premium
     * flag and shows the error dialog.
     */
    private final BaseAdActivity activity;
    private final BillingClient billingClient;

    public BillingHelper(BaseAdActivity activity) {
        this.activity = activity;
        // This helper is the purchase listener, so the results of any flow launched on this client
        // arrive in onPurchasesUpdated; the library refuses to build a client without
        // enablePendingPurchases.
        billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
    }

    public void startPurchase() {
        // When the client is not connected, the purchase starts only after onBillingSetupFinished
        // reports OK.
        if (billingClient.isReady()) {
            launchPurchase();
        } else {
            billingClient.startConnection(this);
        }
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            launchPurchase();
        } else {
            showError(billingResult);
        }
    }

    /**
     * Nothing is retried here; the next startPurchase call connects again whenever the client
     * reports that it is not ready.
     */
    @Override
    public void onBillingServiceDisconnected() {}

    private void launchPurchase() {
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Collections.singletonList(activity.getString(StringIds.removeAdsProductId)))
                .setType(BillingClient.SkuType.INAPP).build();
        // The query runs asynchronously and its callback does the rest; a non-OK code, a null list
        // and an empty list all end in the error dialog with the query's debug message.
        billingClient.querySkuDetailsAsync(params, (billingResult, skuDetailsList) -> {
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK
                    || skuDetailsList == null || skuDetailsList.isEmpty()) {
                showError(billingResult);
                return;
            }
            // Only one id was asked for, so the first entry is that product.
            BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(0)).build();
            BillingResult launchResult = billingClient.launchBillingFlow(activity, flowParams);
            // An OK launch result only means the purchase screen opened; the outcome arrives later
            // in onPurchasesUpdated.
            if (launchResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                showError(launchResult);
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                // Pending purchases are skipped, so premium is granted only once the state is
                // PURCHASED.
                if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                    continue;
                }
                // The acknowledgement's result callback is empty, so its outcome does not change
                // what happens next.
                if (!purchase.isAcknowledged()) {
                    billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken()).build(), result -> {});
                }
                // The flag is set in memory and also saved under the preference key that startup
                // reads, so premium holds in this session and in later ones.
                activity.premiumForever = true;
                ((MainDrawerActivity) activity).savePremiumStatus("premiumForever", true);
            }
        } else if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.USER_CANCELED) {
            // A cancel by the user stays silent; every other code shows the error, including OK
            // with a null purchase list.
            showError(billingResult);
        }
    }

    private void showError(BillingResult billingResult) {
        // Only the library's debug message is shown, for example the message given when billing is
        // unavailable on the device.
        activity.showErrorDialog(activity, billingResult.getDebugMessage());
    }
}
