// Stand-in for the install tracker SDK, an ad service which no registry here serves: it logs each event.
package com.mobileapptracker;

import android.content.Context;
import android.util.Log;

public class MobileAppTracker {
    private static final String TAG = "MobileAppTracker";

    public MobileAppTracker(Context context, String advertiserId, String conversionKey) {
        Log.d(TAG, "advertiser " + advertiserId + ", package " + context.getPackageName());
    }

    public void trackInstall() {
        Log.d(TAG, "trackInstall");
    }

    public void setEventReferrer(String referrerPackage) {
        Log.d(TAG, "setEventReferrer " + referrerPackage);
    }

    public void trackAction(String eventName) {
        Log.d(TAG, "trackAction " + eventName);
    }

    public void trackAction(String eventName, double revenue, String currency) {
        Log.d(TAG, "trackAction " + eventName + " " + revenue + " " + currency);
    }
}
