/*
 * Static helpers that reach the application through AppApplication.getApplication and share one
 * main-looper handler made when the class loads. The color and screen lookups use that context, so
 * they need the application to exist first.
 */
package com.dalmelia.wsdk.manuscript.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import androidx.core.content.ContextCompat;

import com.dalmelia.wsdk.manuscript.react.AppApplication;

public class ContextUtils {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static Context getContext() {
        return AppApplication.getApplication();
    }

    /**
     * A handler on the main thread.
     */
    public static Handler getHandler() {
        return handler;
    }

    /**
     * Runs at once when called on the main thread, otherwise posts to it.
     */
    public static void runInMainThread(Runnable runnable) {
        // Comparing loopers tells whether the caller is on the main thread. Called there, the work
        // is done before this returns; called from another thread, it runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    public static int getColor(int id) {
        return ContextCompat.getColor(getContext(), id);
    }

    /**
     * Screen width and height in px.
     */
    public static int[] getScreenSize() {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static int dip2px(Context context, int dp) {
        // Adding 0.5 before the cast rounds to nearest. For example, 5 dp at density 2.75 is
        // 13.75, plus 0.5 gives 14.25, cast to 14 where plain truncation would give 13.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
