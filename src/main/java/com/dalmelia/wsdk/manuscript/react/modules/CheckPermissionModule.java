/*
 * Bridges two start-up steps to JavaScript under "CheckPermissionModule": initializing the ad SDK
 * holder and running the UMeng helper's pre-initialization once. A user-agreement flag kept in
 * shared preferences makes the pre-initialization run only while that flag is still unset.
 */
package com.dalmelia.wsdk.manuscript.react.modules;

import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.dalmelia.wsdk.manuscript.ad.config.GMAdManagerHolder;
import com.dalmelia.wsdk.manuscript.umshare.UMengHelper;
import com.dalmelia.wsdk.manuscript.utils.SharePrefrenceManager;

public class CheckPermissionModule extends ReactContextBaseJavaModule {
    public CheckPermissionModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "CheckPermissionModule";
    }

    @ReactMethod
    public void initAdSdk(){
        GMAdManagerHolder.init(getReactApplicationContext());
    }

    @ReactMethod
    public void checkPermission() {
        boolean isAgree = SharePrefrenceManager.getInstance().getAgreeUserAgreement(getReactApplicationContext());
        Log.i("rnlog","CheckPermissionModule isAgree:"+isAgree);
        // The flag is stored right after the pre-initialization, so later calls only log the value
        // and return.
        if (!isAgree) {
            UMengHelper.preInit(getReactApplicationContext());//如果尚未和用户协商好要授予的权限，调用这个
            SharePrefrenceManager.getInstance().setAgreeUserAgreement(getReactApplicationContext());
        }
    }
}
