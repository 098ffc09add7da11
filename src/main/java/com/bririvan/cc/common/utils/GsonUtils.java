/*
 * Builds a new Gson on each call whose Double serializer writes whole-number values without a
 * decimal part.
 */
package com.bririvan.cc.common.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class GsonUtils {
    public static Gson getGson() {
        GsonBuilder gsonb = new GsonBuilder();
        gsonb.registerTypeAdapter(Double.class, new JsonSerializer<Double>() {

            @Override
            public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
                // 3.0 equals its long value and is written as 3, while 3.5 stays 3.5; NaN and
                // values beyond long range fail the check and are written as doubles.
                if (src == src.longValue())
                    return new JsonPrimitive(src.longValue());
                return new JsonPrimitive(src);
            }
        } );
        Gson gson = gsonb.create();
        return gson;
    }
}
