/*
 * Retrofit interface for one multipart POST to a full URL given per call. Entries of both part
 * maps become form parts, header map entries become request headers, and the raw body is returned.
 */
package com.bririvan.cc.common.net;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

/**
 * 文件上传接口
 */
public interface UploadApi {

    @Multipart
    @POST
    Call<ResponseBody> upload(@Url String url, @PartMap Map<String, String> parts,
                              @PartMap Map<String, RequestBody> fileParts, @HeaderMap Map<String, String> headers);
}
