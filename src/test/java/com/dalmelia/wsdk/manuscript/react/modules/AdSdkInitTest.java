/*
 * Checks that calling CheckPermissionModule.initAdSdk right after start-up leaves GMMediationAdSdk
 * reporting a loaded config.
 */
package com.dalmelia.wsdk.manuscript.react.modules;

import static org.junit.Assert.assertTrue;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.dalmelia.wsdk.manuscript.RunningApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdSdkInitTest {
    // Once the user agrees, JS starts the ad SDK with initAdSdk.
    @Test
    public void initAdSdkStartsTheSdk() {
        RunningApp app = RunningApp.start();
        CheckPermissionModule m = app.module("CheckPermissionModule");
        // The module method is called directly from Java, as JS would call it once the user has
        // agreed.
        m.initAdSdk();
        assertTrue(GMMediationAdSdk.configLoadSuccess());
    }
}
