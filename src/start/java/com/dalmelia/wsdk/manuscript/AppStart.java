/*
 * Starts the app under Robolectric next to a local API server that serves a temporary image
 * directory. It prints what came up: the application class, the launcher activity and whether
 * React holds it as current, the React app key, whether the ad SDK's config has loaded, the API
 * url, and each native module JS can call. The server stops in finally even if startup throws.
 */
package com.dalmelia.wsdk.manuscript;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.dalmelia.wsdk.manuscript.http.UrlConfig;
import com.dalmelia.wsdk.manuscript.react.MainActivity;
import com.dalmelia.wsdk.manuscript.server.ApiServer;
import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/**
 * The start command (README): Android under Robolectric creates AppApplication and the manifest's
 * launcher activity, with the replacement API server on loopback; prints what the app shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // An empty temporary directory for the server's image files; nothing is put in it here.
        File images = Files.createTempDirectory("images").toFile();
        ApiServer server = ApiServer.start(images);
        try {
            // setup() takes the launcher through create, start, post-create, resume and visible
            // before the React context is read.
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            ReactContext js = ((ReactApplication) activity.getApplication()).getReactNativeHost()
                    .getReactInstanceManager().getCurrentReactContext();
            System.out.println("application:     " + activity.getApplication().getClass().getName());
            // True when React's current activity is this very launcher instance.
            System.out.println("launcher:        " + activity.getClass().getName() + " (resumed: " + (js.getCurrentActivity() == activity) + ")");
            System.out.println("main component:  " + js.getAppKey());
            System.out.println("ad SDK started:  " + GMMediationAdSdk.configLoadSuccess() + " (waits for the user agreement)");
            System.out.println("API server:      " + UrlConfig.Url.Api);
            System.out.println("native modules the JS side can call:");
            // One line per module: the name JS uses, then the Java class's simple name.
            for (NativeModule module : js.getNativeModules()) {
                System.out.println("  NativeModules." + module.getName() + "  (" + module.getClass().getSimpleName() + ")");
            }
        } finally {
            // In finally, so the server stops even when startup or printing throws.
            server.stop();
        }
    }
}
