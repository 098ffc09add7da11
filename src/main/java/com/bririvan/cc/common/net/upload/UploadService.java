package com.bririvan.cc.common.net.upload;

import a.b.l;
import a.b.o;
import a.b.r;
import a.b.u;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * ApiClient never creates this interface; FileUploader calls UploadApi instead.
 */
public interface UploadService {
    @l
    @o(a = "MyUploadServlet")
    Call<ResponseBody> upload(@u Map<String, String> parts, @r Map<String, RequestBody> fileMaps);
}
