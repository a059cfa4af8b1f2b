package tormeno.com.au.link.Other.Purchase;

import android.app.Activity;
import android.util.Log;

import tormeno.com.au.link.Other.Dialogs.Dialogs;
import tormeno.com.au.link.Other.FBase.FBase;
import tormeno.com.au.link.Other.Models.User;

import com.android.vending.billing.IabHelper;
import com.android.vending.billing.IabResult;
import com.android.vending.billing.Purchase;

/**
 * In-app purchases of one activity through the store's billing helper. The activity must pass
 * its results for REQUEST_CODE to getHelper().handleActivityResult (BaseActivity does) and call
 * destroy() when it is destroyed.
 */
public class InAppPurchase {

    static final String TAG = "InAppPurchase";
    static final int REQUEST_CODE = 10001;

    Activity activity;
    /**
     * Null after destroy().
     */
    IabHelper helper;

    public InAppPurchase(Activity activity) {
        this.activity = activity;
        helper = new IabHelper(activity);
        helper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess())
                    Log.i(TAG, "Billing setup failed: " + result.getMessage());
            }
        });
    }

    /**
     * Makes activity the one that purchase dialogs are shown on.
     */
    public InAppPurchase get(Activity activity) {
        this.activity = activity;
        return this;
    }

    public IabHelper getHelper() {
        return helper;
    }

    /**
     * Starts the store's purchase flow for the item. A bought unlimited profile marks the user
     * paid and saves them; a purchase that did not go through is reported to the user.
     */
    public void buy(PurchaseType type) {
        helper.launchPurchaseFlow(activity, type.getSku(), REQUEST_CODE, new IabHelper.OnIabPurchaseFinishedListener() {
            @Override
            public void onIabPurchaseFinished(IabResult result, Purchase info) {
                if (result.isFailure()) {
                    Dialogs.showMessage(activity, "Oops!", "The upgrade was not completed. " + result.getMessage(), true);
                    return;
                }

                if (info.getSku().equals(PurchaseType.UNLIMITED_PROFILE.getSku())) {
                    User.user.setPaid(true);
                    FBase.updateUser();
                    Dialogs.showMessage(activity, "Upgraded", "You can now add as many profiles as you like.", false);
                }
            }
        });
    }

    public void destroy() {
        if (helper != null)
            helper.dispose();
        helper = null;
    }
}
