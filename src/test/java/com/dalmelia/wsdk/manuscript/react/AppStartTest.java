/*
 * Checks the app's start-up path under Robolectric. The launcher test starts the main activity
 * through RunningApp and checks its window flags, its React app key and its native modules. The
 * agreement test calls AppApplication.onCreate twice on the same application, once before and once
 * after the agreement is saved. Static once-only flags in the ad SDK would carry between these
 * calls and into later tests, so resetAdSdk clears them by reflection before and after. The last
 * test converts React maps into intent extras. The tests share no instance state, and each one
 * builds what it needs.
 */
package com.dalmelia.wsdk.manuscript.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.dalmelia.wsdk.manuscript.RunningApp;
import com.dalmelia.wsdk.manuscript.ad.config.GMAdManagerHolder;
import com.dalmelia.wsdk.manuscript.utils.AppManager;
import com.dalmelia.wsdk.manuscript.utils.SharePrefrenceManager;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    // The launcher hosts the React app: styled, registered, every WsdkPackage module reachable by name.
    @Test
    public void launcherStartsReactAppWithAllModules() {
        RunningApp app = RunningApp.start();
        MainActivity a = app.activity;
        // AppManager must report the launched activity as current, so code that looks up the
        // foreground activity reaches this one.
        assertSame(a, AppManager.currentActivity());
        // The three flags are OR-ed together and compared for equality, so any other system UI bit
        // that is set, or any of these three that is missing, fails the check.
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, a.getWindow().getDecorView().getSystemUiVisibility());
        assertEquals("wm_wsdk_lite", app.context.getAppKey());
        for (String name : new String[]{"ReadExternalStorage", "InstallApk", "UMSocial", "Pay", "ImagePreview",
                "CheckPermissionModule", "AdNavigator", "MsDetailNavigator", "DeviceInfoModule", "NativeUtils",
                "AtTattooers"}) {
            // Each name is looked up, and the module's own getName must give that name back, so a
            // module registered under a different name fails here.
            assertEquals(name, app.<NativeModule>module(name).getName());
        }
        assertSame(a, app.context.getCurrentActivity());
        // A native event named "e" with payload 1 must be recorded exactly once, as a one-item
        // list.
        a.sendMessageToRn("e", 1);
        assertEquals(Arrays.asList(1), app.events("e"));
    }

    // Before the user agreement no SDK starts; once given, UMeng pre-inits and the ad SDK starts.
    @Test
    public void userAgreementGatesSdkInit() throws Exception {
        AppApplication application = (AppApplication) RuntimeEnvironment.getApplication();
        resetAdSdk();
        // Clearing the key first means the null check below shows that this onCreate did not
        // pre-init UMConfigure.
        UMConfigure.sAppkey = null;
        application.onCreate();
        assertNull(UMConfigure.sAppkey);
        assertFalse(GMMediationAdSdk.configLoadSuccess());
        // These statics are set on both passes, whether or not the agreement has been given.
        assertSame(application, AppApplication.getApplication());
        assertSame(Thread.currentThread(), AppApplication.getMainThread());
        assertSame(Looper.getMainLooper(), AppApplication.getMainThreadLooper());

        // Saving the agreement is the only change between the two onCreate calls, so it alone
        // decides the branch the second call takes.
        SharePrefrenceManager.getInstance().setAgreeUserAgreement(application);
        application.onCreate();
        assertEquals("YOUR_UMENG_APPKEY", UMConfigure.sAppkey);
        assertTrue(GMMediationAdSdk.configLoadSuccess());
        // The SDK is reset again so that later tests in the same class loader start with it
        // unloaded.
        resetAdSdk();
    }

    // Static once-only flags outlive a test in Robolectric's shared class loader.
    private static void resetAdSdk() throws Exception {
        // getDeclaredField throws NoSuchFieldException if either field is renamed, so the test
        // fails instead of quietly skipping the reset.
        for (Field f : new Field[]{GMAdManagerHolder.class.getDeclaredField("sInit"),
                GMMediationAdSdk.class.getDeclaredField("sLoaded")}) {
            f.setAccessible(true);
            // The target is null because both fields are static; setAccessible is needed first
            // because the fields are not public.
            f.setBoolean(null, false);
        }
    }

    // Intents skip nulls, bundles keep them; numbers become doubles, nested maps Bundles; arrays throw.
    @Test
    public void reactMapsToExtras() {
        Intent i = new Intent();
        // Trace of the conversion: "s" stays the string "v"; the int 3 comes back as 3.0 through
        // getDoubleExtra; the null "z" is left out; the nested map "m" becomes a Bundle that keeps
        // its null entry "k".
        BaseReactActivity.toIntent(i, JavaOnlyMap.of("s", "v", "n", 3, "b", true, "z", null,
                "m", JavaOnlyMap.of("k", null)));
        assertEquals("v", i.getStringExtra("s"));
        assertEquals(3.0, i.getDoubleExtra("n", 0), 0);
        assertTrue(i.getBooleanExtra("b", false));
        assertFalse(i.hasExtra("z"));
        Bundle m = i.getBundleExtra("m");
        assertTrue(m.containsKey("k"));
        assertNull(m.get("k"));
        try {
            // An array value makes toIntent throw UnsupportedOperationException. The check in the
            // catch block shows that the string "x" from the same map is still on the intent, so
            // extras already written are not rolled back.
            BaseReactActivity.toIntent(i, JavaOnlyMap.of("x", "1", "a", Collections.emptyList()));
            // This line is reached only if toIntent returns normally for an array value.
            fail();
        } catch (UnsupportedOperationException e) {
            assertEquals("1", i.getStringExtra("x"));
        }
    }
}
