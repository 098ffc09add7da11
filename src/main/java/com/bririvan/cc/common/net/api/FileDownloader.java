/*
 * Starts asynchronous file downloads through a DownloadService proxy obtained from ApiClient.
 * getInstance lazily creates one shared downloader. download enqueues the call on OkHttp's
 * dispatcher, and when a response arrives it closes the streamed body.
 */
package com.bririvan.cc.common.net.api;

import com.bririvan.cc.common.bean.Response;
import com.bririvan.cc.common.net.upload.ProgressListener;
import com.bririvan.cc.common.net.upload.ProgressRequestBody;

import java.io.File;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;

public class FileDownloader {

    private static FileDownloader instance;

    public static FileDownloader getInstance() {
        if (instance == null) {
            instance = new FileDownloader();
        }
        return instance;
    }

    public interface ResponseCallback {
        void onResult(int what, Response response);
    }

    public <T> void download(int what,String url) {
        // Because of @Url, Retrofit uses the given url for this request instead of appending it to
        // a fixed path, resolving a relative value against ApiConfig.BASE_URL.
        Call<ResponseBody> call = ApiClient.getInstance().create(DownloadService.class).downloadUrl(url);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                ResponseBody body = response.body();
                if (body != null) {
                    // Closing the @Streaming body releases the connection it holds open.
                    body.close();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });

    }


    //构建文件request body;
    private static ProgressRequestBody newFileTask(File file, ProgressListener listener) {
        return new ProgressRequestBody(file, listener);
    }

}
