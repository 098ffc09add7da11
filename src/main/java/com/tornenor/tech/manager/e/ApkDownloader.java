/*
 * Downloads a URL into a local file with OkHttp and reports start, progress, completion and
 * failure to a DownloadListener. An interceptor wraps each response body in ProgressResponseBody,
 * whose source adds up bytes on every read and calls a ProgressListener. That listener becomes
 * onProgress, or onDownloadComplete when a read returns -1. The copy to disk runs in OkHttp's
 * enqueue callback, so every listener call after onDownloadStart happens on a background thread.
 */
package com.tornenor.tech.manager.e;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 应用内下载器
 */
public class ApkDownloader {
    private static final String TAG = "DownloadManager";
    private String url;
    private String filePath;
    private ApkDownloader.DownloadListener listener;


    /**
     * With this constructor the stored listener stays null, so the two-argument download reports
     * nothing.
     */
    public ApkDownloader() {

    }

    public ApkDownloader(DownloadListener listener) {
        this.listener = listener;
    }


    /**
     * Passes on the listener given at construction.
     */
    public void download(String url, final String filePath) {
        download(url, filePath, listener);
    }


    /**
     * The listener parameter shadows the field, so this call reports only to the listener passed
     * here. A new OkHttpClient is built on each call.
     */
    public void download(final String url, final String filePath, final DownloadListener listener) {
        try {
            this.url = url;
            this.filePath = filePath;
            Log.d(TAG, "start download");
            if (listener != null) {
                listener.onDownloadStart();
            }
            // bytesRead is the running total, not the size of one chunk; it goes out as current,
            // after contentLength as total, to match DownloadListener's (total, current) order.
            final ProgressListener progressListener = new ProgressListener() {
                @Override
                public void onProgress(long bytesRead, long contentLength, boolean done) {
                    if (done) {
                        Log.d(TAG, "download compete");
                        if (listener != null) {
                            listener.onDownloadComplete(url, filePath);
                        }
                    } else {
                        if (listener != null) {
                            listener.onProgress(contentLength, bytesRead);
                        }
                    }
                }
            };
            OkHttpClient downloadOkHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Interceptor.Chain chain)
                                throws IOException {
                            // Because the body is swapped inside the interceptor, every read that
                            // onResponse makes later goes through the counting source.
                            Response originalResponse = chain.proceed(chain.request());
                            return originalResponse.newBuilder()
                                    .body(new ProgressResponseBody(originalResponse.body(), progressListener))
                                    .build();
                        }
                    })
                    .build();

            Request request;
            try {
                // OkHttp's url(String) throws IllegalArgumentException for text that is not an
                // http or https URL; that case reports failure right away and makes no network
                // call.
                request = new Request.Builder()
                        .url(url)
                        .build();
            } catch (Exception e) {
                Log.e(TAG, "x", e);
                if (listener != null) {
                    listener.onDownloadFail();
                }
                return;
            }
            downloadOkHttpClient.newCall(request)
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.e(TAG, "download fail", e);
                            if (listener != null) {
                                listener.onDownloadFail();
                            }
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // Non-2xx responses close the body to free the connection and are
                            // reported as failures without touching the file.
                            if (!response.isSuccessful()) {
                                Log.e(TAG, "download fail, code " + response.code());
                                response.body().close();
                                if (listener != null) {
                                    listener.onDownloadFail();
                                }
                                return;
                            }
                            byte[] buf = new byte[2048];
                            int len = 0;
                            InputStream is = null;
                            FileOutputStream fos = null;
                            try {
                                is = response.body().byteStream();
                                File file = new File(filePath);
                                // FileOutputStream below truncates an existing file, so earlier
                                // content is overwritten and not appended to.
                                if (!file.exists()) {
                                    file.createNewFile();
                                }

                                fos = new FileOutputStream(file);
                                // Each read pulls through ProgressResponseBody, and the read that
                                // returns -1 fires onDownloadComplete inside this loop, before the
                                // flush and close that follow.
                                while ((len = is.read(buf)) != -1) {
                                    fos.write(buf, 0, len);
                                }
                                fos.flush();
                                fos.close();
                                is.close();
                            } catch (IOException e) {
                                Log.e(TAG, "download fail", e);
                                if (listener != null) {
                                    listener.onDownloadFail();
                                }
                            } finally {
                                // This close covers the IOException path; after a normal finish
                                // the stream was already closed above, and closing it a second
                                // time has no effect.
                                if (fos != null) {
                                    try {
                                        fos.close();
                                    } catch (IOException ignored) {
                                    }
                                }
                                // Closing the body also closes its byte stream and gives the
                                // connection back to OkHttp.
                                response.body().close();
                            }
                        }
                    });
        } catch (Exception e) {
            // This catch covers only exceptions thrown while the call is being set up and
            // enqueued; errors during the transfer come through onFailure or the inner catch.
            Log.e(TAG, "download fail", e);
            if (listener != null) {
                listener.onDownloadFail();
            }
        }

    }

    /**
     * ResponseBody that passes on the type and length of the wrapped body but counts the bytes
     * read from it.
     */
    private static class ProgressResponseBody extends ResponseBody {

        private BufferedSource bufferedSource;
        private final ResponseBody responseBody;
        private final ApkDownloader.ProgressListener progressListener;

        public ProgressResponseBody(ResponseBody responseBody, ApkDownloader.ProgressListener progressListener) {
            this.responseBody = responseBody;
            this.progressListener = progressListener;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            // The wrapper is created once and cached; building a new one on each source() call
            // would reset totalBytesRead to zero.
            if (bufferedSource == null) {
                //包装
                bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
            }
            return bufferedSource;
        }

        private Source wrapSource(Source source) {
            return new ForwardingSource(source) {
                long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    //增加当前读取的字节数，如果读取完成了bytesRead会返回-1
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    // contentLength is -1 when the server sends no length; done turns true only on
                    // the read that hits end of stream.
                    progressListener.onProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                    return bytesRead;
                }
            };
        }
    }

    /**
     * 下载进度监听
     */
    interface ProgressListener {
        /**
         * @param bytesRead     已下载字节数
         * @param contentLength 总字节数
         * @param done          是否完成
         */
        void onProgress(long bytesRead, long contentLength, boolean done);
    }


    /**
     * Listener for callers; onProgress takes the total size first and the bytes received so far
     * second.
     */
    public interface DownloadListener {
        void onDownloadStart();

        void onDownloadComplete(String url, String filePath);

        void onProgress(long total, long current);

        void onDownloadFail();
    }


}
