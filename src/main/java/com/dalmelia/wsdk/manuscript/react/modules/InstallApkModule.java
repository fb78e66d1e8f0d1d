/*
 * Registers a React Native module named InstallApk with the bridge. This class exposes no methods
 * to scripts.
 */
package com.dalmelia.wsdk.manuscript.react.modules;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class InstallApkModule extends ReactContextBaseJavaModule {
    public InstallApkModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "InstallApk";
    }
}
