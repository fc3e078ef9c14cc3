/*
 * Builds one shared lenient Gson instance on first use. Double-checked locking on the volatile
 * field means concurrent first callers still get the same object. It registers the project's
 * adapters for int, long, float and double values.
 */
package com.galletia.zsread.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public abstract class GsonProvider {
    public static volatile Gson gson;

    public static Gson getGson() {
        if (gson == null) {
            synchronized (GsonProvider.class) {
                if (gson == null) {
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.setLenient();
                    // Each adapter is registered for both the primitive and the boxed class
                    // because Gson matches adapters by exact type. Without this, an int field
                    // would not go through IntegerTypeAdapter.
                    gsonBuilder.registerTypeAdapter(int.class, new IntegerTypeAdapter());
                    gsonBuilder.registerTypeAdapter(Integer.class, new IntegerTypeAdapter());
                    gsonBuilder.registerTypeAdapter(double.class, new DoubleTypeAdapter());
                    gsonBuilder.registerTypeAdapter(Double.class, new DoubleTypeAdapter());
                    gsonBuilder.registerTypeAdapter(Long.class, new LongTypeAdapter());
                    gsonBuilder.registerTypeAdapter(long.class, new LongTypeAdapter());
                    gsonBuilder.registerTypeAdapter(Float.class, new FloatTypeAdapter());
                    gsonBuilder.registerTypeAdapter(float.class, new FloatTypeAdapter());
                    gson = gsonBuilder.create();
                }
            }
        }
        return gson;
    }
}
