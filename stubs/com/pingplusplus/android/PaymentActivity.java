// Stand-in for the Ping++ payment SDK (com.pingplusplus.android, billing), which no registry
// here serves and which is not rebuilt: it charges nothing and always answers unpaid.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** Answers pay_result "fail" (never "success") with an error_msg, then finishes. */
public class PaymentActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("pay_result", "fail")
                .putExtra("error_msg", "payment is not available"));
        finish();
    }
}
