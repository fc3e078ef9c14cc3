/*
 * Lets Gson read long fields from loose JSON. An empty string or the text "null" becomes 0L, and
 * anything else goes through getAsLong, whose NumberFormatException is rethrown as
 * JsonSyntaxException. Serializing casts the value to Long and wraps it in a JsonPrimitive.
 */
package com.galletia.zsread.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * Gson 解析 Long 长整数型数据
 */
public class LongTypeAdapter implements JsonSerializer, JsonDeserializer {
    @Override
    public final Object deserialize(JsonElement json, Type t, JsonDeserializationContext context) {
        try {
            // getAsString throws for elements with no string form, and the catch lets getAsLong
            // handle those instead.
            if (json.getAsString().equals("") || json.getAsString().equals("null")) {
                return 0L;
            }
        } catch (Exception ignore) {
        }
        try {
            return json.getAsLong();
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public final JsonElement serialize(Object src, Type t, JsonSerializationContext context) {
        Long value = (Long) src;
        return new JsonPrimitive(value);
    }
}
