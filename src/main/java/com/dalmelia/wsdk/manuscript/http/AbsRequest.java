/*
 * Base lifecycle for a request with typed results, plus its auto-toast hooks. The constructor
 * creates the params map and the toast helper, then calls the `onCreate` hook. `execute` either
 * reports a failed verification or runs `onStart` and `performExecute`. Raw results come back
 * through `requestSuccess`. It parses on `ThreadService`'s HTTP handler, then posts the outcome to
 * the `ContextUtils` handler, where `responseSuccess` or `responseFailure` toasts and calls the
 * optional `Callback`.
 */
package com.dalmelia.wsdk.manuscript.http;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.dalmelia.wsdk.manuscript.utils.ContextUtils;
import com.dalmelia.wsdk.manuscript.utils.ThreadService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbsRequest<CB_Result, Raw_Result> implements AutoToastHelper.ToastDelegate {
    public HashMap<String, Object> params;
    protected Context context;
    /**
     * Uses the runtime subclass name, so logs show the concrete request class.
     */
    protected String Tag = this.getClass().getSimpleName();
    protected final boolean DEBUG = true;
    private Callback<CB_Result> callback;
    private AutoHttpToastHelper autoHttpToastHelper;
    /**
     * Defaults to true, so `execute` proceeds unless `verifyFailed` was called.
     */
    private boolean verify = true;
    private String verifyFailedAction;
    private boolean autoToast;


    public HashMap<String, Object> getParams() {
        return params;
    }

    public AbsRequest(Context context) {
        this.context = context;
        this.autoHttpToastHelper = new AutoHttpToastHelper(context, this);
        params = new HashMap<String, Object>();
        autoToast(true);
        // Runs while this constructor is still executing, before any subclass constructor body or
        // field initializer. A subclass's `onCreate` therefore cannot rely on its own initialized
        // fields.
        onCreate();
    }

    protected abstract void onCreate();

    public final void execute() {
        if (!isVerify()) {
            // 回调先收到校验失败通知，随后总会执行自身的处理
            if (getCallback() != null) {
                getCallback().onVerifyFalse(verifyFailedAction);
            }
            onVerifyFalse(verifyFailedAction);
        } else {
            onStart();
            performExecute();
        }
    }

    /**
     * Replaces any callback set earlier before executing.
     */
    public void execute(Callback<CB_Result> callback) {
        setCallback(callback);
        execute();
    }

    protected void performExecute() {

    }

    public void onVerifyFalse(String failedAction) {

    }

    protected void onStart() {
        if (getCallback() != null) {
            getCallback().onStart();
        }
    }

    /**
     * Overwrites an existing key, and stores null values as given.
     */
    public void appendParam(String key, Object value) {

        params.put(key, value);
    }

    public void removeParam(String key) {
        if (params.containsKey(key)) {
            params.remove(key);
        }
    }

    /**
     * Runs after the success toast and before the callback. Whatever it returns is what the
     * callback receives.
     */
    protected CB_Result onParsedSuccess(CB_Result cb_result) {
        return cb_result;
    }

    protected abstract CB_Result parse(Raw_Result tmp);

    /**
     * Parsing runs on the HTTP handler, and only the result is posted to the `ContextUtils`
     * handler. If `parse` throws, the request fails with the same status code and a null message
     * and JSON. The outer catch covers a failure to post the parse task at all.
     */
    void requestSuccess(final int statusCode, final Raw_Result rawResult) {
        try {
            ThreadService.getInstance().getHttpHandler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        final CB_Result result = parse(rawResult);
                        ContextUtils.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                responseSuccess(statusCode, result);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        ContextUtils.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                requestFailure(statusCode, null, null);
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ContextUtils.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    requestFailure(statusCode, null, null);
                }
            });
        }

    }

    protected void responseSuccess(int statusCode, CB_Result result) {
        autoHttpToastHelper.toastSuccess();
        result = onParsedSuccess(result);
        if (getCallback() != null) {
            getCallback().onSuccess(statusCode, result);
        }
    }

    /**
     * Runs synchronously on the calling thread, unlike `requestSuccess`, which always hops through
     * two handlers.
     */
    void requestFailure(final int statusCode, final String message, final JSONObject json) {
        responseFailure(statusCode, message, json);

    }

    protected void responseFailure(final int statusCode, final String errMsg, JSONObject json) {
        autoHttpToastHelper.toastFailure(errMsg, statusCode);
        if (getCallback() != null) {
            getCallback().onFailure(statusCode, json, errMsg);
        }
    }

    public boolean isVerify() {
        return verify;
    }

    public void verifySuccess() {
        verify = true;
    }

    public void verifyFailed(String action) {
        verify = false;
        // Null becomes "", so `onVerifyFalse` never receives null from this path.
        verifyFailedAction = action == null ? "" : action;
    }

    @Override
    public boolean autoToast() {
        return autoToast;
    }

    public void autoToast(boolean autoToast) {
        this.autoToast = autoToast;
    }

    public Callback<CB_Result> getCallback() {
        return callback;
    }

    public void setCallback(Callback<CB_Result> callback) {
        this.callback = callback;
    }

    /**
     * Adds only non-null values, overwriting matching keys and leaving other keys in place. A null
     * map changes nothing. For example, params {a:1} with map {a:2, b:null} become {a:2}.
     */
    public void reSetRequestParas(Map<String, Object> map) {
        if (map == null) {
            return;
        }
        for (String key : map.keySet()) {
            Object value = map.get(key);
            if (value != null) {
                appendParam(key, value);
            }
        }
    }

    /**
     * All methods default to no-ops, so callers override only the events they need.
     */
    public static abstract class Callback<Result> {
        public void onStart() {
        }

        public void onSuccess(int statusCode, Result result) {
        }

        public void onFailure(int statusCode, JSONObject json, String errMsg) {

        }

        public boolean onVerifyFalse(String failedAction) {
            return false;
        }
    }

    public static abstract class ListCallback<Result> extends Callback<List<Result>> {

    }

}
