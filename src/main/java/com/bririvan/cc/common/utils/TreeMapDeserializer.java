/*
 * Turns a JSON object into a TreeMap for Gson, so its keys come back in sorted string order.
 * Values are kept as raw JsonElement trees; nested objects and arrays are not converted.
 */
package com.bririvan.cc.common.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class TreeMapDeserializer implements JsonDeserializer<Object> {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        // typeOfT and context are passed on but not used, so the result is a TreeMap whatever type
        // the deserializer is registered for.
        return toTreeMap(json, typeOfT, context);

    }

    public TreeMap<String,Object> toTreeMap(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        TreeMap<String,Object> map= new TreeMap<String,Object>();
        // getAsJsonObject throws IllegalStateException for arrays, primitives and JSON null, so
        // only objects can be read.
        JsonObject jsonObj=json.getAsJsonObject();
        Set<Map.Entry<String, JsonElement>> entrySet = jsonObj.entrySet();

        for (Map.Entry<String, JsonElement>  entry: entrySet) {
            // A JsonObject has unique keys, and the TreeMap orders them by String.compareTo, so
            // "B" sorts before "a".
            map.put(entry.getKey(), entry.getValue());
        }

        return map;
    }
}
