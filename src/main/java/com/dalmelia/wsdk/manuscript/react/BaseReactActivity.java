/*
 * Serves as the base for the app's React Native activities and shares their lifecycle behavior. On
 * create it styles the status bar and registers the activity with AppManager; on destroy it
 * removes it through AppManager.finishActivity, so the two calls form a pair. Every permission
 * result closes the single alert dialog held by DialogUtil. Two static helpers copy a React Native
 * ReadableMap into Intent extras or into a Bundle, matching on each value's ReadableType. Nested
 * maps become Bundles by recursion. Arrays throw UnsupportedOperationException, and values are not
 * checked up front, so keys copied before the array stay in the target.
 */
package com.dalmelia.wsdk.manuscript.react;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.facebook.react.ReactActivity;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.dalmelia.wsdk.manuscript.R;
import com.dalmelia.wsdk.manuscript.utils.AppManager;
import com.dalmelia.wsdk.manuscript.utils.ContextUtils;
import com.dalmelia.wsdk.manuscript.utils.DialogUtil;
import com.dalmelia.wsdk.manuscript.utils.statusbarutils.StatusBarUtil;

/**
 * Subclasses change the status bar color by overriding getStatusBarColor.
 */
public class BaseReactActivity extends ReactActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor();
        // Paired with AppManager.finishActivity in onDestroy.
        AppManager.addActivity(this);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs for every request code and every outcome, after the superclass has dispatched the
        // result.
        DialogUtil.closeSingleAlertDialog();
    }

    /**
     * 修改状态栏为全透明
     *
     * 修改状态栏颜色 各自子页面自己去复写
     * getStatusBarColor 任君更改
     */
    protected void setWindowStatusBarColor() {
        // Any exception while styling is printed and swallowed, so activity creation goes on with
        // the default status bar.
        try {
            // Below Lollipop the window is left unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added first because setStatusBarColor only
                // has an effect while the window draws its own system bar backgrounds.
                window.setStatusBarColor(getStatusBarColor());
                //沉浸式状态栏
                StatusBarUtil.transparencyBar(BaseReactActivity.this);
                StatusBarUtil.setLightStatusBar(BaseReactActivity.this, true, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Defaults to the white color resource.
     */
    protected int getStatusBarColor() {
        return ContextUtils.getColor(R.color.white);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.finishActivity(this);
    }

    /**
     * Copies each entry of vo into intent extras. A null vo does nothing. Null values are skipped,
     * unlike toBundle, which stores them. Numbers always go in as doubles, so a JS value of 3
     * arrives as 3.0 and must be read with getDoubleExtra. Nested maps are stored as Bundle
     * extras.
     */
    public static void toIntent(Intent intent, ReadableMap vo){
        if(vo == null){
            return;
        }
        ReadableMapKeySetIterator it = vo.keySetIterator();
        while (it.hasNextKey()){
            String key = it.nextKey();
            ReadableType type = vo.getType(key);
            switch (type) {
                case Null:
                    // The continue moves to the next key, so a null value leaves no extra at all.
                    continue;
                case Boolean:
                    intent.putExtra(key, vo.getBoolean(key));
                    break;
                case Number:
                    intent.putExtra(key, vo.getDouble(key));
                    break;
                case String:
                    intent.putExtra(key, vo.getString(key));
                    break;
                case Map:
                    intent.putExtra(key, toBundle(null, vo.getMap(key)));
                    break;
                case Array:
                    // Thrown partway through, so every extra added before this key stays in the
                    // intent.
                    throw new UnsupportedOperationException("Arrays aren't supported yet.");

                default:
                    throw new IllegalArgumentException("Could not convert object with key: " + key + ".");
            }
        }
    }

    /**
     * Fills the given bundle, or a new one when bundle is null, and returns it. A key already in
     * the bundle is overwritten. vo must not be null, since keySetIterator is called on it before
     * any check. Example: {a:1, b:{c:true}} gives a double 1.0 under "a" and a child Bundle under
     * "b" that holds boolean c.
     */
    public static Bundle toBundle(Bundle bundle, ReadableMap vo){
        Bundle result = bundle;
        ReadableMapKeySetIterator it = vo.keySetIterator();

        if(result == null){
            result = new Bundle();
        }

        while (it.hasNextKey()){
            String key = it.nextKey();
            ReadableType type = vo.getType(key);
            switch (type) {
                case Null:
                    // A null value is stored as a null String, so containsKey(key) is true but
                    // getString returns null.
                    result.putString(key, null);
                    break;
                case Boolean:
                    result.putBoolean(key, vo.getBoolean(key));
                    break;
                case Number:
                    result.putDouble(key, vo.getDouble(key));
                    break;
                case String:
                    result.putString(key, vo.getString(key));
                    break;
                case Map:
                    // Each nesting level gets its own new Bundle through recursion.
                    result.putBundle(key, toBundle(null, vo.getMap(key)));
                    break;
                case Array:
                    throw new UnsupportedOperationException("Arrays aren't supported yet.");

                default:
                    throw new IllegalArgumentException("Could not convert object with key: " + key + ".");
            }
        }
        return result;
    }

}
