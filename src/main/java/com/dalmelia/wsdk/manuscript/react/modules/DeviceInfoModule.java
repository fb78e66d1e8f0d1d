/*
 * Answers JavaScript queries for the device id, app version name, phone model and system version
 * under "DeviceInfoModule". Each method resolves its promise with the matching SysInfoUtils value
 * and never rejects.
 */
package com.dalmelia.wsdk.manuscript.react.modules;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.dalmelia.wsdk.manuscript.utils.SysInfoUtils;

public class DeviceInfoModule extends ReactContextBaseJavaModule {
    public DeviceInfoModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "DeviceInfoModule";
    }


    @ReactMethod
    public void getDeviceId(Promise promise) {
        // Passes the current activity as the context; the model and system version calls below
        // need no context.
        promise.resolve(SysInfoUtils.getDeviceId(getCurrentActivity()));
    }


    @ReactMethod
    public void getVersion(Promise promise) {
        promise.resolve(SysInfoUtils.getVersionName(getCurrentActivity()));
    }

    @ReactMethod
    public void getModel(Promise promise) {
        promise.resolve(SysInfoUtils.getPhoneType());
    }


    @ReactMethod
    public void getSystemVersion(Promise promise) {
        promise.resolve(SysInfoUtils.getSystemVersion());
    }
}
