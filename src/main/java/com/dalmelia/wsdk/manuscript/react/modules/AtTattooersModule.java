/*
 * Gives JavaScript, under the name "AtTattooers", a way to end the app process.
 */
package com.dalmelia.wsdk.manuscript.react.modules;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class AtTattooersModule extends ReactContextBaseJavaModule {
    public AtTattooersModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "AtTattooers";
    }

    /**
     * 关闭APP
     */
    @ReactMethod
    public void exitApp() {
        // Stops the whole process at once with status 0 instead of finishing activities, so
        // nothing after this call runs.
        System.exit(0);
    }

}
