/*
 * Requests read-storage permission for JavaScript as "ReadExternalStorage" and answers "YES" or
 * "NO" through a stored promise. If the permission is already held, allow resolves right away.
 * Otherwise it sends a request with code 1 and leaves the promise pending until other code calls
 * allowSucceed on the static instance set by the constructor. Each allow call replaces the stored
 * promise.
 */
package com.dalmelia.wsdk.manuscript.react.modules;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class ReadExternalStorageModule extends ReactContextBaseJavaModule {
    static ReadExternalStorageModule instance;
    private Promise mPromise;

    public static ReadExternalStorageModule getInstance() {return instance;}

    public ReadExternalStorageModule(ReactApplicationContext reactContext) {
        super(reactContext);
        instance = this;
    }

    @Override
    public String getName() {
        return "ReadExternalStorage";
    }

    /**
     *  申请读取本地文件权限
     * @param promise
     */
    @ReactMethod
    public void allow(Promise promise) {
        this.mPromise = promise;
        if (ContextCompat.checkSelfPermission(getCurrentActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Both branches send the same request, so the rationale check does not change what
            // happens.
            if (ActivityCompat.shouldShowRequestPermissionRationale(getCurrentActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(getCurrentActivity(), new String[] { Manifest.permission.READ_EXTERNAL_STORAGE }, 1);

            } else {
                //申请读取存储权限
                ActivityCompat.requestPermissions(getCurrentActivity(), new String[] { Manifest.permission.READ_EXTERNAL_STORAGE }, 1);
            }

        } else {
            mPromise.resolve("YES");
        }
    }

    public void allowSucceed(boolean succeed){
        try{
            // Maps true to "YES" and false to "NO". An exception, such as a null promise when
            // allow was never called, is ignored.
            mPromise.resolve(succeed?"YES":"NO");
        }catch (Exception e){
        }
    }

}
