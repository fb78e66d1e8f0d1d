/*
 * Parses a JSON success body and returns its `data` field, converted to the class that
 * `ReflectUtils.getGenericType` gives for this request at index 0.
 */
package com.dalmelia.wsdk.manuscript.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public abstract class BaseRequest<Result> extends AbsHttpRequest<Result> {


    public BaseRequest(Context context) {
        super(context);
    }

    @Override
    protected Result parse(String responseString) {
        // A non-JSON body makes `parseObject` throw. A body with no `data` key yields a null
        // result. The exception case reaches `requestSuccess`, which reports it as a failure.
        Class type = ReflectUtils.getGenericType(this, 0);
        JSONObject json = JSON.parseObject(responseString);
        return (Result) json.getObject("data", type);
    }

}
