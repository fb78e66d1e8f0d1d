/*
 * Sends a request over HTTP and turns the text response into the success or failure path of
 * `AbsRequest`. Subclasses set `method`, `uri` and `action`. `execute` then calls `onStart`, which
 * logs the call and stamps the start time, and `performExecute`, which sends through the
 * `AsyncHttpHelper` singleton. The response handler forwards to `onSuccess`, which passes the raw
 * body on for parsing. It also forwards to `onFailure`, which reads `msg`, `status` and `code`
 * from a JSON error body. Static log settings shared by all requests decide whether a slow call
 * should be reported.
 */
package com.dalmelia.wsdk.manuscript.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public abstract class AbsHttpRequest<CB_Result> extends AbsRequest<CB_Result, String> {
    protected String action;
    protected AsyncHttpHelper.Method method;
    protected String uri;

    public AbsHttpRequest(Context context) {
        super(context);
        // `super()` runs `onCreate`, where a subclass may already set `method`. The field has no
        // initializer, so it keeps that value, and only a still-null method falls back to GET.
        if (method == null) {
            method = AsyncHttpHelper.Method.get;
        }
    }

    /**
     * Static, so `setLogData` configures reporting for every request at once.
     */
    private static String logManager;
    private static long apiLoadThreshold;

    public static void setLogData(String logManager, long apiLoadThreshold) {
        AbsHttpRequest.logManager = logManager;
        AbsHttpRequest.apiLoadThreshold = apiLoadThreshold;
    }

    /**
     * Returns true only when `logManager` is exactly "1" and the cost exceeds the threshold. For
     * example, with a threshold of 3000, a cost of 3500 gives true and a cost of 3000 gives false.
     */
    public static boolean isNeedReport(long costTime) {

        if (!TextUtils.isEmpty(logManager) && "1".equals(logManager) && costTime > apiLoadThreshold) {
            return true;
        }
        return false;
    }

    private long startTime;


    @Override
    public void onStart() {
        Log.i(Tag, "start -------------------------");
        // Logs base uri plus action only. The URL actually sent also carries the query parameters
        // appended by `AsyncHttpHelper`.
        Log.i(Tag, method + " " + uri + action);
        Log.i(Tag, params.toString());
        super.onStart();
        // Taken after the logging and the callback's `onStart`, so their time is not counted.
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void performExecute() {
        // The `RequestHandle` returned here is discarded. Both handler callbacks just forward to
        // this request's own `onSuccess` and `onFailure`.
        AsyncHttpHelper.getInstance().execute(method, uri, action, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                AbsHttpRequest.this.onSuccess(statusCode, headers, responseString);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                AbsHttpRequest.this.onFailure(statusCode, headers, responseString, throwable);
            }
        });
    }

    protected void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        Log.i(Tag, "failure -------------------------");
        Log.i(Tag, responseString + "");
        Log.i(Tag, statusCode + "");
        Log.i(Tag, "end -------------------------");

        // An empty or non-JSON body yields an empty object. In that case `msg` and `status` are
        // null and the code falls back to the HTTP status: status 500 with body "oops" gives code
        // 500 and a null message.
        JSONObject json = parseFailure(responseString);
        String message = json.getString("msg");
        String status = json.getString("status");

        int code;
        if (json.containsKey("code")) {
            // A `code` field in the body takes precedence over the HTTP status code.
            code = json.getInteger("code");
        } else {
            code = statusCode;
        }
        // A `status` of "duplicate` forces code 551 whatever the other codes say, and
        // `AutoHttpToastHelper` turns 551 into a repeat-submission toast.
        requestFailure("duplicate".equals(status) ? 551 : code, message, json);
    }

    protected void onSuccess(int statusCode, Header[] headers, String responseString) {
        Log.i(Tag, "success -------------------------");
        Log.i(Tag, responseString + "");
        Log.i(Tag, "end -------------------------");

        // The body is not inspected here. Any success response goes to `parse`, and parse errors
        // become failures inside `requestSuccess`.
        requestSuccess(statusCode, responseString);
    }

    protected JSONObject parseFailure(String responseString) {
        JSONObject json;
        try {
            json = JSON.parseObject(responseString);
            if (json == null) {
                json = new JSONObject();
            }
        } catch (Exception e) {
            e.printStackTrace();
            json = new JSONObject();
        }
        return json;
    }


    @Override
    public String getFailureToastFormat() {
        return "%s失败，请重试";
    }

    @Override
    public String getSuccessToastFormat() {
        return "%s成功";
    }

    @Override
    public String getSuccessToast() {
        return null;
    }

    @Override
    public String getFailureToast(int code) {
        return null;
    }

    /**
     * With no action, the two format strings above are never used for toasts unless a subclass
     * overrides this.
     */
    @Override
    public String getToastAction() {
        return null;
    }
}
