/*
 * Owns one background looper thread named "http", created when the class loads. Callers post work
 * to its Handler, and that work runs there one task at a time, in posting order.
 */
package com.dalmelia.wsdk.manuscript.utils;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * One background thread on which requests parse their responses.
 */
public class ThreadService {
    private static final ThreadService instance = new ThreadService();
    private final Handler httpHandler;

    private ThreadService() {
        HandlerThread thread = new HandlerThread("http");
        // The thread is started before getLooper is called, since its looper exists only once the
        // thread runs.
        thread.start();
        httpHandler = new Handler(thread.getLooper());
    }

    public static ThreadService getInstance() {
        return instance;
    }

    public Handler getHttpHandler() {
        return httpHandler;
    }
}
