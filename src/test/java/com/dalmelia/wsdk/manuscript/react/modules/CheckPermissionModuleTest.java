/*
 * Checks that checkPermission saves the user agreement and pre-inits UMConfigure with its key and
 * channel, but does this on the first call only.
 */
package com.dalmelia.wsdk.manuscript.react.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalmelia.wsdk.manuscript.RunningApp;
import com.dalmelia.wsdk.manuscript.utils.SharePrefrenceManager;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CheckPermissionModuleTest {

    // Pre-init sets UMeng's app key and channel; once the agreement is saved, it is skipped.
    @Test
    public void checkPermissionSavesAgreementAndPreInitsUMengOnce() {
        RunningApp app = RunningApp.start();
        CheckPermissionModule m = app.module("CheckPermissionModule");
        // Clearing the key means the next assertion sees only what this call sets.
        UMConfigure.sAppkey = null;
        m.checkPermission();
        assertTrue(SharePrefrenceManager.getInstance().getAgreeUserAgreement(app.activity));
        // The key and the channel are joined into one string, so a single assertion checks both.
        assertEquals("YOUR_UMENG_APPKEY Umeng", UMConfigure.sAppkey + " " + UMConfigure.sChannel);
        UMConfigure.sAppkey = null;
        m.checkPermission();
        // The second call finds the saved agreement and leaves the cleared key null, which shows
        // that pre-init runs once.
        assertNull(UMConfigure.sAppkey);
    }
}
