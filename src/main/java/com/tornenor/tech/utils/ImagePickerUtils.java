/*
 * Creates the public Pictures directory when it is missing so a camera capture has a place to
 * write; a failed mkdirs is not reported.
 */
package com.tornenor.tech.utils;

import android.app.Activity;
import android.os.Environment;

import java.io.File;

/**
 * 拍照前的准备：拍照存放在公共图片目录（Matisse CaptureStrategy 公共存储），确保目录存在
 */
public class ImagePickerUtils {

    public static void prepareCapture(Activity activity) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
    }
}
