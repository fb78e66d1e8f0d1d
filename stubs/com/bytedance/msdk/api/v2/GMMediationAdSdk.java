// Stand-in for the GroMore mediation ad SDK (com.bytedance.msdk), which can't be had here: initialising only records that it was done.
package com.bytedance.msdk.api.v2;

import android.content.Context;

public class GMMediationAdSdk {
    private static boolean sLoaded;

    public static void initialize(Context context, GMAdConfig config) {
        sLoaded = true;
    }

    public static boolean configLoadSuccess() {
        return sLoaded;
    }
}
