/*
 * Declares a multipart POST to the MyUploadServlet path, resolved against the Retrofit base URL.
 * The text values go into the query string through QueryMap, and each fileMaps entry becomes a
 * form part named by its key.
 */
package com.bririvan.cc.common.net.upload;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;

public interface UploadService {
    @Multipart
    @POST("MyUploadServlet")
    Call<ResponseBody> upload(@QueryMap Map<String, String> parts, @PartMap Map<String, RequestBody> fileMaps);
}
