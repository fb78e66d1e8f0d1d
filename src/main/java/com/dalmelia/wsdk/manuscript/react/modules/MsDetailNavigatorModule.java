/*
 * Opens the picture browser activity from JavaScript under "MsDetailNavigator", passing the image
 * string and a start index.
 */
package com.dalmelia.wsdk.manuscript.react.modules;

import android.text.TextUtils;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.dalmelia.wsdk.manuscript.module.MSPicturesBrowserActivity;

public class MsDetailNavigatorModule extends ReactContextBaseJavaModule {

    public MsDetailNavigatorModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    public String getName() {
        return "MsDetailNavigator";
    }

    @ReactMethod
    public void toMSPicturesBrowser(String imgs, int current) {
        // A null or empty image string is ignored. The current index is passed on as given, with
        // no range check.
        if (!TextUtils.isEmpty(imgs)) {
            MSPicturesBrowserActivity.startActivity(getCurrentActivity(), imgs, current);
        }
    }
}
