/*
 * Routes all JSON conversion through the single Gson that getGson picks. A Gson stored under
 * delegateGson in the cache always wins. Otherwise a default instance is built on first use and
 * kept under defaultGson; it writes nulls and leaves HTML characters unescaped.
 */
package com.lorretec;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * GSON Utils
 * <p>new GsonBuilder()
 *                     .serializeNulls()
 *                     .disableHtmlEscaping()
 *                     .create();</p>
 */
public abstract class GsonUtils {

    public static final ConcurrentHashMap<String, Gson> gsonCache = new ConcurrentHashMap<>();

    public static Object fromJsonClass(String json, Class cls) {
        return getGson().fromJson(json, cls);
    }
    public static Object fromJsonType(String json, Type type) {
        return getGson().fromJson(json, type);
    }
    /**
     * Two threads may both build the default on first use; the later put replaces the earlier one,
     * and both instances are configured the same way.
     */
    public static Gson getGson() {
        Gson delegate = gsonCache.get("delegateGson");
        if (delegate != null) {
            return delegate;
        }
        Gson result = gsonCache.get("defaultGson");
        if (result == null) {
            Gson gson = new GsonBuilder()
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            gsonCache.put("defaultGson", gson);
            result = gson;
        }
        return result;
    }

    /**
     * listTypeOf(String.class) gives the type of List<String>, for use with fromJsonType.
     */
    public static Type listTypeOf(Type type) {
        return TypeToken.getParameterized(List.class, type).getType();
    }

    public static String toJson(Object obj) {
        return getGson().toJson(obj);
    }
    
}
