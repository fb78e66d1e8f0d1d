package com.dalmelia.wsdk.manuscript.http;

public class UrlConfig {

    public static class Url {
        // Set with -Dapi.url; the default is the replacement server on this machine's loopback.
        public static final String Api = System.getProperty("api.url", "http://127.0.0.1:18731");
    }
}
