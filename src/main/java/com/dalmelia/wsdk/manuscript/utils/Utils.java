package com.dalmelia.wsdk.manuscript.utils;

import android.content.Context;

public class Utils {

    /**
     * The id of the app's drawable with that name, 0 when there is none.
     */
    public static int drawable(String name) {
        Context context = ContextUtils.getContext();
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
