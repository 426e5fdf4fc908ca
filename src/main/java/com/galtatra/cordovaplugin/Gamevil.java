/*
 * Bridges JavaScript calls from a Cordova web view to native Android code: execute matches the
 * action name against a fixed set of strings, reads any arguments from the JSONArray, and calls
 * the news-banner, gift, live-login, billing, tracking or activity method that goes with it. Most
 * actions answer OK at once, even when the native work only starts then. Some answer with a value,
 * such as a login ID, UUID, phone data or a back-press flag. A JSON error while reading arguments
 * becomes JSON_EXCEPTION, and an unrecognised action becomes INVALID_ACTION. Login outcomes come
 * back later, not through the result, by running JavaScript in the activity's app view.
 */
package com.galtatra.cordovaplugin;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.gamevil.lib.news.GvNews;
import com.gamevil.lib.utils.GvUtils;
import com.gamevil.nexus2.cpi.GamevilGift;
import com.gamevil.nexus2.live.GamevilLive;
import com.gamevil.steelcommanders.TMActivityBase;
import com.gamevil.steelcommanders.globalfree.TMActivity;
import com.meldetor.MobileAppTrackerManager;

import java.util.ArrayList;

import org.apache.cordova.api.LOG;
import org.apache.cordova.api.Plugin;
import org.apache.cordova.api.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Gamevil extends Plugin {
    /**
     * Returns a result for every action it recognises, so the caller gets null only if a non-JSON
     * exception escapes the try.
     */
    public PluginResult execute(String action, JSONArray data, String callbackId) {
        PluginResult pluginResult = null;

        try {

            LOG.d("Gamevil", "cordova execute");

            if (action.equals("showGamevilBanner")) {
                LOG.d("asdf", "Gamevil, showGamevilBanner");

                // Banner 1 here and banner 3 in the next branch; onBack below checks only banner
                // 1.
                GvNews.showNewsBanner(TMActivityBase.instance().getNewsBannerAddressID1());
                pluginResult = new PluginResult(PluginResult.Status.OK);
            }
            else if (action.equals("showGamevilBanner2")) {
                LOG.d("asdf", "Gamevil, showGamevilBanner2");

                GvNews.showNewsBanner(TMActivityBase.instance().getNewsBannerAddressID3());
                pluginResult = new PluginResult(PluginResult.Status.OK);
            }
            else if (action.equals("onCashItemDatas")) {
                String cashItemDatas = data.getString(0);
                LOG.d("Gamevil", "cashItemDatas:" + cashItemDatas);


                // The first argument is itself a JSON string that is parsed again, e.g.
                // "[{\"Android_Product_ID\":[\"gem_pack\"]}]" gives ids ["gem_pack"].
                JSONArray cashItemInfos = new JSONArray(cashItemDatas);
                ArrayList<String> ids = new ArrayList<String>();
                int numIds = cashItemInfos.length();
                for (int i=0; i<numIds; i++) {
                    JSONObject cashItemInfo = cashItemInfos.getJSONObject(i);
                    // Only the first element of each item's Android_Product_ID array is used; a
                    // missing key or empty array throws JSONException and the action answers
                    // JSON_EXCEPTION before initIabHelper is called.
                    String id = cashItemInfo.getJSONArray("Android_Product_ID").getString(0);
                    Log.d("asdf", "Gamevil, onCashItemDatas[" + i + "].id: " + id);
                    ids.add(id);
                }


                TMActivity.mCurrentActivity.initIabHelper(ids);
                pluginResult = new PluginResult(PluginResult.Status.OK);
            }
            else if(action.equals("checkPendingPurchases")) {
                TMActivity.mCurrentActivity.checkPendingPurchases();
                pluginResult = new PluginResult(PluginResult.Status.OK);
            }
            else if (action.equals("hideGamevilBanner")) {
                LOG.d("asdf", "Gamevil, hideGamevilBanner");

                // The hide is posted through runOnUiThread, so the OK result may go back before
                // the banners are gone.
                TMActivityBase.instance().runOnUiThread(new Runnable() {
                    public void run() {
                        GvNews.hideAllNewsBanners();
                    }

                });

                pluginResult = new PluginResult(PluginResult.Status.OK);
            }
            else if (action.equals("performCpiButton")) {
                GamevilGift.requestOffer();
                pluginResult = new PluginResult(PluginResult.Status.OK);
            }

            else if (action.equals("goGamevilLive")) {
                LOG.d("Gamevil", "goGamevilLive");

                GamevilLive.shared().reqeustGamevilLiveApp();
                // Unlike the other OK results, this one carries the plugin's id field.
                pluginResult = new PluginResult(PluginResult.Status.OK, this.id);
            }

            else if (action.equals("getGamevilLiveID")) {
                String loginID = GamevilLive.shared().getLoginId();

                pluginResult = new PluginResult(PluginResult.Status.OK, loginID);
            }

            else if (action.equals("loginGamevilLive")) {

                // The OK result below only means the login request was started; the outcome is
                // reported through this listener.
                GamevilLive.shared().requestLogin(new GamevilLive.GamevilLiveEventListener(){
                    public void onEvent(int resultCode) {
                        // Result codes 1, -1 and -2 map to succeed, failed and canceled handlers;
                        // any other code produces no JavaScript call.
                        switch (resultCode) {
                            case 1:
                                // gvLogin is success
                                TMActivityBase.instance().GetAppview().loadUrl("javascript:if(typeof(onGamevilLiveLoginSucceed)=='function') onGamevilLiveLoginSucceed()");
                                break;
                            case -1:
                                // gvLogin is failed
                                TMActivityBase.instance().GetAppview().loadUrl("javascript:if(typeof(onGamevilLiveLoginFailed)=='function') onGamevilLiveLoginFailed()");
                                break;
                            case -2:
                                // gvLogin is canceled;
                                TMActivityBase.instance().GetAppview().loadUrl("javascript:if(typeof(onGamevilLiveLoginCanceled)=='function') onGamevilLiveLoginCanceled()");
                                break;
                        }
                    }
                });
                pluginResult = new PluginResult(PluginResult.Status.OK);
            }

            else if (action.equals("getUUID")) {
                String uuid = GvUtils.getUUID(TMActivityBase.instance());

                pluginResult = new PluginResult(PluginResult.Status.OK, uuid);
            }

            else if (action.equals("requestGamevilGift")) {
                GamevilGift.requestGamevilGift();
                pluginResult = new PluginResult(PluginResult.Status.OK);
            }

            else if (action.equals("getPhoneNumber")) {
                LOG.d("asdf", "Gamevil, getPhoneNumber");

                pluginResult = new PluginResult(PluginResult.Status.OK, GvUtils.getPhoneNumber(TMActivityBase.instance().getContext()));
            }

            else if (action.equals("getPhoneModel")) {
                LOG.d("asdf", "Gamevil, getPhoneModel");

                pluginResult = new PluginResult(PluginResult.Status.OK, GvUtils.getPhoneModel());
            }

            else if (action.equals("getVersion")) {
                LOG.d("asdf", "Gamevil, getVersion");

                String version = "1.0.0";
                pluginResult = new PluginResult(PluginResult.Status.OK, version);
            }

            else if (action.equals("exit")) {
                System.exit(0);
                pluginResult = new PluginResult(PluginResult.Status.OK);
            }
            else if (action.equals("gc")) {
                System.gc();
                pluginResult = new PluginResult(PluginResult.Status.OK);
            }
            else if (action.equals("webPage")) {
                String url = data.getString(0);
                TMActivityBase.instance().showWebPage(url, true, true, null);
                pluginResult = new PluginResult(PluginResult.Status.OK);
            }
            else if (action.equals("rateUs")) {
                LOG.d("asdf", "Gamevil, rateUs");

                Uri uri = Uri.parse("market://details?id=com.gamevil.steelcommanders.globalfree");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    // A missing market app raises ActivityNotFoundException, which is turned into
                    // a toast; either way the action answers OK.
                    TMActivity.mCurrentActivity.startActivity(goToMarket);
                }
                catch (ActivityNotFoundException e) {
                    LOG.d("asdf", "Gamevil, rateUs, catch error:" + e);

                    Toast.makeText(TMActivity.instance().getContext(), "Couldn't launch the market", Toast.LENGTH_LONG).show();
                }
                pluginResult = new PluginResult(PluginResult.Status.OK);
            }
            else if (action.equals("showWelcomeBack")) {
                LOG.d("asdf", "Gamevil, showWelcomeBack");

                GamevilLive.shared().showWelcomBack("test welcome back");

                pluginResult = new PluginResult(PluginResult.Status.OK);
            }
            else if (action.equals("onBack")) {
                LOG.d("asdf", "Gamevil, onBack");

                boolean handled = false;
                // Returns true only when banner 1 was showing, so the page can tell whether the
                // native side consumed the back press; the hide itself runs later on the UI
                // thread.
                if(GvNews.isNewsBannerVisible(TMActivityBase.instance().getNewsBannerAddressID1())) {
                    LOG.d("asdf", "Gamevil, onBack, banner1 is visible");


                    TMActivityBase.instance().runOnUiThread(new Runnable() {
                        public void run() {
                            GvNews.hideNewsBanner(TMActivityBase.instance().getNewsBannerAddressID1());
                        }

                    });

                    handled = true;
                }


                pluginResult = new PluginResult(PluginResult.Status.OK, handled);
            }

            else if (action.equals("showSpinner")) {

                TMActivity.mCurrentActivity.showSpinner();
                pluginResult = new PluginResult(PluginResult.Status.OK);
            }
            else if (action.equals("hideSpinner")) {

                TMActivity.mCurrentActivity.hideSpinner();
                pluginResult = new PluginResult(PluginResult.Status.OK);
            }
            else if (action.equals("onCashItemClicked")) {
                // Only the second argument is read as the product ID; index 0 is ignored by this
                // branch.
                String productID = data.getString(1);
                TMActivity.mCurrentActivity.onCashItemClicked(productID);
                pluginResult = new PluginResult(PluginResult.Status.OK);
            }
            else if (action.equals("onPayload")) {
                // Takes two string arguments in order: payload first, then the cash item ID.
                String payload = data.getString(0);
                String cashItemID = data.getString(1);
                TMActivity.mCurrentActivity.onPayload(payload, cashItemID);
                pluginResult = new PluginResult(PluginResult.Status.OK);
            }
            else if (action.equals("consumePurchase")) {
                String productID = data.getString(0);
                // The price arrives as a string, e.g. "4.99" becomes 4.99; a non-numeric string
                // throws NumberFormatException, which the JSONException handler below does not
                // catch.
                double price = Double.parseDouble(data.getString(1));

                LOG.d("Gamevil", "consumePurchase:" + productID + ", price:" + price);
                // The purchase is reported to the tracker in USD before the activity is asked to
                // consume it.
                MobileAppTrackerManager.instance().trackAction("purchase", price, "USD");

                TMActivity.mCurrentActivity.consumePurchase(productID);

                pluginResult = new PluginResult(PluginResult.Status.OK);
            }

            else if (action.equals("OnInAppBillingProcessed")) {
                // Arguments are only read, so malformed input still yields JSON_EXCEPTION
                data.getInt(0);
                data.getString(1);
                pluginResult = new PluginResult(PluginResult.Status.OK);
            }
            else if (action.equals("loginGooglePlus")) {
                LOG.d("Gamevil", "loginGooglePlus");

                TMActivity.instance().loginGooglePlus();

                pluginResult = new PluginResult(PluginResult.Status.OK);
            }

            else if (action.equals("checkGamevilLiveLogin")) {
                LOG.d("Gamevil", "checkGamevilLiveLogin");

                GamevilLive.shared().checkLogin();

                pluginResult = new PluginResult(PluginResult.Status.OK);
            }
            else if (action.equals("createUser")) {
                LOG.d("Gamevil", "createUser");

                // Registers a registration event with the tracker; no arguments are read.
                MobileAppTrackerManager.instance().trackAction("registration");

                pluginResult = new PluginResult(PluginResult.Status.OK);
            }
            else {
                pluginResult = new PluginResult(PluginResult.Status.INVALID_ACTION);
            }
        }
        catch (JSONException error) {
            pluginResult = new PluginResult(PluginResult.Status.JSON_EXCEPTION);
        }

        return pluginResult;
    }
}
