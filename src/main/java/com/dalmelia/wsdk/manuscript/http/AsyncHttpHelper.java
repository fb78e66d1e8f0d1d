/*
 * Sends requests through one shared `OkHttpWrapper` and builds each request URL. The URL is the
 * base uri followed by the action, with app and device query parameters appended. `version` and
 * `machineType` are looked up once and cached on the singleton. Screen size is read again for
 * every URL.
 */
package com.dalmelia.wsdk.manuscript.http;

import android.net.Uri;
import android.text.TextUtils;

import com.loopj.android.http.TextHttpResponseHandler;
import com.dalmelia.wsdk.manuscript.utils.ContextUtils;
import com.dalmelia.wsdk.manuscript.utils.SysInfoUtils;

import java.util.Map;

public class AsyncHttpHelper {

    public OkHttpWrapper client = new OkHttpWrapper();
    private static AsyncHttpHelper instance;
    public String version;
    public String machineType;

    private AsyncHttpHelper() {
    }

    /**
     * Created on first call and reused afterwards.
     */
    public static AsyncHttpHelper getInstance() {
        if (instance == null) {
            instance = new AsyncHttpHelper();
        }
        return instance;
    }

    /**
     * Dispatches on all four `Method` values, so the handle always comes from the client call for
     * that verb.
     */
    public RequestHandle execute(Method method, String uri, String action, Map<String, Object> params, TextHttpResponseHandler handler) {
        RequestHandle handle = null;
        String url = handlePath(uri, action);
        switch (method) {
            case get:
                handle = client.get(url, params, handler);
                break;
            case post:
                handle = client.post(url, params, handler);
                break;
            case put:
                handle = client.put(url, params, handler);
                break;
            case delete:
                handle = client.delete(url, params, handler);
                break;
        }
        return handle;
    }

    String handlePath(String uri, String action) {
        return addSysInfoToUrl(uri + action);
    }

    String addSysInfoToUrl(String path) {
        // Looked up only while empty. After that, the cached value in this public field is used.
        if (TextUtils.isEmpty(version)) {
            version = SysInfoUtils.getVersionName(ContextUtils.getContext());
        }
        if (TextUtils.isEmpty(machineType)) {
            machineType = SysInfoUtils.getPhoneType();
        }
        StringBuilder url = new StringBuilder();
        // Only `version` and `machineType` are `Uri.encode`d. The other appended values and the
        // path itself are used as given.
        url.append("version=").append(Uri.encode(version));
        url.append("&machineType=").append(Uri.encode(machineType));
        url.append("&platform=").append(0);
        url.append("&fromChannel=").append("app");
        url.append("&appName=").append("wssgdq");
        url.append("&sw=").append(ContextUtils.getScreenSize()[0]);
        url.append("&sh=").append(ContextUtils.getScreenSize()[1]);
        // Picks the separator so existing queries are kept: "/list?page=2" becomes
        // "/list?page=2&version=…", while "/list" becomes "/list?version=…".
        if (path.contains("?")) {
            url.insert(0, "&");
        } else {
            url.insert(0, "?");
        }
        url.insert(0, path);
        return url.toString();
    }

    public enum Method {
        get, post, put, delete
    }
}
