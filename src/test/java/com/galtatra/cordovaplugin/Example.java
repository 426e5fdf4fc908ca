package com.galtatra.cordovaplugin;

import static org.robolectric.Shadows.shadowOf;

import com.gamevil.steelcommanders.globalfree.TMActivity;

import org.apache.cordova.api.PluginResult;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Plays the host's part: starts the app and calls the plugin with each line of the file that -Dcalls names (an
 * action, a space and the JSON array of its arguments), printing the answer and any javascript: URL loaded.
 * Run: mvn test -Dtest=Example -Dcalls=example/calls.txt
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        TMActivity activity = Robolectric.buildActivity(TMActivity.class).setup().get();
        Gamevil gamevil = new Gamevil();
        gamevil.id = "Gamevil";
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            String[] call = line.split(" ", 2);
            activity.appView.loadUrl("about:blank");
            PluginResult result = gamevil.execute(call[0], new JSONArray(call[1]), "Gamevil");
            System.out.println(call[0] + ": " + result.getStatus() + " " + result.getMessage());
            String url = shadowOf(activity.appView).getLastLoadedUrl();
            if (url.startsWith("javascript:")) {
                System.out.println("  page: " + url);
            }
        }
    }
}
