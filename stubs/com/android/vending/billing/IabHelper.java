// Stand-in for Google Play in-app billing, which no registry here serves and which needs the Play Store:
// every purchase answers unpaid.
package com.android.vending.billing;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class IabHelper {
    private static final String TAG = "IabHelper";
    /** Ids bought and not yet consumed, as the store keeps them; nothing here buys one. */
    public static final Set<String> owned = new LinkedHashSet<String>();

    private final List<String> productIds;

    public IabHelper(List<String> productIds) {
        this.productIds = productIds;
    }

    /** Answers whether productId was paid for: never, here. */
    public boolean purchase(String productId, String payload) {
        Log.d(TAG, "purchase " + productId + ", payload " + payload + ": unpaid");
        return false;
    }

    /** This app's ids that are bought and not yet consumed. */
    public List<String> getOwned() {
        List<String> ids = new ArrayList<String>(productIds);
        ids.retainAll(owned);
        return ids;
    }

    public void consume(String productId) {
        owned.remove(productId);
    }
}
