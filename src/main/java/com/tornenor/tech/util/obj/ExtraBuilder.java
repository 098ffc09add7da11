/*
 * Builds an Extra from a JSON object by reading cycle time, a location flag, transition, a report
 * string and two colour objects with red, green, blue and alpha; optInt and optString give 0 or ""
 * for missing keys.
 */
package com.tornenor.tech.util.obj;

import com.tornenor.tech.util.Tools;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtraBuilder extends JSONBuilder<Extra> {
    public ExtraBuilder() {
    }

    @Override
    public Extra build(JSONObject object) throws JSONException {
        Extra extra = new Extra();
        extra.cycleTime = object.optInt("cycle_time");
        extra.locationOn = object.optInt("loacation_on");

        extra.transition = object.optInt("transition");
        extra.report = object.optString("report");
        // Building also passes the report string to Tools.setReportHeader.
        Tools.setReportHeader(extra.report);
        // Both colour objects are dereferenced without a null check, so the input must contain
        // them or build throws NullPointerException.
        JSONObject backgroundColor = object.optJSONObject("background_color_rgb");
        extra.bgRed = backgroundColor.optInt("red");
        extra.bgGreen = backgroundColor.optInt("green");
        extra.bgBlue = backgroundColor.optInt("blue");
        // Alpha is scaled by 255, so input 1 gives 255 and 0 gives 0.
        extra.bgAlpha = backgroundColor.optInt("alpha") * 255;
        JSONObject textColor = object.optJSONObject("text_color_rgb");
        extra.fgRed = textColor.optInt("red");
        extra.fgGreen = textColor.optInt("green");
        extra.fgBlue = textColor.optInt("blue");
        extra.fgAlpha = textColor.optInt("alpha") * 255;
        return extra;
    }
}
