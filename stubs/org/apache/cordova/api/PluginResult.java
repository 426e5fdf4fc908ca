// Stand-in for Apache Cordova 2.x's PluginResult, which no registry here serves: only what this app calls.
package org.apache.cordova.api;

public class PluginResult {
    public enum Status { OK, INVALID_ACTION, JSON_EXCEPTION }

    private final Status status;
    private final Object message;

    public PluginResult(Status status) {
        this(status, (Object) null);
    }

    public PluginResult(Status status, String message) {
        this(status, (Object) message);
    }

    public PluginResult(Status status, boolean message) {
        this(status, (Object) message);
    }

    private PluginResult(Status status, Object message) {
        this.status = status;
        this.message = message;
    }

    public Status getStatus() {
        return status;
    }

    public Object getMessage() {
        return message;
    }
}
