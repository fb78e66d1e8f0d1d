/*
 * Supplies the HTTP-specific failure text for the toast helper.
 */
package com.dalmelia.wsdk.manuscript.http;

import android.content.Context;

public class AutoHttpToastHelper extends AutoToastHelper {

    public AutoHttpToastHelper(Context context, ToastDelegate delegate) {
        super(context, delegate);
    }


    @Override
    protected String getFailureToast(int statusCode) {
        // Only status 551 yields text, and only when the delegate has a toast action: action X
        // gives "X重复提交". Every other code returns null, so the caller falls through to the next
        // source.
        switch (statusCode) {
            case 551:
                if (delegate.getToastAction() != null) {
                    return String.format("%s重复提交", delegate.getToastAction());
                }
                break;
            default:
                return null;
        }
        return null;
    }
}
