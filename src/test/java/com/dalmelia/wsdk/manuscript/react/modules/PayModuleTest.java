/*
 * Checks PayModule.toPayClient. It starts the payment screen for a result with
 * Pingpp.REQUEST_CODE_PAYMENT, and the main activity's onActivityResult turns the answer into a
 * string for the JS promise. The fields are set up anew for each test instance, so each test has
 * its own app and its own settled list.
 */
package com.dalmelia.wsdk.manuscript.react.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dalmelia.wsdk.manuscript.RunningApp;
import com.facebook.react.bridge.PromiseImpl;
import com.pingplusplus.android.PaymentActivity;
import com.pingplusplus.android.Pingpp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayModuleTest {
    private final RunningApp app = RunningApp.start();
    private final PayModule m = app.module("Pay");
    private final List<Object> settled = new ArrayList<>();

    private void pay() {
        // Resolve and reject both append their first argument to settled, so the list records each
        // answer in order, whichever side gave it.
        m.toPayClient("{}", new PromiseImpl(a -> settled.add(a[0]), a -> settled.add(a[0])));
    }

    // The payment screen charges nothing: its answer reaches JS as "-1".
    @Test
    public void toPayClientResolvesTheScreensUnpaidAnswer() {
        pay();
        ShadowActivity main = shadowOf(app.activity);
        ShadowActivity.IntentForResult started = main.getNextStartedActivityForResult();
        assertEquals(Pingpp.REQUEST_CODE_PAYMENT, started.requestCode);
        // The real PaymentActivity is built from the started intent; it finishes itself at once.
        PaymentActivity screen = Robolectric.buildActivity(PaymentActivity.class, started.intent).setup().get();
        assertTrue(screen.isFinishing());
        // The screen's own result code and intent are fed back to the main activity, as the system
        // would do.
        main.receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals(Arrays.asList("-1"), settled);
    }

    // success -> "1", cancel -> "0"; a result not RESULT_OK answers nothing.
    @Test
    public void payResultIsMappedForJs() {
        for (String r : new String[]{"success", "cancel"}) {
            pay();
            // Two RESULT_OK answers arrive in turn: "success" gives "1" and "cancel" gives "0".
            app.activity.onActivityResult(Pingpp.REQUEST_CODE_PAYMENT, Activity.RESULT_OK, new Intent().putExtra("pay_result", r));
        }
        pay();
        // RESULT_CANCELED with a null intent adds nothing, so settled ends with just the two
        // answers.
        app.activity.onActivityResult(Pingpp.REQUEST_CODE_PAYMENT, Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList("1", "0"), settled);
    }
}
