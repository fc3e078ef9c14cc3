/*
 * Lets Gson read float fields from loose JSON. Empty strings and the text "null" become 0f, and
 * other values go through getAsFloat. Unparsable text such as "abc" becomes a JsonSyntaxException.
 * Writing wraps the Float in a JsonPrimitive.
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
 * Gson 解析浮点数
 */
public class FloatTypeAdapter implements JsonSerializer, JsonDeserializer {
    @Override
    public final Object deserialize(JsonElement json, Type t, JsonDeserializationContext context) {
        try {
            // Elements with no string form make getAsString throw. That is ignored, so getAsFloat
            // decides the outcome.
            if (json.getAsString().equals("") || json.getAsString().equals("null")) {
                return 0f;
            }
        } catch (Exception ignore) {
        }
        try {
            return json.getAsFloat();
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public final JsonElement serialize(Object src, Type t, JsonSerializationContext context) {
        Float value = (Float) src;
        return new JsonPrimitive(value);
    }
}
