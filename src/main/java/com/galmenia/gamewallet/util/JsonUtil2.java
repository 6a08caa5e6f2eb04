/*
 * Routes every static call through one shared JsonUtil instance, so callers need no instance of
 * their own.
 */
package com.galmenia.gamewallet.util;

import java.lang.reflect.Type;

/**
 * Static form of JsonUtil: the same naming by @JsonName, and fields without it are left out.
 */
public class JsonUtil2 {

    private static final JsonUtil JSON = new JsonUtil();

    public static String toJson(Object object) {
        return JSON.toJson(object);
    }

    public static <T> T fromJson(String jsonString, Class<T> clazz) {
        return JSON.fromJson(jsonString, clazz);
    }

    /**
     * The Type overload serves generic targets such as List<AppInfo>, which a Class object cannot
     * express.
     */
    public static <T> T fromJson(String jsonString, Type type) {
        return JSON.fromJsonType(jsonString, type);
    }
}
