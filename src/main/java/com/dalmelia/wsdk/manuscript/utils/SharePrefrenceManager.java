/*
 * Keeps the user-agreement flag in the private "app_settings" preferences file behind one shared
 * instance. Each call reopens the file through the given context, and the flag reads false until
 * setAgreeUserAgreement has written true.
 */
package com.dalmelia.wsdk.manuscript.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags kept across starts in the app's shared preferences.
 */
public class SharePrefrenceManager {
    private static final SharePrefrenceManager instance = new SharePrefrenceManager();

    public static SharePrefrenceManager getInstance() {
        return instance;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    public boolean getAgreeUserAgreement(Context context) {
        return prefs(context).getBoolean("agreeUserAgreement", false);
    }

    public void setAgreeUserAgreement(Context context) {
        // Only true is ever written here. commit writes synchronously, so a read right after sees
        // it.
        prefs(context).edit().putBoolean("agreeUserAgreement", true).commit();
    }
}
