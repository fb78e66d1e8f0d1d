/*
 * Starts a Ping++ payment from JavaScript as "Pay", then resolves the JavaScript promise when
 * other code calls paySucceed on the static instance. The constructor registers itself as that
 * instance, and toPayClient stores the promise. paySucceed must come after toPayClient, and a
 * newer toPayClient call replaces any pending promise.
 */
package com.dalmelia.wsdk.manuscript.react.modules;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.pingplusplus.android.Pingpp;

public class PayModule extends ReactContextBaseJavaModule {
    static PayModule instance;
    private Promise mPromise;

    public static PayModule getInstance() {return instance;}

    public PayModule(ReactApplicationContext reactContext) {
        super(reactContext);
        instance = this;
    }

    @Override
    public String getName() {
        return "Pay";
    }

    /**
     *  Ping++ 唤起支付
     * @param charge
     */
    @ReactMethod
    public void toPayClient(String charge,Promise promise) {
        this.mPromise = promise;

        Pingpp.createPayment(getCurrentActivity(), charge);
    }

    public void paySucceed(String result){
        try{
            // An exception here, such as when no payment has stored a promise yet, is ignored.
            mPromise.resolve(result);
        }catch (Exception e){
        }
    }

}
