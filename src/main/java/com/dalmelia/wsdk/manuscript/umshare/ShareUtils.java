/*
 * Each public method picks a platform and hands the params to share. share builds a web page and
 * starts a ShareAction whose ShareListener wraps the optional callback. Only the Weixin and circle
 * variants take a callback; the QQ, QZone and Sina ones pass null, so their answer is dropped.
 * releaseUMShare and onUMActivityResult forward the activity's release and activity results to
 * UMShareAPI.
 */
package com.dalmelia.wsdk.manuscript.umshare;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.dalmelia.wsdk.manuscript.module.ShareActivity.ShareParams;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares ShareParams as a web page (link, title, description, thumb) through the UMeng share SDK.
 */
public class ShareUtils {

    /**
     * The two-argument form passes a null callback, which ShareListener takes as dropping the
     * answer.
     */
    public static void shareToWeixin(ShareParams params, Activity activity) {
        shareToWeixin(params, activity, null);
    }

    public static void shareToWeixin(ShareParams params, Activity activity, ShareListener.ShareCallBack callBack) {
        share(SHARE_MEDIA.WEIXIN, params, activity, callBack);
    }

    public static void shareToCircle(ShareParams params, Activity activity) {
        shareToCircle(params, activity, null);
    }

    public static void shareToCircle(ShareParams params, Activity activity, ShareListener.ShareCallBack callBack) {
        share(SHARE_MEDIA.WEIXIN_CIRCLE, params, activity, callBack);
    }

    public static void shareToQQ(ShareParams params, Activity activity) {
        share(SHARE_MEDIA.QQ, params, activity, null);
    }

    public static void shareToQZone(ShareParams params, Activity activity) {
        share(SHARE_MEDIA.QZONE, params, activity, null);
    }

    public static void shareToSina(ShareParams params, Activity activity) {
        share(SHARE_MEDIA.SINA, params, activity, null);
    }

    private static void share(SHARE_MEDIA platform, ShareParams params, Activity activity,
                              ShareListener.ShareCallBack callBack) {
        // Null params (no link) shares nothing and answers nothing.
        if (params == null) {
            return;
        }
        UMWeb web = new UMWeb(params.getTargetUrl());
        web.setTitle(params.getTitle());
        web.setDescription(params.getContent());
        // Without an image url the thumb is the default image resource.
        web.setThumb(TextUtils.isEmpty(params.getImageUrl())
                ? new UMImage(activity, params.getImageDefault())
                : new UMImage(activity, params.getImageUrl()));
        // The action runs on the given activity, and the SDK's answer goes to ShareListener. That
        // listener maps a result to onSuccess and an error or cancel to onFailed.
        new ShareAction(activity).setPlatform(platform).withMedia(web)
                .setCallback(new ShareListener(callBack)).share();
    }

    public static void releaseUMShare(Activity activity) {
        UMShareAPI.get(activity).release();
    }

    public static void onUMActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }
}
