// Stand-in for the publisher SDK's offers, an ad service: it logs each request.
package com.gamevil.nexus2.cpi;

import android.util.Log;

public class GamevilGift {
    private static final String TAG = "GamevilGift";

    public static void requestOffer() {
        Log.d(TAG, "requestOffer");
    }

    public static void requestGamevilGift() {
        Log.d(TAG, "requestGamevilGift");
    }
}
