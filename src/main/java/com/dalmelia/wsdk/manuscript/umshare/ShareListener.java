package com.dalmelia.wsdk.manuscript.umshare;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Turns the share SDK's answer into onSuccess (shared) or onFailed (error or cancel). A null
 * callBack only drops the answer.
 */
public class ShareListener implements UMShareListener {

    public interface ShareCallBack {
        void onSuccess();

        void onFailed();
    }

    private final ShareCallBack callBack;

    public ShareListener(ShareCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        onCancel(platform);
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        if (callBack != null) {
            callBack.onFailed();
        }
    }
}
