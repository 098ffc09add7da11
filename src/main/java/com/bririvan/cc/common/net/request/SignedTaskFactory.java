/*
 * Turns request parameters into a signed NetTask. It fills in subclass parameters, resolves path
 * placeholders and a query string from JSON entries, optionally encrypts the request body, and
 * adds an MD5 hex sign header. The signed text is the resolved relative URL, then either the
 * sorted body fields or the encrypted payload, then six header values set in prepareTask.
 * Subclasses supply prepareParams, prepareTask and getKey; all other steps are private and run in
 * a fixed order inside buildTask.
 */
package com.bririvan.cc.common.net.request;

import static com.bririvan.cc.common.net.request.BaseRequest.ENCRYPT;
import static com.bririvan.cc.common.net.request.BaseRequest.PATH;
import static com.bririvan.cc.common.net.request.BaseRequest.QUERY;
import static com.bririvan.cc.common.net.request.BaseRequest.REQUEST;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bririvan.cc.common.net.NetTask;
import com.bririvan.cc.common.utils.GsonUtils;
import com.bririvan.cc.common.utils.LogUtils;
import com.bririvan.cc.common.utils.crypto.EncryptUtils;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签名请求构造器
 */
public abstract class SignedTaskFactory implements TaskFactory {

    public Context context;

    public SignedTaskFactory(Context context) {
        this.context = context;
    }

    @Override
    public NetTask createTask(String host, Map<String, String> params, String path, Class<?> cls, NetTask.NetMethod method, boolean encrypt, View view) {
        return buildTask(host, params, path, cls, method, encrypt, view);
    }

    /**
     * 创建任务
     *
     * @param path    对接方法名
     * @return NetTask
     */
    private NetTask buildTask(String host, Map<String, String> params, String path, Class<?> cls, NetTask.NetMethod method, boolean encrypt, View view) {
        // Order matters. prepareParams runs first so subclass entries can feed the URL and
        // signature. prepareTask must set the headers before sign reads them. Encryption must
        // precede sign, because the sign source switches to the ENCRYPT entry once it exists.
        prepareParams(params);
        String url = buildUrl(TextUtils.isEmpty(path) ? host : path, params);
        NetTask task = NetTask.create(TextUtils.isEmpty(path) ? url : host + url, cls).setMethod(method);
        prepareTask(task);
        if (encrypt) {
            encryptRequest(params);
        }
        sign(task, params, url);
        task.setParams(params);
        task.setView(view);
        return task;
    }

    /**
     * 请求签名处理
     */
    private void sign(NetTask task, Map<String, String> params, String url) {
        // The header values are concatenated without separators in this fixed order, so changing
        // the order or a header name changes every signature.
        String signSource = url + buildSignSource(params);
        signSource += task.getHeader("timestamp");
        signSource += task.getHeader("deviceNo");
        signSource += task.getHeader("platform");
        signSource += task.getHeader("clientVersion");
        signSource += task.getHeader("channel");
        signSource += task.getHeader("token");
        signSource = md5(TextUtils.isEmpty(signSource) ? "" : signSource);
        LogUtils.log("bririvan", "sign end = " + signSource);
        task.addHeader("sign", signSource);
    }

