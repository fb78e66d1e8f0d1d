/*
 * Provides JavaScript, as "NativeUtils", with the device id and a way to recolor the status bar.
 * updateStatusBar resolves the color on the calling thread, then posts the window changes to the
 * main thread, because window changes must run on the UI thread. Only two colors can result.
 */
package com.dalmelia.wsdk.manuscript.react.modules;

import android.os.Build;
import android.text.TextUtils;
import android.view.WindowManager;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.dalmelia.wsdk.manuscript.R;
import com.dalmelia.wsdk.manuscript.utils.ContextUtils;
import com.dalmelia.wsdk.manuscript.utils.SysInfoUtils;
import com.dalmelia.wsdk.manuscript.utils.statusbarutils.StatusBarUtil;

public class NativeUtilsModule extends ReactContextBaseJavaModule {
    public NativeUtilsModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "NativeUtils";
    }


    /**
     * 获取设备id
     *
     * @param promise
     */
    @ReactMethod
    public void getDeviceId(Promise promise) {
        promise.resolve(SysInfoUtils.getDeviceId(getCurrentActivity()));
    }

    @ReactMethod
    public void updateStatusBar(final String color) {
        // Only the exact string "#fafafa" selects color_fafafa. Null, an empty string or any other
        // value, even "#FAFAFA", falls back to white, because equals is case-sensitive.
        final int statusBarColor = getStatusBarColor(!TextUtils.isEmpty(color) && color.equals("#fafafa") ? R.color.color_fafafa : R.color.white);
        ContextUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Setting the status bar color needs Lollipop or later; on older systems the
                    // call does nothing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //5.0及以上
                        getCurrentActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        getCurrentActivity().getWindow().setStatusBarColor(statusBarColor);
                        StatusBarUtil.setLightStatusBar(getCurrentActivity(), true, false);
                    }
                } catch (Exception e) {
                    // Any exception, including one from a null current activity, is printed and
                    // swallowed, so JavaScript never sees a failure.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Converts a color resource id into a color int through ContextUtils. It is protected, so
     * subclasses may override it.
     */
    protected int getStatusBarColor(int color) {
        return ContextUtils.getColor(color);
    }
}
