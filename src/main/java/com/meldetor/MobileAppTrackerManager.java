/*
 * Keeps one lazily created MobileAppTracker wrapper that the rest of the app reaches through
 * instance(). initialize builds the tracker from a context and records an install right away. The
 * track and referrer methods forward to that tracker, so they need initialize to have run first;
 * before that the field is null.
 */
package com.meldetor;

import android.content.Context;

import com.mobileapptracker.MobileAppTracker;

public final class MobileAppTrackerManager {
    private MobileAppTracker mobileAppTracker;
    private static MobileAppTrackerManager _instance;

    private MobileAppTrackerManager() {
    }

    public void initialize(Context context) {
        // Creating the tracker and recording an install happen together, so each initialize call
        // also sends an install event.
        mobileAppTracker = new MobileAppTracker(context, "YOUR_ADVERTISER_ID", "YOUR_CONVERSION_KEY");
        this.trackInstall();
    }

    public static MobileAppTrackerManager instance() {
        // Created on first use; later calls return the same object.
        if (_instance == null) {
            _instance = new MobileAppTrackerManager();
        }
        return _instance;
    }

    public void trackInstall() {
        mobileAppTracker.trackInstall();
    }

    public void setEventReferrer(String referrerPackage){
        mobileAppTracker.setEventReferrer(referrerPackage);
    }

    public void trackAction(String eventName) {
        mobileAppTracker.trackAction(eventName);
    }

    public void trackAction(String action, double revenue, String currency) {
        mobileAppTracker.trackAction(action, revenue, currency);
    }


}
