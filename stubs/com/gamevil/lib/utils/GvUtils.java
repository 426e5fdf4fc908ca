// Stand-in for the publisher SDK's device facts, which no registry here serves: it reads them from Android.
package com.gamevil.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.UUID;

public class GvUtils {
    /** A random UUID made on the first call and kept in the app's preferences. */
    public static String getUUID(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("GvUtils", Context.MODE_PRIVATE);
        String uuid = preferences.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            preferences.edit().putString("uuid", uuid).commit();
        }
        return uuid;
    }

    public static String getPhoneNumber(Context context) {
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }
}
