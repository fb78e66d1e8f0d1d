/*
 * Intercepts OkHttp responses. For a url with a listener registered through addListener, it wraps
 * the body so that each read computes the percent downloaded and reports it only when it changes.
 * At 100 the listener is removed, so one registration covers one download. The listener map is
 * static and concurrent, shared by every client and thread.
 */
package com.dalmelia.wsdk.manuscript.utils.glide;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Reports the download percent of a url to the listener added for it; the listener is dropped at
 * 100%.
 */
public class ProgressInterceptor implements Interceptor {

    /**
     * Keyed by the full url string. A second addListener for the same url replaces the first.
     */
    private static final Map<String, ProgressListener> LISTENERS = new ConcurrentHashMap<>();

    public static void addListener(String url, ProgressListener listener) {
        LISTENERS.put(url, listener);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // Must equal the key given to addListener exactly, as url().toString() prints it.
        String url = chain.request().url().toString();
        ProgressListener listener = LISTENERS.get(url);
        // Responses nobody listens for are returned untouched.
        if (listener == null) return response;
        ResponseBody body = response.body();
        BufferedSource source = Okio.buffer(new ForwardingSource(body.source()) {
            long read;
            int last = -1;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long n = super.read(sink, byteCount);
                // contentLength is -1 when the server sends no length.
                long total = body.contentLength();
                if (n > 0) read += n;
                // Example: with total 1000, reads of 250 and then 750 give 25, then 100. End of
                // stream (n == -1) always gives 100. With an unknown length, last is kept, so
                // nothing is reported until the end.
                int progress = n == -1 || read >= total && total > 0 ? 100 : total > 0 ? (int) (100 * read / total) : last;
                if (progress != last) {
                    last = progress;
                    // Removed before onProgress runs. remove(url, listener) leaves alone a newer
                    // listener added for the same url, and later reads at end of stream give 100
                    // == last, so nothing repeats.
                    if (progress == 100) LISTENERS.remove(url, listener);
                    listener.onProgress(progress);
                }
                return n;
            }
        });
        // The new body keeps the original type and length but hands out the counting source.
        // Whoever reads the body is what drives the progress reports.
        return response.newBuilder().body(new ResponseBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() {
                return body.contentLength();
            }

            @Override
            public BufferedSource source() {
                return source;
            }
        }).build();
    }
}
