/*
 * Exposes methods that page JavaScript can call through @JavascriptInterface, and passes some of
 * those calls to the host screen through one OnResultListener. The constructor casts the given
 * Context to Activity, so it must be given an Activity, and setListener returns the bridge so
 * calls can be chained. finishActivity reports event code 1 and executeAndroidJavaScript reports
 * code 2 along with the parsed bean. transmitExtraData answers with JSON built from the activity's
 * version code. While no listener is set, the reporting calls only log.
 */
package com.tornenor.tech.ui.activitys.webview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.bririvan.cc.common.callback.OnResultListener;
import com.bririvan.cc.common.utils.LogUtils;
import com.bririvan.cc.common.utils.SystemUtils;
import com.bririvan.cc.common.utils.codec.CodecUtils;
import com.google.gson.Gson;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewJsBridge {

    /**
     * WebviewActivity.onResult matches this value, as the literal 0, and hands the payload on to
     * its Handler.
     */
    public static final int EVENT_MESSAGE = 0;
    /**
     * WebviewActivity.onActivityResult reloads its initial URL when a result with this code comes
     * back with RESULT_OK.
     */
    public static final int REQUEST_CODE_REFRESH = 999;
    private static final int EVENT_FINISH = 1;
    private static final int EVENT_SCRIPT = 2;
    private Activity activity;
    private OnResultListener listener;

    public WebViewJsBridge(Context context) {
        // Passing a Context that is not an Activity, such as the application context, throws
        // ClassCastException here.
        this.activity = (Activity) context;
    }

    public WebViewJsBridge setListener(OnResultListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 关闭Activity
     */
    @JavascriptInterface
    public void finishActivity() {
        if (listener != null) {
            listener.onResult(EVENT_FINISH, null);
        }
    }

    /**
     * 传递全局公共变量
     */
    @JavascriptInterface
    public String transmitExtraData() {
        JSONObject jsonObject = new JSONObject();
        try {
            // If put fails, the page gets an empty string instead of a JSON object.
            jsonObject.put("versionCode", SystemUtils.getVersionCode(activity));
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return jsonObject.toString();
    }

    @JavascriptInterface
    public void actionMutual(String actionType) {
        try {
            if (!TextUtils.isEmpty(actionType)) {
                Gson gson = new Gson();
                // The argument goes through CodecUtils.decode before Gson parses it into a
                // JavaScriptBean. Any failure, such as malformed JSON, is caught below and only
                // printed.
                LogUtils.log("lsj", "actionMutual==" + CodecUtils.decode(actionType));

                JavaScriptBean javaScriptBean = gson.fromJson(CodecUtils.decode(actionType), JavaScriptBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public String transmitToken() {
        return "";
    }

    @JavascriptInterface
    public void executeAndroidJavaScript(String scriptInfo) {
        LogUtils.log("lsj", "executeAndroidJavaScript==" + scriptInfo);

        if (scriptInfo != null) {
            Gson gson = new Gson();
            try {
                // Unlike actionMutual, this parses the JSON as given, without CodecUtils.decode.
                // For an empty string Gson returns null, so the toString call below throws and the
                // catch logs it.
                WebViewScriptBean webViewScriptBean = gson.fromJson(scriptInfo, WebViewScriptBean.class);
                LogUtils.log("lsj", "scriptBean==" + webViewScriptBean.toString());
                if (webViewScriptBean.getParams() != null) {

                    for (Map.Entry<String, String> map : webViewScriptBean.getParams().entrySet()) {
                        // Logs each param key with the runtime class name of its value, or "null".
                        Log.e("lsj", "key==" + map.getKey() + "==" + (map.getValue() == null ? "null" : map.getValue().getClass().getName()));
                    }
                }
                if (listener != null) {
                    // The parsed bean reaches the listener under EVENT_SCRIPT only if parsing and
                    // logging succeeded.
                    listener.onResult(EVENT_SCRIPT, webViewScriptBean);
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.log("lsj", "Exception==" + e.getMessage());
            }
        }
    }

}
