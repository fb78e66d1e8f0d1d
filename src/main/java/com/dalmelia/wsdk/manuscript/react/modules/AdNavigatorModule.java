package com.dalmelia.wsdk.manuscript.react.modules;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.dalmelia.wsdk.manuscript.react.MainActivity;

public class AdNavigatorModule extends ReactContextBaseJavaModule {

    public AdNavigatorModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    public String getName() {
        return "AdNavigator";
    }

    @ReactMethod
    public void loadRewardVideoAd(String codeId,int width,int height) {
        // The static reference is read once so that the check and the call use the same instance.
        // With no live MainActivity the request is dropped and JS is not told.
        MainActivity mainInstant = MainActivity.mainInstant;
        if(mainInstant!=null){
            mainInstant.loadRewardVideoAd("102283812");
        }
    }

    @ReactMethod
    public void playRewardVideoAd(String codeId,int width,int height) {
        MainActivity mainInstant = MainActivity.mainInstant;
        if(mainInstant!=null){
            mainInstant.showRewardAd(codeId,width,height);
        }
    }
}
