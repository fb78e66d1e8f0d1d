/*
 * Checks that ReadExternalStorageModule.allow asks for the permission with request code 1 and
 * resolves "YES" or "NO" from the answer, and that it resolves "YES" at once when the permission
 * is already granted.
 */
package com.dalmelia.wsdk.manuscript.react.modules;

import com.dalmelia.wsdk.manuscript.RunningApp;
import com.facebook.react.bridge.PromiseImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReadExternalStorageTest {

    @Test
    public void asksWithCode1AndRelaysTheAnswer() {
        RunningApp app = RunningApp.start();
        ReadExternalStorageModule m = app.module("ReadExternalStorage");
        List<Object> out = new ArrayList<>();
        PromiseImpl p = new PromiseImpl(a -> out.add(a[0]), null);
        String[] perm = {READ_EXTERNAL_STORAGE};
        // No permission is granted yet, so allow only sends a request and settles nothing until an
        // answer comes.
        m.allow(p);
        assertEquals(1, shadowOf(app.activity).getLastRequestedPermission().requestCode);
        assertEquals(0, out.size());
        // The same promise receives both answers: a grant resolves "YES", then a denial resolves
        // "NO".
        app.activity.onRequestPermissionsResult(1, perm, new int[]{PERMISSION_GRANTED});
        app.activity.onRequestPermissionsResult(1, perm, new int[]{PERMISSION_DENIED});
        shadowOf(app.activity.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE);
        // With the permission now granted, allow resolves "YES" directly, and out ends as YES, NO,
        // YES.
        m.allow(p);
        assertEquals(Arrays.asList("YES", "NO", "YES"), out);
    }
}
