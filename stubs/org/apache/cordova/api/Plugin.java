// Stand-in for Apache Cordova 2.x's plugin base class, which no registry here serves: only what this app calls.
package org.apache.cordova.api;

import org.json.JSONArray;

public abstract class Plugin {
    /** The service name the page calls this plugin by. */
    public String id;

    public abstract PluginResult execute(String action, JSONArray args, String callbackId);
}
