/*
 * Static helpers that store and read typed values in the private SharedPreferences file named by
 * FILE_NAME. put picks the editor method from the value's runtime type, and get picks the reader
 * from the type of the default. Every write is committed synchronously, and each call opens its
 * own editor.
 */
package com.milevia.rfid.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Description:SharePreference 使用的工具类
 */

public class SharePreferenceUtils {
    /**
     * Every method in this class opens this same file.
     */
    public static final String FILE_NAME = "data";

    /**
     * 保存数据
     *
     * @param context 上下文对象
     * @param key     存入的键
     * @param value   存入的值
     */
    public static void put(Context context, String key, Object value) {
        // A fresh editor is taken on each call; its changes persist only once commit runs.
        SharedPreferences.Editor editor = getEditor(context);
        //数据类型判断
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type is stored as its toString text. For example, a Double 1.5 is stored
            // as "1.5", and get returns it only when given a String default. A null value throws
            // here.
            editor.putString(key, value.toString());
        }

        //提交保存数据
        editor.commit();
    }

    /**
     * 获取保存的数据
     *
     * @param context 上下文对象
     * @param key     存入的键
     * @param: defValue 默认值
     */
    public static Object get(Context context, String key, Object defValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        //数据类型判断
        if (defValue instanceof String) {
            // The type of defValue decides which getter runs. Reading a key with a default of a
            // different type than was stored makes SharedPreferences throw a ClassCastException.
            return sp.getString(key, (String) defValue);
        } else if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(key, (Float) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        }
        // Returned when defValue is null or of a type not handled above, even if the key exists.
        return null;
    }

    /**
     * 移除对应键值的数据
     *
     * @param: context 需要操作的上下文对象
     * @param: key 需要移除的数据对应的键
     */
    public static void remove(Context context, String key) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.remove(key);
        // commit writes synchronously; its boolean result is ignored.
        editor.commit();
    }


    /**
     * 检查是否已经存在对应的键值
     *
     * @param: context 上下文对象；key:键
     */
    public static boolean contains(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.contains(key);
    }


    /**
     * 清空Preference对象
     *
     * @param context 上下文对象
     */
    public static void clear(Context context) {
        SharedPreferences.Editor editor = getEditor(context);
        // Removes every key in this file, not only the keys written through this class.
        editor.clear();
        editor.commit();
    }


    /**
     * 返回编辑实例对象
     *
     * @param context 上下文对象
     */
    public static SharedPreferences.Editor getEditor(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        return sp.edit();
    }
}
