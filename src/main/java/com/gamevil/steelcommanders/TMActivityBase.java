/*
 * Keeps the most recently created activity in a static field for lookup through instance(), and
 * hands out the page's web view and the two fixed banner slot numbers, 1 and 3.
 */
package com.gamevil.steelcommanders;

import android.os.Bundle;
import android.webkit.WebView;

import org.apache.cordova.DroidGap;

/**
 * The app's page activity: the page's web view and the slots of its news banners.
 */
public class TMActivityBase extends DroidGap {
    private static final int NEWS_BANNER_ADDRESS_ID1 = 1;
    private static final int NEWS_BANNER_ADDRESS_ID3 = 3;
    /**
     * Set in onCreate, so instance() answers null before any activity is created and the newest
     * one afterwards.
     */
    private static TMActivityBase _instance;

    public static TMActivityBase instance() {
        return _instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, by which point DroidGap has built appView.
        _instance = this;
    }

    public int getNewsBannerAddressID1() {
        return NEWS_BANNER_ADDRESS_ID1;
    }

    public int getNewsBannerAddressID3() {
        return NEWS_BANNER_ADDRESS_ID3;
    }

    public WebView GetAppview() {
        return appView;
    }
}
