package com.example.android.alarm_system.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 根据泛型参数创建Presenter
 */
public class TUtil {

    /**
     * Creates an instance of the class given as generic argument i of o's superclass, or null
     * when there is none or it cannot be created.
     */
    public static <T> T getT(Object o, int i) {
        try {
            Type type = o.getClass().getGenericSuperclass();
            if (!(type instanceof ParameterizedType))
                return null;
            Type argument = ((ParameterizedType) type).getActualTypeArguments()[i];
            if (!(argument instanceof Class))
                return null;
            return ((Class<T>) argument).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
