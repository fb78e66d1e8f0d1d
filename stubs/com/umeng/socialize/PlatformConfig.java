// Stand-in for the UMeng share and sign-in SDK (com.umeng.socialize), which no registry here
// serves: only the members the app calls.
package com.umeng.socialize;

public class PlatformConfig {
    /** Keeps nothing: the stand-in signs nobody in. */
    public static void setWeixin(String appId, String appSecret) {
    }
}
