// Stand-in for React Native (com.facebook.react), whose JS engine and bridge are native libraries
// that can't load on the JVM: the context modules live in. The JS side reaches
// modules by name and listens to the events sent through RCTDeviceEventEmitter.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReactContext extends ContextWrapper {
    private final Map<String, NativeModule> mModules = new LinkedHashMap<>();
    private final List<Callback> mListeners = new ArrayList<>();
    private Activity mCurrentActivity;
    private String mAppKey;
    private final DeviceEventManagerModule.RCTDeviceEventEmitter mEmitter = (eventName, data) -> {
        for (Callback listener : mListeners) {
            listener.invoke(eventName, data);
        }
    };

    public ReactContext(Context base) {
        super(base);
    }

    public void addNativeModules(List<NativeModule> modules) {
        for (NativeModule module : modules) {
            mModules.put(module.getName(), module);
        }
    }

    /** JS's NativeModules[name]. */
    public NativeModule getNativeModule(String name) {
        return mModules.get(name);
    }

    public Collection<NativeModule> getNativeModules() {
        return mModules.values();
    }

    /** JS's AppRegistry.runApplication: the component the JS side shows. */
    public void runApplication(String appKey) {
        mAppKey = appKey;
    }

    public String getAppKey() {
        return mAppKey;
    }

    /** JS side: the listener gets (eventName, data) for every event emitted. */
    public void addEventListener(Callback listener) {
        mListeners.add(listener);
    }

    public <T> T getJSModule(Class<T> jsInterface) {
        return jsInterface.cast(mEmitter);
    }

    public void setCurrentActivity(Activity activity) {
        mCurrentActivity = activity;
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }
}
