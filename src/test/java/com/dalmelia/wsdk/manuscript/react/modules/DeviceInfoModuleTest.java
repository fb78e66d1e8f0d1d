/*
 * Checks that DeviceInfoModule resolves a non-empty device id that stays the same across calls,
 * plus the app version, Build.MODEL and Build.VERSION.RELEASE, in the order asked.
 */
package com.dalmelia.wsdk.manuscript.react.modules;

import android.os.Build;

import com.dalmelia.wsdk.manuscript.RunningApp;
import com.facebook.react.bridge.PromiseImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoModuleTest {

    @Test
    public void answersIdVersionModelAndSystem() {
        DeviceInfoModule m = RunningApp.start().module("DeviceInfoModule");
        List<Object> out = new ArrayList<>();
        // The resolve callback keeps only the first argument, so out collects one value per call,
        // in call order.
        PromiseImpl p = new PromiseImpl(a -> out.add(a[0]), null);
        m.getDeviceId(p);
        // The id is asked for twice; the second answer must equal the first.
        m.getDeviceId(p);
        m.getVersion(p);
        m.getModel(p);
        m.getSystemVersion(p);
        assertTrue(((String) out.get(0)).length() > 0);
        // out holds id, id, version, model and release; subList(1, 5) skips the first id and
        // compares the other four.
        assertEquals(Arrays.asList(out.get(0), "1.0.0", Build.MODEL, Build.VERSION.RELEASE), out.subList(1, 5));
    }
}
