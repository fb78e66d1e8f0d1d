package com.dalmelia.wsdk.manuscript.umshare;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

public class UMengHelper {
    private static final String APP_KEY = "YOUR_UMENG_APPKEY";
    private static final String CHANNEL = "Umeng";

    /**
     * UMeng's pre-init with the app's key and channel; it collects and sends nothing by itself.
     */
    public static void preInit(Context context) {
        UMConfigure.preInit(context, APP_KEY, CHANNEL);
    }
}
