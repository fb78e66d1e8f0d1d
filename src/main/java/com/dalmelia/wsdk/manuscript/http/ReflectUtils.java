package com.dalmelia.wsdk.manuscript.http;

import java.lang.reflect.ParameterizedType;

public class ReflectUtils {

    /**
     * The class given at index among the type arguments of the object's generic superclass.
     */
    public static Class getGenericType(Object object, int index) {
        ParameterizedType type = (ParameterizedType) object.getClass().getGenericSuperclass();
        return (Class) type.getActualTypeArguments()[index];
    }
}
