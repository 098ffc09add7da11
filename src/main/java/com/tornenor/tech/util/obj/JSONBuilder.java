/*
 * Base for builders that turn one JSONObject into a value of type T.
 */
package com.tornenor.tech.util.obj;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JSONBuilder<T> {
    public JSONBuilder() {
    }

    public abstract T build(JSONObject object) throws JSONException;
}
