package com.tornenor.tech.ui.activitys.webview;

import java.io.Serializable;
import java.util.Map;

/**
 * Gson fills this from the JSON a page passes to executeAndroidJavaScript.
 */
public class WebViewScriptBean implements Serializable {

    private Map<String, String> params;

    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public String toString() {
        return "WebViewScriptBean{params=" + params + "}";
    }
}
