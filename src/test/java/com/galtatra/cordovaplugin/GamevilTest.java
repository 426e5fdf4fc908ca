/*
 * Drives the Gamevil plugin through execute as the page would, each test against a freshly set-up
 * TMActivity, and checks the plugin's answers, the last javascript: URL loaded into the activity's
 * web view, log lines, started intents, dialogs and toasts. Static state that outlives a test, the
 * shown banners and the owned purchase ids, is cleared in start before the activity is built.
 */
package com.galtatra.cordovaplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.android.vending.billing.IabHelper;
import com.gamevil.lib.news.GvNews;
import com.gamevil.steelcommanders.globalfree.TMActivity;
import com.meldetor.MobileAppTrackerManager;

import org.apache.cordova.api.PluginResult;
import org.apache.cordova.api.PluginResult.Status;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GamevilTest {
    /**
     * The start of the URL TMActivity loads to report a billing result; tests append (code,'id').
     */
    private static final String BILLING = "javascript:if(typeof(OnInAppBillingProcessed)=='function') OnInAppBillingProcessed";
    /**
     * A JSON array whose only element is a string holding the item list: one item whose first id
     * is gem_100.
     */
    private static final String GEM_100 = "[\"[{\\\"Android_Product_ID\\\":[\\\"gem_100\\\"]}]\"]";
    private TMActivity activity;
    /**
     * JUnit makes a new test instance for each test, so this is a fresh plugin every time and its
     * id is set in start.
     */
    private final Gamevil gamevil = new Gamevil();

    @Before
    public void start() {
        // Both sets are static, so without clearing them a banner or owned id left by one test
        // would reach the next.
        GvNews.hideAllNewsBanners();
        IabHelper.owned.clear();
        // setup() runs onCreate; the tracking test depends on the trackInstall log written at this
        // point.
        activity = Robolectric.buildActivity(TMActivity.class).setup().get();
        gamevil.id = "Gamevil";
    }

    private Status status(String action, String args) throws Exception {
        // Returns only the status, for calls expected to fail.
        return gamevil.execute(action, new JSONArray(args), "callback").getStatus();
    }

    /** Calls action, checks that it answers OK and returns its message. */
    private Object ok(String action, String args) throws Exception {
        PluginResult result = gamevil.execute(action, new JSONArray(args), "callback");
        assertEquals(Status.OK, result.getStatus());
        return result.getMessage();
    }

    private String lastUrl() {
        // Null when nothing has been loaded since the activity was built.
        return shadowOf(activity.appView).getLastLoadedUrl();
    }

    private List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        // ShadowLog keeps every log line of the test, including those written during start.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void unknownActionIsInvalid() throws Exception {
        assertEquals(Status.INVALID_ACTION, status("noSuchAction", "[]"));
    }

    @Test
    public void bannersShowInTheirSlotsAndHideTogether() throws Exception {
        ok("showGamevilBanner", "[]");
        ok("showGamevilBanner2", "[]");
        // showGamevilBanner uses slot 1 and showGamevilBanner2 slot 3, the ids TMActivityBase
        // holds; one hide call clears both.
        assertTrue(GvNews.isNewsBannerVisible(1));
        assertTrue(GvNews.isNewsBannerVisible(3));
        ok("hideGamevilBanner", "[]");
        assertFalse(GvNews.isNewsBannerVisible(1));
        assertFalse(GvNews.isNewsBannerVisible(3));
    }

    @Test
    public void backKeyIsHandledOnlyWhileBanner1Shows() throws Exception {
        // false means the back key was left unhandled; once banner 1 shows, the answer is true and
        // that banner is hidden.
        assertEquals(false, ok("onBack", "[]"));
        ok("showGamevilBanner", "[]");
        assertEquals(true, ok("onBack", "[]"));
        assertFalse(GvNews.isNewsBannerVisible(1));
    }

    @Test
    public void deviceFacts() throws Exception {
        // The UUID is stored in preferences on the first call, so the second call answers the same
        // value.
        assertEquals(ok("getUUID", "[]"), ok("getUUID", "[]"));
        // Robolectric's telephony shadow supplies the line number the plugin reads.
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("5550100");
        assertEquals("5550100", ok("getPhoneNumber", "[]"));
        assertEquals(Build.MODEL, ok("getPhoneModel", "[]"));
        assertEquals("1.0.0", ok("getVersion", "[]"));
    }

    @Test
    public void offersReachGamevilGift() throws Exception {
        ok("performCpiButton", "[]");
        ok("requestGamevilGift", "[]");
        // Two calls give two GamevilGift log lines, one each.
        assertEquals(2, logs("GamevilGift").size());
    }

    @Test
    public void gamevilLive() throws Exception {
        ok("loginGamevilLive", "[]");
        // Login fails at once, so the failure callback is the last URL loaded before execute
        // returns.
        assertEquals("javascript:if(typeof(onGamevilLiveLoginFailed)=='function') onGamevilLiveLoginFailed()", lastUrl());
        assertEquals("Gamevil", ok("goGamevilLive", "[]"));
        ok("getGamevilLiveID", "[]");
        ok("checkGamevilLiveLogin", "[]");
        ok("showWelcomeBack", "[]");
    }

    @Test
    public void tracking() throws Exception {
        assertTrue(logs("MobileAppTracker").contains("trackInstall"));
        ok("createUser", "[]");
        assertTrue(logs("MobileAppTracker").contains("trackAction registration"));
        // The logged package shows that the referrer is passed through unchanged.
        MobileAppTrackerManager.instance().setEventReferrer(activity.getPackageName());
        assertTrue(logs("MobileAppTracker").contains("setEventReferrer com.gamevil.steelcommanders.globalfree"));
    }

    @Test
    public void billingIsSetUpWithEachItemsFirstId() throws Exception {
        // Two items whose first ids are gem_100 and gem_500; other comes second in its item, so it
        // is not among the ids the helper gets.
        String items = "[{\"Android_Product_ID\":[\"gem_100\",\"other\"]},{\"Android_Product_ID\":[\"gem_500\"]}]";
        ok("onCashItemDatas", new JSONArray().put(items).toString());
        IabHelper.owned.add("other");
        // other is owned but not among the helper's ids, so getOwned filters it out, nothing is
        // reported and lastUrl stays null.
        ok("checkPendingPurchases", "[]");
        assertNull(lastUrl());
        // An item without Android_Product_ID makes the plugin answer JSON_EXCEPTION.
        assertEquals(Status.JSON_EXCEPTION, status("onCashItemDatas", "[\"[{}]\"]"));
    }

    @Test
    public void purchaseIsUnpaid() throws Exception {
        ok("onCashItemDatas", GEM_100);
        // TMActivity keeps only the payload; the second argument is not stored.
        ok("onPayload", "[\"payload\",\"item1\"]");
        // The second argument, gem_100, is the product bought; purchase answers false, so the page
        // gets code -1.
        ok("onCashItemClicked", "[\"item1\",\"gem_100\"]");
        assertEquals(BILLING + "(-1,'gem_100')", lastUrl());
        // The log shows the payload from onPayload reached the purchase.
        assertTrue(logs("IabHelper").contains("purchase gem_100, payload payload: unpaid"));
    }

    @Test
    public void pendingPurchaseIsReportedUntilConsumed() throws Exception {
        ok("onCashItemDatas", GEM_100);
        // Marks gem_100 bought and not consumed, as the store's record would.
        IabHelper.owned.add("gem_100");
        ok("checkPendingPurchases", "[]");
        assertEquals(BILLING + "(1,'gem_100')", lastUrl());
        // The second argument is the price, tracked as a purchase in USD.
        ok("consumePurchase", "[\"gem_100\",\"0.99\"]");
        assertTrue(logs("MobileAppTracker").contains("trackAction purchase 0.99 USD"));
        // Resets the last URL so a later report would show up; after consuming, none comes.
        activity.appView.loadUrl("about:blank");
        ok("checkPendingPurchases", "[]");
        assertEquals("about:blank", lastUrl());
    }

    @Test
    public void inAppBillingProcessedChecksItsArguments() throws Exception {
        // The code must be a number: a string such as "one" makes the plugin answer
        // JSON_EXCEPTION.
        ok("OnInAppBillingProcessed", "[1,\"x\"]");
        assertEquals(Status.JSON_EXCEPTION, status("OnInAppBillingProcessed", "[\"one\",\"x\"]"));
    }

    @Test
    public void spinnerShowsAndHides() throws Exception {
        ok("showSpinner", "[]");
        // The test runs on the UI thread, where runOnUiThread runs its action at once, so the
        // dialog already exists.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ok("hideSpinner", "[]");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void loginGooglePlusAsksSignIn() throws Exception {
        ok("loginGooglePlus", "[]");
        // PlusSignIn.signIn answers false, so the log ends with false.
        assertTrue(logs("TMActivity").contains("loginGooglePlus, signed in: false"));
    }

    @Test
    public void webPageAndRateUsStartViewIntents() throws Exception {
        // webPage opens the URL outside the app, seen as an ACTION_VIEW intent.
        ok("webPage", "[\"http://localhost/\"]");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://localhost/", intent.getDataString());
        ok("rateUs", "[]");
        // rateUs points the market at the app's own package.
        assertEquals("market://details?id=com.gamevil.steelcommanders.globalfree", shadowOf(activity).getNextStartedActivity().getDataString());
        // Makes Robolectric refuse intents that no activity resolves, so the market launch fails
        // and the plugin shows a toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ok("rateUs", "[]");
        assertEquals("Couldn't launch the market", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gcAnswersOk() throws Exception {
        // Only the OK status is checked.
        ok("gc", "[]");
    }
}
