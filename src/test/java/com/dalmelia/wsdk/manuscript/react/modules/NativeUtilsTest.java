/*
 * Checks the NativeUtils module: its device id must match DeviceInfoModule's, and updateStatusBar
 * must set the status bar colour together with the light-status-bar flag.
 */
package com.dalmelia.wsdk.manuscript.react.modules;

import android.graphics.Color;
import android.view.View;
import android.view.Window;

import com.dalmelia.wsdk.manuscript.RunningApp;
import com.facebook.react.bridge.PromiseImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NativeUtilsTest {

    @Test
    public void deviceIdAndStatusBarColour() {
        RunningApp app = RunningApp.start();
        NativeUtilsModule m = app.module("NativeUtils");
        List<Object> out = new ArrayList<>();
        // Both modules resolve into the same list, so index 0 is NativeUtils' id and index 1 is
        // DeviceInfoModule's.
        PromiseImpl p = new PromiseImpl(a -> out.add(a[0]), null);
        m.getDeviceId(p);
        ((DeviceInfoModule) app.module("DeviceInfoModule")).getDeviceId(p);
        assertEquals(out.get(1), out.get(0));

        Window w = app.activity.getWindow();
        m.updateStatusBar("#fafafa");
        // Lowercase "#fafafa" gives the opaque colour 0xFFFAFAFA, and the light status bar flag is
        // set for this light colour.
        assertEquals(0xFFFAFAFA, w.getStatusBarColor());
        assertTrue((w.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        m.updateStatusBar("#FAFAFA");
        // The same colour written in uppercase yields Color.WHITE instead of 0xFFFAFAFA, so the
        // module treats the two spellings differently.
        assertEquals(Color.WHITE, w.getStatusBarColor());
    }
}
