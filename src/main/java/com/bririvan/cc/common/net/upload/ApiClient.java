/*
 * Lazily builds one shared Retrofit instance on an OkHttp client with a 20-second connect timeout
 * and body-level logging, and hands out a cached UploadApi proxy from a lazily created singleton.
 * The static block replaces the default client when the class loads, before any method can read
 * it, so every proxy uses the configured client.
 */
package com.bririvan.cc.common.net.upload;

import retrofit2.converter.gson.GsonConverterFactory;

import com.bririvan.cc.common.net.ApiConfig;
import com.bririvan.cc.common.net.UploadApi;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;

public class ApiClient {

    private static ApiClient instance;
    /**
     * Static, so it is shared by every ApiClient and built from ApiConfig.BASE_URL the first time
     * create finds it null.
     */
    public static Retrofit retrofit;
    private static OkHttpClient httpClient = new OkHttpClient();
    private UploadApi uploadService;

    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    static {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // newBuilder keeps the first client's settings and shares its pools; the built client then
        // replaces the field.
        httpClient = httpClient.newBuilder()
                .connectTimeout(20L,TimeUnit.SECONDS)
                .addInterceptor(interceptor).build();

    }

    public <T> T create(final Class<T> service) {
        if (retrofit == null){
            synchronized (ApiClient.class){
                retrofit = new Retrofit.Builder().baseUrl(ApiConfig.BASE_URL).client(httpClient)
                        .addConverterFactory(GsonConverterFactory.create()).build();
            }
        }
        return retrofit.create(service);
    }
    /**
     * The proxy is cached per ApiClient, so callers that go through getInstance get the same
     * UploadApi each time.
     */
    public UploadApi getUploadService(){
        if (uploadService == null){
            uploadService = create(UploadApi.class);
        }
        return uploadService;
    }
}
