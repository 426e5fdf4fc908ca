/*
 * Passes the page's billing, spinner and Google+ requests to their libraries and sends billing
 * results back as javascript: URLs loaded into appView. onCreate records this activity and starts
 * the install tracker. initIabHelper must run before any purchase, pending check or consume, as
 * those use the helper it builds.
 */
package com.gamevil.steelcommanders.globalfree;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;

import com.android.vending.billing.IabHelper;
import com.gamevil.steelcommanders.TMActivityBase;
import com.google.android.gms.plus.PlusSignIn;
import com.meldetor.MobileAppTrackerManager;

import java.util.ArrayList;

/**
 * The launcher activity: starts the tracker and does the page's billing, spinner and Google+ sign-in.
 */
public class TMActivity extends TMActivityBase {
    private static final String TAG = "TMActivity";
    /**
     * Hides the base class's static instance; both are set on creation, this one typed as
     * TMActivity.
     */
    public static TMActivity mCurrentActivity;

    private IabHelper iabHelper;
    /**
     * Null until onPayload runs, then sent with every purchase until replaced.
     */
    private String payload;
    private ProgressDialog spinner;

    public static TMActivity instance() {
        return mCurrentActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCurrentActivity = this;
        MobileAppTrackerManager.instance().initialize(this);
    }

    public void initIabHelper(ArrayList<String> ids) {
        // Replaces any earlier helper; until this runs iabHelper is null and the billing methods
        // below throw NullPointerException.
        iabHelper = new IabHelper(ids);
    }

    /** Keeps the payload for the next purchase. */
    public void onPayload(String payload, String cashItemID) {
        this.payload = payload;
    }

    public void onCashItemClicked(String productID) {
        // Code 1 when paid, -1 otherwise; for example a purchase of gem_100 that answers false
        // loads OnInAppBillingProcessed(-1,'gem_100').
        onInAppBillingProcessed(iabHelper.purchase(productID, payload) ? 1 : -1, productID);
    }

    /** Tells the page of each id bought and not yet consumed, so that it grants it and consumes it. */
    public void checkPendingPurchases() {
        // Each owned id is reported with code 1, so the same id is reported again on every check
        // until consumePurchase removes it.
        for (String productID : iabHelper.getOwned()) {
            onInAppBillingProcessed(1, productID);
        }
    }

    public void consumePurchase(String productID) {
        iabHelper.consume(productID);
    }

    private void onInAppBillingProcessed(int code, String productID) {
        // The page function is called only if it is defined, so a page without it does not raise a
        // script error.
        appView.loadUrl("javascript:if(typeof(OnInAppBillingProcessed)=='function') OnInAppBillingProcessed(" + code + ",'" + productID + "')");
    }

    public void showSpinner() {
        // runOnUiThread lets callers on any thread show the dialog, which has to be made on the UI
        // thread.
        runOnUiThread(new Runnable() {
            public void run() {
                // Each call makes a new dialog and overwrites spinner, so hideSpinner can dismiss
                // only the last one shown.
                spinner = ProgressDialog.show(TMActivity.this, null, null, true);
            }
        });
    }

    public void hideSpinner() {
        runOnUiThread(new Runnable() {
            public void run() {
                // Null before the first showSpinner; skipping a dialog that is not showing makes
                // repeated hides harmless.
                if (spinner != null && spinner.isShowing()) {
                    spinner.dismiss();
                }
            }
        });
    }

    public void loginGooglePlus() {
        // Only logs whether sign-in succeeded; nothing goes back to the page.
        Log.d(TAG, "loginGooglePlus, signed in: " + PlusSignIn.signIn(this));
    }
}
