// Stand-in for the UMeng share and sign-in SDK (com.umeng.socialize), which no registry here
// serves: only the members the app calls.
package com.umeng.socialize.media;

import android.content.Context;

/** A thumb from a url or a drawable resource, which a plain-text share doesn't send. */
public class UMImage {
    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, int resId) {
    }
}
