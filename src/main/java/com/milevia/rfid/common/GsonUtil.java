/*
 * Wraps one shared Gson instance to turn objects into JSON, and JSON back into either a
 * string-keyed map or an instance of a given class.
 */
package com.milevia.rfid.common;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * JSON 转换工具：数字解析为 Double，数组为 ArrayList，对象为 Map
 */
public class GsonUtil {
    private static final Gson gson = new Gson();

    public static String BeanToJson(Object object) {
        return gson.toJson(object);
    }

    public static Map<String, Object> GsonToMaps(String json) {
        return gson.fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
    }

    public static <T> T GsonToBean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
