package com.dalmelia.wsdk.manuscript.http;

import okhttp3.Call;

/**
 * What a request returns: the OkHttp call it was sent with.
 */
public class RequestHandle {
    private final Call call;

    public RequestHandle(Call call) {
        this.call = call;
    }

    public void cancel() {
        call.cancel();
    }

    public boolean isCancelled() {
        return call.isCanceled();
    }
}
