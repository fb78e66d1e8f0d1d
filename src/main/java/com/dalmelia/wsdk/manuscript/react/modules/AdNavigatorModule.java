/*
 * Exposes reward-video ad loading and playback to JavaScript under the name "AdNavigator" by
 * forwarding each call to the static MainActivity instance. Both methods do nothing when that
 * instance is null, and JavaScript receives no error in that case.
 */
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
        MainActivity mainInstance = MainActivity.mainInstance;
        if(mainInstance!=null){
            // Loads the ad using a fixed id string rather than the arguments passed to this
            // method.
            mainInstance.loadRewardVideoAd("102283812");
        }
    }

    @ReactMethod
    public void playRewardVideoAd(String id,int adType,int adTypeFrom) {
        MainActivity mainInstance = MainActivity.mainInstance;
        if(mainInstance!=null){
            // All three JavaScript arguments pass unchanged to showRewardAd.
            mainInstance.showRewardAd(id,adType,adTypeFrom);
        }
    }
}