    /**
     * 请求参数构建
     *
     * @param url    path
     * @param params 请求参数
     * @return url
     */
    private static String buildUrl(String url, Map<String, String> params) {
        // A malformed PATH or QUERY value throws into the catch below, which ends processing and
        // returns the url as built so far.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        JSONObject json = null;
        try {
            if (params != null) {
                if (params.containsKey(PATH)) {
                    String paramJson = params.get(PATH);
                    if (!TextUtils.isEmpty(paramJson)) {
                        json = new JSONObject(paramJson);
                        url = replacePathParams(json, url);
                    }
                }
                if (params.containsKey(QUERY)) {
                    String paramJson = params.get(QUERY);
                    json = new JSONObject(paramJson);
                    url = appendQuery(json, url);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * 构建query拼接
     *
     * @return url query
     */
    private static String appendQuery(JSONObject json, String url) {
        // Each key becomes key=value&, and the trailing & is dropped, in the order the JSONObject
        // iterates its keys. For example, {"page":"2"} on "list" gives "list?page=2". An empty
        // object leaves the url unchanged, with no "?" added.
        Iterator<String> iterator = json.keys();
        StringBuffer query = new StringBuffer();
        while (iterator.hasNext()) {
            String key = iterator.next();
            try {
                String value = json.getString(key);
                query.append(key);
                query.append("=");
                query.append(value);
                query.append("&");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if(query.length()>0) {
            url += ("?" + query.substring(0, query.length() - 1));
        }
        return url;
    }

    /**
     * 替换path中的参数
     *
     * @return url
     */
    private static String replacePathParams(JSONObject json, String url) {
        // Every {name} placeholder is replaced by the string stored under name in the PATH JSON. A
        // name missing from the JSON is logged and left in place.
        Matcher matcher = Pattern.compile("\\{([^\\}]+)\\}").matcher(url);
        while (matcher.find()) {
            String g = matcher.group(1);
            try {
                String res = json.getString(g);
                url = url.replace("{" + g + "}", res);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return url;
    }

    private void encryptRequest(Map<String, String> params) {
        String encryptRequest;
        try {
            // The REQUEST JSON is encrypted with the subclass key and stored as
            // {"encrypt":"<ciphertext>"} under ENCRYPT, while REQUEST stays in the map. If
            // encryption throws, nothing is added and signing falls back to REQUEST.
            encryptRequest = EncryptUtils.encrypt(params.get(REQUEST), getKey());
            JSONObject encryptJson = new JSONObject();
            try {
                encryptJson.put(ENCRYPT, encryptRequest);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            params.put(ENCRYPT, encryptJson.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract void prepareTask(NetTask task);

    protected abstract void prepareParams(Map<String, String> params);

    private static String buildSignSource(Map<String, String> params) {
        String signSource = "";
        if (params == null || params.isEmpty()) {
            return signSource;
        }
        StringBuilder sb = new StringBuilder();
        // With an ENCRYPT entry the source is just "encrypt=<ciphertext>", and REQUEST is ignored;
        // if that entry is not valid JSON, the source is empty.
        if (params.containsKey(ENCRYPT)) {
            String encrypt = params.get(ENCRYPT);
            try {
                JSONObject json = new JSONObject(encrypt);
                encrypt = json.getString(ENCRYPT);
                return ENCRYPT + "=" + encrypt;
            } catch (JSONException e) {
                e.printStackTrace();
                return signSource;
            }
        }
        String request = params.get(REQUEST);
        if (TextUtils.isEmpty(request)) {
            return "";
        }
        // Any parse error leaves the source empty, because signSource is assigned only after the
        // loop finishes.
        try {
            TypeToken<TreeMap<String, Object>> token = new TypeToken<TreeMap<String, Object>>() {
            };
            // Parsing into a TreeMap sorts fields by key, so {"b":"y","a":"x"} gives "a=x&b=y".
            // Nested objects are written back as JSON. Values of any other unlisted type, such as
            // arrays or null, contribute only "key=".
            TreeMap<String, Object> map = GsonUtils.getGson().fromJson(request, token.getType());
            if (!map.isEmpty()) {
                for (Map.Entry<String, Object> kv : map.entrySet()) {
                    sb.append(kv.getKey()).append("=");
                    Object object = kv.getValue();
                    if (object instanceof String) {
                        sb.append((String) object);
                    } else if (object instanceof Integer) {
                        sb.append((Integer) object);
                    } else if (object instanceof Float) {
                        sb.append((Float) object);
                    } else if (object instanceof Double) {
                        sb.append((Double) object);
                    } else if (object instanceof Boolean) {
                        sb.append((Boolean) object);
                    } else if (object instanceof Map) {
                        Map m = (Map) object;
                        sb.append(GsonUtils.getGson().toJson(m));
                    }
                    sb.append("&");
                }
                signSource = sb.substring(0, sb.length() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signSource;
    }

    private static String md5(String string) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }
        // Each digest byte becomes two hex digits, with values below 0x10 padded by a leading 0
        // (byte 0x0a gives "0a"), so the 16-byte digest yields 32 lowercase characters.
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            if ((b & 0xFF) < 0x10) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString().toLowerCase();
    }

    protected abstract String getKey();
}
