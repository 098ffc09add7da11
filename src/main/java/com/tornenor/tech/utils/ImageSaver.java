/*
 * Saves an image given as an http(s) URL, a bare file path or another URI into a new timestamped
 * .jpg file. The file goes either to a package-named folder under the public Pictures directory,
 * then announced to the media scanner, or to an images folder in the app cache, then passed to a
 * listener. Both paths share writeTo, copy and one OkHttpClient held by a lazily created
 * singleton. Downloads block the calling thread.
 */
package com.tornenor.tech.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.bririvan.cc.common.callback.OnResultListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 把图片(网络地址或本地文件)保存到本地；在后台线程调用
 */
public class ImageSaver {

    private static ImageSaver instance;
    private Context context;
    private OkHttpClient client = new OkHttpClient();

    private ImageSaver(Context context) {
        // Holding the application context keeps the long-lived singleton from holding on to an
        // Activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized ImageSaver getInstance(Context context) {
        if (instance == null) {
            instance = new ImageSaver(context);
        }
        return instance;
    }

    /**
     * 保存到相册，并通知媒体库扫描
     */
    public void saveImageToPhotos(Uri uri) throws IOException {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), context.getPackageName());
        File file = writeTo(uri, dir);
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    /**
     * 保存到缓存目录，保存后回调文件
     */
    public void saveImage(Uri uri, OnResultListener listener) throws IOException {
        // Falls back to the internal cache when getExternalCacheDir returns null because external
        // storage is unavailable.
        File file = writeTo(uri, new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), "images"));
        if (listener != null) {
            listener.onResult(0, file);
        }
    }

    private File writeTo(Uri uri, File dir) throws IOException {
        // A failed mkdirs is an error only when the directory still does not exist.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("can't create " + dir);
        }
        File file = new File(dir, "img_" + System.currentTimeMillis() + ".jpg");
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            // execute() is synchronous, so the download finishes or throws before writeTo returns.
            Response response = client.newCall(new Request.Builder().url(uri.toString()).build()).execute();
            try {
                // A non-2xx status or an empty body throws with the HTTP code; the finally block
                // closes the response on both paths.
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("download failed: " + response.code());
                }
                copy(response.body().byteStream(), file);
            } finally {
                response.close();
            }
        } else {
            // Without a scheme the URI path is read as a local file; any other scheme goes through
            // the ContentResolver, which can return null.
            InputStream in = scheme == null ? new java.io.FileInputStream(uri.getPath()) : context.getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new IOException("no image at " + uri);
            }
            copy(in, file);
        }
        return file;
    }

    /**
     * Copies in 8 KB chunks and closes the input even when opening or writing the output fails.
     */
    private static void copy(InputStream in, File file) throws IOException {
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
            if (out != null) {
                out.close();
            }
        }
    }
}
