// Stand-in for the Play billing helper: the store is reachable, but sells nothing, so every
// purchase flow ends unpaid. Only a test may make it answer paid, by overriding purchaseFor in a
// subclass that lies among the tests.
package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class IabHelper {
    public static final String ACTION_PURCHASE = "com.android.vending.billing.PURCHASE";
    public static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    private String pendingSku;
    private int pendingRequestCode;
    private OnIabPurchaseFinishedListener pendingListener;

    public IabHelper(Context context) {
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onIabSetupFinished(
                new IabResult(IabResult.BILLING_RESPONSE_RESULT_OK, "Setup successful.")));
    }

    /** Opens the store's purchase screen for a result; handleActivityResult takes its answer. */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
        pendingSku = sku;
        pendingRequestCode = requestCode;
        pendingListener = listener;
        act.startActivityForResult(new Intent(ACTION_PURCHASE).putExtra("sku", sku), requestCode);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (pendingListener == null || requestCode != pendingRequestCode) return false;
        OnIabPurchaseFinishedListener listener = pendingListener;
        pendingListener = null;
        Purchase purchase = purchaseFor(pendingSku, resultCode, data);
        if (purchase == null) {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE,
                    "Item not purchased: " + pendingSku), null);
        } else {
            listener.onIabPurchaseFinished(new IabResult(IabResult.BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
        }
        return true;
    }

    /** The store's answer to a purchase of the sku: this store sells nothing. */
    protected Purchase purchaseFor(String sku, int resultCode, Intent data) {
        return null;
    }

    public void dispose() {
        pendingListener = null;
    }
}
