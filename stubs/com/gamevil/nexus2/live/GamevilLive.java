// Stand-in for the publisher SDK's sign-in service: no sign-in service is here, so every login fails.
package com.gamevil.nexus2.live;

import android.util.Log;

public class GamevilLive {
    private static final String TAG = "GamevilLive";
    private static final GamevilLive shared = new GamevilLive();

    public interface GamevilLiveEventListener {
        /** 1 signed in, -1 failed, -2 cancelled. */
        void onEvent(int resultCode);
    }

    public static GamevilLive shared() {
        return shared;
    }

    public void requestLogin(GamevilLiveEventListener listener) {
        Log.d(TAG, "requestLogin: no sign-in service");
        listener.onEvent(-1);
    }

    /** Null, as nobody is signed in. */
    public String getLoginId() {
        return null;
    }

    public void reqeustGamevilLiveApp() {
        Log.d(TAG, "reqeustGamevilLiveApp");
    }

    public void checkLogin() {
        Log.d(TAG, "checkLogin");
    }

    public void showWelcomBack(String message) {
        Log.d(TAG, "showWelcomBack: " + message);
    }
}
