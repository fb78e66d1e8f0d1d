/*
 * Gives the four HTTP verbs one send path: it builds an OkHttp request from a url and a parameter
 * map, then queues it on a shared client. Results reach the handler as a start message, then a
 * success or failure message, then a finish message. The returned RequestHandle wraps the call, so
 * the caller can cancel it.
 */
package com.dalmelia.wsdk.manuscript.http;

import com.loopj.android.http.TextHttpResponseHandler;

import java.io.IOException;
import java.util.Map;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.client.HttpResponseException;
import cz.msebera.android.httpclient.message.BasicHeader;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends with OkHttp and reports to an android-async-http handler through its messages, so the
 * handler's callbacks run on the looper it was made on. Non-2xx answers are failures with the body.
 */
public class OkHttpWrapper {
    /**
     * One client serves every request made through this wrapper, so they share its connection pool
     * and dispatcher.
     */
    private final OkHttpClient client = new OkHttpClient();

    public RequestHandle get(String url, Map<String, Object> params, TextHttpResponseHandler handler) {
        return send("GET", url, params, handler);
    }

    public RequestHandle post(String url, Map<String, Object> params, TextHttpResponseHandler handler) {
        return send("POST", url, params, handler);
    }

    public RequestHandle put(String url, Map<String, Object> params, TextHttpResponseHandler handler) {
        return send("PUT", url, params, handler);
    }

    public RequestHandle delete(String url, Map<String, Object> params, TextHttpResponseHandler handler) {
        return send("DELETE", url, params, handler);
    }

    // GET and DELETE carry params in the query, POST and PUT as a form body.
    private RequestHandle send(String method, String url, Map<String, Object> params, final TextHttpResponseHandler handler) {
        Request.Builder request = new Request.Builder();
        if ("GET".equals(method) || "DELETE".equals(method)) {
            // HttpUrl.get throws on a url it cannot parse, and it does so before the start message
            // goes out. String.valueOf turns a null parameter value into the text "null".
            HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                query.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
            request.url(query.build()).method(method, null);
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                form.add(e.getKey(), String.valueOf(e.getValue()));
            }
            request.url(url).method(method, form.build());
        }
        Call call = client.newCall(request.build());
        // The start message is sent before enqueue, so the handler hears of the start before any
        // result from the call's thread.
        handler.sendStartMessage();
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure has no status, headers or body, so it reports status 0 and
                // nulls.
                handler.sendFailureMessage(0, null, null, e);
                handler.sendFinishMessage();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Headers are copied one by one into the async-http Header type that the
                    // handler's messages take. Repeated names stay as separate entries.
                    Header[] headers = new Header[response.headers().size()];
                    for (int i = 0; i < headers.length; i++) {
                        headers[i] = new BasicHeader(response.headers().name(i), response.headers().value(i));
                    }
                    // Reading the whole body can throw. The catch then reports a failure with the
                    // status code but no headers or body.
                    byte[] body = response.body().bytes();
                    if (response.isSuccessful()) {
                        handler.sendSuccessMessage(response.code(), headers, body);
                    } else {
                        handler.sendFailureMessage(response.code(), headers, body,
                                new HttpResponseException(response.code(), response.message()));
                    }
                } catch (IOException e) {
                    handler.sendFailureMessage(response.code(), null, null, e);
                } finally {
                    // The close in finally releases the response whichever branch ran; the finish
                    // message follows both success and failure.
                    response.close();
                }
                handler.sendFinishMessage();
            }
        });
        return new RequestHandle(call);
    }
}
