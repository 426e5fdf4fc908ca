// Stand-in for Apache Cordova 2.x's DroidGap, the activity that hosts the page, which no registry here serves:
// only what this app calls.
package org.apache.cordova;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import java.util.HashMap;

public class DroidGap extends Activity {
    /** The page's web view. */
    public WebView appView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appView = new WebView(this);
        setContentView(appView);
    }

    public Context getContext() {
        return this;
    }

    /** Opens url in another app with openExternal, else in the page's web view. */
    public void showWebPage(String url, boolean openExternal, boolean clearHistory, HashMap<String, Object> params) {
        if (openExternal) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } else {
            appView.loadUrl(url);
        }
    }
}
