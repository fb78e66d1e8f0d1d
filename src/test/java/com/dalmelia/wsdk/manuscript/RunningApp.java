/*
 * A test harness that launches MainActivity through Robolectric and takes the React context from
 * the application's host. It records each event sent to JS, grouped by event name. Tests then
 * fetch native modules by their JS name, read recorded payloads, and call idle to run posted
 * main-thread work.
 */
package com.dalmelia.wsdk.manuscript;

import com.dalmelia.wsdk.manuscript.react.MainActivity;
import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactContext;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The launcher activity started from the manifest, and the JS side of its React context. */
public class RunningApp {
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    public final ReactContext context;
    /**
     * Event name mapped to its payloads in arrival order, filled by the listener added in the
     * constructor.
     */
    private final Map<String, List<Object>> events = new HashMap<>();

    private RunningApp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        context = ((ReactApplication) activity.getApplication()).getReactNativeHost()
                .getReactInstanceManager().getCurrentReactContext();
        // args[0] is taken as the event name and args[1] as the payload. Events sent before this
        // line are not recorded.
        context.addEventListener(args -> events((String) args[0]).add(args[1]));
    }

    public static RunningApp start() {
        return new RunningApp();
    }

    /** The module JS reaches as NativeModules[name]. */
    @SuppressWarnings("unchecked")
    public <T extends NativeModule> T module(String name) {
        // The unchecked cast fails only where the caller assigns the result, if the module under
        // that name is of another type.
        return (T) context.getNativeModule(name);
    }

    /** Payloads emitted through RCTDeviceEventEmitter with that name since start. */
    public List<Object> events(String name) {
        // An unknown name gets a new empty list that later events fill, so a caller may hold the
        // list before anything is sent.
        return events.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public static void idle() {
        // Runs the tasks queued on the main looper, such as callbacks posted from background
        // threads.
        ShadowLooper.idleMainLooper();
    }
}
