package com.bririvan.cc.common.net.api;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadService {

    /**
     * 文件下载
     *
     * @param fileUrl 文件地址
     * @return {@link ResponseBody} 数据流
     */
    @GET
    @Streaming
    Call<ResponseBody> downloadUrl(@Url String fileUrl);

}
