// Stand-in for the UMeng share and sign-in SDK (com.umeng.socialize), which no registry here
// serves: only the members the app calls.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** Signs nobody in: answers onStart, then onError. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onError(platform, 0, new UnsupportedOperationException("sign-in is not available"));
    }

    /** The stand-in holds nothing to release. */
    public void release() {
    }

    /** No sign-in or share screen of the SDK answers through here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
