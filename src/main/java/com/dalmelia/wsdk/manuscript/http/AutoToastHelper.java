/*
 * Shows short toasts after a request finishes, drawing the text from a `ToastDelegate`. Toasts
 * appear only when the delegate's `autoToast()` is true and a context exists. Success text comes
 * from the delegate's explicit string, or else from its format filled with the toast action.
 * Failure text tries several sources in a fixed order, ending with the action-based format.
 */
package com.dalmelia.wsdk.manuscript.http;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public abstract class AutoToastHelper {
    protected ToastDelegate delegate;
    protected Context context;

    public AutoToastHelper(Context context, ToastDelegate delegate) {
        this.context = context;
        this.delegate = delegate;
    }

    public final void toastSuccess() {
        if (delegate.autoToast() && context != null) {
            String toastString = delegate.getSuccessToast();
            // Falls back to the format only if an action exists: format "%s成功" with action X gives
            // "X成功". With neither text nor action, nothing is shown.
            if (TextUtils.isEmpty(toastString) && delegate.getToastAction() != null) {
                toastString = String.format(delegate.getSuccessToastFormat(), delegate.getToastAction());
            }
            if (!TextUtils.isEmpty(toastString)) {
                Toast.makeText(context, toastString, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public final void toastFailure(String errorMessage, int statusCode) {
        if (delegate.autoToast() && context != null) {
            performToastFailure(errorMessage, statusCode);
        }
    }

    /**
     * Takes the first non-empty text from these sources in order: the server message, the
     * delegate's per-code text, this helper's per-code text, then the action format. If all are
     * empty, no toast is shown.
     */
    protected void performToastFailure(String errorMessage, int statusCode) {
        String toastString = errorMessage;
        if (TextUtils.isEmpty(toastString)) {
            toastString = delegate.getFailureToast(statusCode);
        }
        if (TextUtils.isEmpty(toastString)) {
            toastString = getFailureToast(statusCode);
        }
        if (TextUtils.isEmpty(toastString) && delegate.getToastAction() != null) {
            toastString = String.format(delegate.getFailureToastFormat(), delegate.getToastAction());
        }
        if (!TextUtils.isEmpty(toastString)) {
            Toast.makeText(context, toastString, Toast.LENGTH_SHORT).show();
        }
    }

    // 根据状态码返回对应的错误文案
    protected abstract String getFailureToast(int statusCode);


    public interface ToastDelegate {
        boolean autoToast();

        String getSuccessToast();

        String getFailureToast(int code);

        String getSuccessToastFormat();

        String getFailureToastFormat();

        String getToastAction();
    }
}
