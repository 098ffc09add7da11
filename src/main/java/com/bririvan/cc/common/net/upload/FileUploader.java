/*
 * Sends multipart uploads through the shared UploadApi and reports each result to a
 * ResponseCallback, tagged with the caller's request code. The single-file and file-list overloads
 * wrap each existing file in a ProgressRequestBody keyed for a multipart filename. Those overloads
 * and direct callers all meet in the map-based overload, which enqueues the call. Replies are
 * decoded with Gson into Response objects, and transport failures are mapped to ErrorResponse
 * messages. The callback lives on the singleton, so setCallback has to be called before upload.
 */
package com.bririvan.cc.common.net.upload;

import android.support.annotation.NonNull;
import android.util.Log;

import com.bririvan.cc.common.bean.ErrorResponse;
import com.bririvan.cc.common.bean.OkResponse;
import com.bririvan.cc.common.bean.Response;
import com.bririvan.cc.common.utils.LogUtils;
import com.google.gson.Gson;

import java.io.File;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * 文件上传
 */

public class FileUploader {

    /**
     * Read when a reply arrives, not when upload is called, so the latest setCallback receives the
     * results of every request still pending.
     */
    private ResponseCallback callback;

    /**
     * Returns the static instance field, which is this object only when it was obtained from
     * getInstance.
     */
    public FileUploader setCallback(ResponseCallback callback) {
        this.callback = callback;
        return instance;
    }

    private static FileUploader instance;

    public static FileUploader getInstance() {
        if (instance == null) {
            instance = new FileUploader();
        }
        return instance;
    }

    /**
     * A null file gives an empty list, so the request then carries only the text parts; reqParam
     * is passed on as the headers map.
     */
    public<T> void upload(int requestCode, String url,
                          String key, Map<String, String> parts,
                          File file,
                          ProgressListener listener,
                          Map<String,String> reqParam,
                          final Class<T> responseClass){
        List<File> fileList = new ArrayList<>();
        if (file != null)
            fileList.add(file);
        upload(requestCode,url,key,parts,fileList,listener,reqParam,responseClass);
    }

    /**
     * All files go under the same form-field key before delegating to the map-based overload.
     */
    public <T> void upload(int requestCode,String url,
                           String key, Map<String, String> parts,
                           List<File> fileList,
                           ProgressListener listener,
                           Map<String,String> headers,
                           final Class<T> responseClass) {
        Map<String, RequestBody> fileMaps = buildFileParts(key,fileList,listener);
        upload(requestCode, url,parts,fileMaps,headers,responseClass);

    }

    /**
     * requestCode is final so the anonymous callback can hand it back with the result; parts and
     * headers go to UploadApi unchanged.
     */
    public <T> void upload(final int requestCode,String url,
                           Map<String, String> partsMap,
                           Map<String, RequestBody> fileMaps,
                           Map<String,String> headers,
                           final Class<T> responseClass){
        LogUtils.info("url=="+url);
        // enqueue runs the call asynchronously, and on Android Retrofit delivers onResponse and
        // onFailure on the main thread by default.
        ApiClient.getInstance().getUploadService().
                upload(url,partsMap,fileMaps,headers)
                .enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                // Every HTTP reply, including non-2xx ones, reaches the callback as a Response;
                // the callback is skipped only when none is set.
                Response responseData = parseResponse(response);
                if (callback !=null){
                    callback.onResponse(requestCode,responseData);
                }
            }
            // A null reply or empty body gives an ErrorResponse, a non-2xx status gives an
            // ErrorResponse with the HTTP reason phrase, and a 2xx body is decoded as
            // responseClass, or as OkResponse when responseClass is null.
            private Response parseResponse(retrofit2.Response<ResponseBody> response){
                Response parsedResponse = null;
                if (response == null){
                    parsedResponse = new ErrorResponse("request failed !");
                } else {
                    if (response.isSuccessful()) {
                        ResponseBody responseBody = response.body();
                        try {
                            if (responseBody == null) {
                                parsedResponse = new ErrorResponse("no data return");
                            } else {
                                // bytes() reads the whole body into memory and closes it; new
                                // String uses the platform default charset.
                                String jsonString = new String(responseBody.bytes());
                                Log.e("xkq","parseResponse == "+ jsonString);
                                Gson gson = new Gson();
                                if (responseClass == null) {
                                    parsedResponse = gson.fromJson(jsonString, OkResponse.class);
                                } else {
                                    // The cast needs responseClass to be a Response subtype;
                                    // otherwise the ClassCastException is caught below and
                                    // reported as a parse error.
                                    parsedResponse = (Response) gson.fromJson(jsonString, responseClass);
                                }
                                // Gson returns null for an empty or whitespace-only string, so an
                                // empty 2xx body is reported as an OkResponse carrying a fixed
                                // success message.
                                if (parsedResponse == null) {
                                    parsedResponse = new OkResponse();
                                    parsedResponse.setErrorMessage("上传成功！");
                                }
                            }
                        } catch (Exception e) {
                            // Any IO or JSON error while reading the body becomes a generic
                            // ErrorResponse, so the callback still fires.
                            LogUtils.error("parseResponse error", e);
                            e.printStackTrace();
                            parsedResponse = new ErrorResponse("parseResponse error");
                        }
                    } else {
                        // message() is the HTTP reason phrase, which can be empty over HTTP/2.
                        parsedResponse = new ErrorResponse(response.message());
                    }
                }
                return  parsedResponse;
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Response errorResponse = null;
                // Timeouts, connection failures and runtime exceptions get their own message. Any
                // other throwable reaches the callback as a generic ErrorResponse.
                if (t instanceof SocketTimeoutException){
                    errorResponse = new ErrorResponse("请求超时!");
                } else if (t instanceof ConnectException){
                    errorResponse = new ErrorResponse("网络连接异常，请检查您的网络!");
                } else if (t instanceof RuntimeException) {
                    errorResponse = new ErrorResponse("网络繁忙，请稍后再试!");
                } else {
                    errorResponse = new ErrorResponse("request failed !");
                }
                if (callback !=null){
                    callback.onResponse(requestCode,errorResponse);
                }
            }

        });
    }
    @NonNull
    private static Map<String, RequestBody> buildFileParts(String key, List<File> fileList, ProgressListener listener) {
        // Each key embeds the filename: key avatar and file a.png give avatar"; filename="a.png,
        // which the part-map header wraps in quotes as name="avatar"; filename="a.png". Two files
        // with the same name map to one key, so only the last one is kept.
        Map<String, RequestBody> fileMaps = new HashMap<>();
        if (fileList!=null&&!fileList.isEmpty()){
            for (File imgFile:fileList) {
                // Files that do not exist are skipped without notice, so the returned map can be
                // empty.
                if (imgFile.exists()) {
                    ProgressRequestBody photoPart = createFilePart(imgFile, listener);
                    fileMaps.put(key+ "\"; filename=\"" + imgFile.getName(), photoPart);
                }
            }
        }
        return fileMaps;
    }
    private static ProgressRequestBody createFilePart(File imgFile, ProgressListener listener) {
        // Every part gets the same listener, so with several files their progress arrives on one
        // listener, each call carrying that file's own total.
        ProgressRequestBody photoPart = new ProgressRequestBody(imgFile, listener);
        return photoPart;
    }

    /**
     * Receives every outcome, success or failure, with the request code given to upload, so one
     * callback can tell concurrent uploads apart.
     */
    public interface ResponseCallback{
        void onResponse(int requestCode,Response response);
    }
}
