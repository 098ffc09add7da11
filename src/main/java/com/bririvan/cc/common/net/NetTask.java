/*
 * Describes one HTTP request for TaskManager. The setters fill in url, method, headers and params.
 * buildRequest turns these into an OkHttp Request, and parse maps the reply onto the given
 * Response subclass with Gson. failure maps a thrown error to an ErrorResponse with a user-facing
 * message. cancelled is volatile because it is written and read on different threads.
 */
package com.bririvan.cc.common.net;

import android.text.TextUtils;
import android.view.View;

import com.bririvan.cc.common.bean.ErrorResponse;
import com.bririvan.cc.common.bean.Response;
import com.bririvan.cc.common.utils.GsonUtils;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 一个网络请求：地址、方法、请求头、参数和返回的解析类型
 * 请求体为参数中的 encrypt（加密时），否则为 request
 */
public class NetTask {

    public enum NetMethod {
        NET_POST, NET_GET, NET_DELETE, NET_PUT
    }

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private String url;
    private Class<?> responseClass;
    private NetMethod method = NetMethod.NET_POST;
    /**
     * Adding the same name twice keeps only the last value; insertion order is kept.
     */
    private Map<String, String> headers = new LinkedHashMap<>();
    private Map<String, String> params;
    private View view;
    private volatile boolean cancelled;

    private NetTask(String url, Class<?> responseClass) {
        this.url = url;
        this.responseClass = responseClass;
    }

    public static NetTask create(String url, Class<?> responseClass) {
        return new NetTask(url, responseClass);
    }

    public NetTask setMethod(NetMethod method) {
        this.method = method;
        return this;
    }

    public NetTask addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public String getHeader(String name) {
        return headers.get(name);
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public void setView(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    /**
     * 取消后不再发送，已发送的结果也不再回调
     */
    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    Request buildRequest() {
        Request.Builder builder = new Request.Builder().url(url);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        switch (method) {
            case NET_GET:
                builder.get();
                break;
            case NET_DELETE:
                builder.delete(body());
                break;
            case NET_PUT:
                builder.put(body());
                break;
            default:
                builder.post(body());
                break;
        }
        return builder.build();
    }

    private RequestBody body() {
        String content = null;
        if (params != null) {
            // encrypt wins when both keys exist, so {encrypt: "x", request: "y"} sends x. An
            // encrypt key mapped to null gives an empty body and does not fall back to request.
            content = params.containsKey("encrypt") ? params.get("encrypt") : params.get("request");
        }
        // Missing params or a null value give an empty JSON-typed body, so POST, PUT and DELETE
        // never get a null body.
        return RequestBody.create(JSON, content == null ? "" : content);
    }

    /**
     * 解析服务端返回，失败时为 ErrorResponse
     */
    Response parse(okhttp3.Response response) throws IOException {
        // A status outside 200–299 becomes an ErrorResponse carrying the HTTP status message, or
        // the fixed text when that is empty. The body is not read.
        if (!response.isSuccessful()) {
            return new ErrorResponse(TextUtils.isEmpty(response.message()) ? "request failed !" : response.message());
        }
        String json = response.body() == null ? null : response.body().string();
        if (TextUtils.isEmpty(json)) {
            return new ErrorResponse("no data return");
        }
        try {
            // responseClass must be Response or a subclass. Otherwise the cast throws inside the
            // try, and the result is the parse error.
            Response result = (Response) GsonUtils.getGson().fromJson(json, responseClass);
            return result == null ? new ErrorResponse("no data return") : result;
        } catch (Exception e) {
            e.printStackTrace();
            return new ErrorResponse("parseResponse error");
        }
    }

    /**
     * TaskManager also routes exceptions from buildRequest and parse here. Anything other than the
     * three network types gets the last, generic message.
     */
    static Response failure(Throwable t) {
        if (t instanceof SocketTimeoutException) {
            return new ErrorResponse("请求超时!");
        } else if (t instanceof ConnectException || t instanceof UnknownHostException) {
            return new ErrorResponse("网络连接异常，请检查您的网络!");
        }
        return new ErrorResponse("网络繁忙，请稍后再试!");
    }
}
