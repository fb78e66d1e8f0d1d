// Stand-in for the UMeng share and sign-in SDK (com.umeng.socialize), which no registry here
// serves: only the members the app calls.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * Hands the web page to the platform's client app as a plain-text share (title and url); answers
 * onResult when that app is installed, onError when it isn't.
 */
public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        listener.onStart(platform);
        try {
            activity.getPackageManager().getPackageInfo(platform.packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            listener.onError(platform, new IllegalStateException(platform.packageName + " is not installed"));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(platform.packageName)
                .putExtra(Intent.EXTRA_TEXT, web.getTitle() + " " + web.toUrl());
        activity.startActivity(intent);
        listener.onResult(platform);
    }
}
