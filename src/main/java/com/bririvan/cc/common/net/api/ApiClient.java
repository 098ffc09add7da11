/*
 * Supplies Retrofit service proxies that share one OkHttpClient, built once in the static
 * initializer with a 20-second connect timeout and body-level HTTP logging. getInstance lazily
 * creates the single ApiClient. create lazily builds one static Retrofit against
 * ApiConfig.BASE_URL with Gson conversion, then generates a proxy for any annotated interface.
 * getService caches the DownloadService proxy.
 */
package com.bririvan.cc.common.net.api;

import com.bririvan.cc.common.net.ApiConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static ApiClient instance;
    private DownloadService service;
    public static Retrofit retrofit;
    /**
     * This plain client is only the source for newBuilder in the static block, which replaces it
     * with the configured one.
     */
    private static OkHttpClient okHttpClient = new OkHttpClient();

    static {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();  // 打印日志的拦截器
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);       // 设置日志 log 级别
        // 通过 Builder 构建带有超时与日志配置的 okHttpClient
        okHttpClient = okHttpClient.newBuilder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(logging)
                .build();

    }

    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * 动态传入 APIService 对接口上面的注解GET / POST 进行解析
     * 构建一个 Retrofit 实例
     * 并将 ApiService.class 作为参数传递进去
     * 进行取值。
     */

    public <T> T create(final Class<T> service) {
        // Retrofit is built on the first call and reused afterwards, so every service shares the
        // same base URL, client and converter.
        if (retrofit == null) {
            synchronized (ApiClient.class) {    // 单例设置 Retrofit
                retrofit = new Retrofit.Builder()
                        .baseUrl(ApiConfig.BASE_URL)    //  base_url
                        .client(okHttpClient)		  //	配置okHttp
                        .addConverterFactory(GsonConverterFactory.create())  //  gson 转换器
                        .build();
            }
        }
        return retrofit.create(service);
    }

    public DownloadService getService() {
        if (service == null) {
            service = create(DownloadService.class);
        }
        return service;
    }

}
