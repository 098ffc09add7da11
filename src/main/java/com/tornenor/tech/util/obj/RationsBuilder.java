/*
 * Maps one JSON object onto a new Ration field by field; missing keys leave strings empty and
 * numbers 0 through optString and optInt.
 */
package com.tornenor.tech.util.obj;

import org.json.JSONException;
import org.json.JSONObject;

public class RationsBuilder extends JSONBuilder<Ration> {
    public RationsBuilder() {
    }

    @Override
    public Ration build(JSONObject object) throws JSONException {
        Ration ration = new Ration();
        ration.nid = object.optString("nid");
        ration.type = object.optInt("type");
        // The name is read from the key "nname".
        ration.name = object.optString("nname");
        ration.weight = object.optInt("weight");
        ration.priority = object.optInt("priority");
        ration.key = object.optString("key");
        ration.key2 = object.optString("key2");
        ration.key3 = object.optString("key3");
        ration.logo = object.optString("logo");
        return ration;
    }
}
