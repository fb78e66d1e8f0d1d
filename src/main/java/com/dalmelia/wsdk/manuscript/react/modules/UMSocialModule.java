/*
 * Exposes a WeChat install check, WeChat login and sharing to several platforms to JavaScript as
 * "UMSocial". Share methods build ShareActivity.ShareParams from a JavaScript map and pass them to
 * ShareUtils, or, in shareWXHYAndPYQ, to ShareActivity through an intent. Login goes through
 * UMShareAPI.getPlatformInfo, and its listener settles the promise. Share methods settle their
 * promise only by rejecting when an exception is thrown.
 */
package com.dalmelia.wsdk.manuscript.react.modules;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.dalmelia.wsdk.manuscript.module.ShareActivity;
import com.dalmelia.wsdk.manuscript.umshare.ShareUtils;
import com.dalmelia.wsdk.manuscript.utils.AppManager;
import com.dalmelia.wsdk.manuscript.utils.IsAppInstallUtil;
import com.dalmelia.wsdk.manuscript.utils.Utils;

import java.util.Map;

public class UMSocialModule extends ReactContextBaseJavaModule {

    /**
     * Target codes compared with the to argument of share; a code matching none of them makes
     * share do nothing.
     */
    private final static String WEIXIN = "1";
    private final static String CIRCLE = "2";
    private final static String WEIBO = "0";
    private final static String QQ = "4";
    private final static String QZONE = "5";

    public UMSocialModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "UMSocial";
    }

    @ReactMethod
    public void isWechatInstall(Promise promise) {
        boolean result = IsAppInstallUtil.isWeChatInstall(getCurrentActivity());
        // Resolves with the string "1" or "0", not a boolean.
        promise.resolve(result ? "1" : "0");
    }

    @ReactMethod
    public void weixinAuth(Promise promise) {
        auth(SHARE_MEDIA.WEIXIN, promise);
    }

    @ReactMethod
    public void shareWeiXin(ReadableMap data, Promise promise) {
        try {
            // If link_url is empty, createShareParams returns null, and that null is passed
            // straight to ShareUtils.
            ShareActivity.ShareParams params = createShareParams(data.getString("title"),
                    data.getString("desc"),
                    data.getString("img_url"),
                    data.getString("link_url"));
            ShareUtils.shareToWeixin(params, getCurrentActivity());
        } catch (Exception e) {
            // Only the exception message is returned, with code "crash"; on success the promise is
            // left unsettled.
            promise.reject("crash", e.getMessage());
        }
    }

    @ReactMethod
    public void sharePYQ(ReadableMap data, Promise promise) {
        // Delegates with the CIRCLE code "2", so the same rules as share apply.
        share(CIRCLE, data, promise);
    }

    @ReactMethod
    public void shareWXHYAndPYQ(ReadableMap data){
        // Reads keys that differ from share's (sharedURL, title, content, shareImg) and also sets
        // a default image drawable.
        ShareActivity.ShareParams params = new ShareActivity.ShareParams();
        params.setTargetUrl(data.getString("sharedURL"));
        params.setTitle(data.getString("title"));
        params.setContent(data.getString("content"));
        params.setImageUrl(data.getString("shareImg"));
        params.setImageDefault(Utils.drawable("ic_share_default_avatar"));
        Activity currentActivity = getCurrentActivity();
        // The intent is built from this module's current activity but started from AppManager's
        // current activity. FLAG_ACTIVITY_NEW_TASK allows the start from any context, and
        // EXCLUDE_FROM_RECENTS keeps ShareActivity out of the recents list.
        Intent intent = new Intent(currentActivity, ShareActivity.class);
        // ShareActivity receives the "wx" extra as true and the params under "share_params".
        intent.putExtra("wx", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.putExtra("share_params", params);
        AppManager.currentActivity().startActivity(intent);
    }

    @ReactMethod
    public void share(String to, ReadableMap data, Promise promise) {
        try {
            ShareActivity.ShareParams params = createShareParams(data.getString("title"),
                    data.getString("desc"),
                    data.getString("img_url"),
                    data.getString("link_url"));
            // equals is called on to, so a null to throws, and that exception is reported as a
            // "crash" rejection. For example, "4" reaches shareToQQ, while "3" matches no branch
            // and returns with the promise unsettled.
            if (to.equals(UMSocialModule.WEIXIN)) {
                ShareUtils.shareToWeixin(params, getCurrentActivity());

            } else if (to.equals(UMSocialModule.CIRCLE)) {
                ShareUtils.shareToCircle(params, getCurrentActivity());

            } else if (to.equals(UMSocialModule.QQ)) {
                ShareUtils.shareToQQ(params, getCurrentActivity());

            } else if (to.equals(UMSocialModule.QZONE)) {
                ShareUtils.shareToQZone(params, getCurrentActivity());

            } else if (to.equals(UMSocialModule.WEIBO)) {
                ShareUtils.shareToSina(params, getCurrentActivity());

            }
        } catch (Exception e) {
            promise.reject("crash", e.getMessage());

        }
    }

    /**
     * Requests the user's platform info. onComplete resolves with the returned map serialized to a
     * JSON string by fastjson. Error and cancel show a toast, then reject with code "error" or
     * "cancel". The listener keeps the activity that was current at call time for its toasts.
     */
    public void auth(SHARE_MEDIA platform, final Promise promise) {
        final Activity ctx = getCurrentActivity();
        UMShareAPI.get(ctx).getPlatformInfo(ctx, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Toast.makeText(ctx, "授权中...", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                promise.resolve(JSON.toJSONString(map));
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Toast.makeText(ctx, "授权失败", Toast.LENGTH_SHORT).show();
                // A null throwable yields an empty message instead of a NullPointerException.
                promise.reject("error", throwable != null ? throwable.getMessage() : "");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                Toast.makeText(ctx, "授权取消", Toast.LENGTH_SHORT).show();
                promise.reject("cancel", "");
            }
        });
    }

    private ShareActivity.ShareParams createShareParams(String title, String desc, String imageUrl, String linkUrl) {
        // Without a link URL no params object is built, and callers receive null.
        if (TextUtils.isEmpty(linkUrl)) {
            return null;
        }
        ShareActivity.ShareParams params = new ShareActivity.ShareParams();
        params.setTitle(title);
        params.setContent(desc);
        params.setTargetUrl(linkUrl);
        params.setImageUrl(imageUrl);
        return params;
    }
}
