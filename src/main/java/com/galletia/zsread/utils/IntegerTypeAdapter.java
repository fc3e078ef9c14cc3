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
 * Gson 解析整数
 */
public class IntegerTypeAdapter implements JsonSerializer, JsonDeserializer {
    @Override
    public final Object deserialize(JsonElement json, Type t, JsonDeserializationContext context) {
        try {
            // Empty text or the string "null" becomes 0; if getAsString throws, the value goes on
            // to parsing.
            if (json.getAsString().equals("") || json.getAsString().equals("null")) {
                return 0;
            }
        } catch (Exception ignore) {
        }
        try {
            return json.getAsInt();
        } catch (NumberFormatException e) {
            // Unparseable text such as "abc" surfaces as JsonSyntaxException.
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public final JsonElement serialize(Object src, Type t, JsonSerializationContext context) {
        Integer value = (Integer) src;
        return new JsonPrimitive(value);
    }
}
