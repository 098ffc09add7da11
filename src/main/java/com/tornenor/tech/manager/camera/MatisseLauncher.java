package com.tornenor.tech.manager.camera;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.tornenor.tech.R;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

public class MatisseLauncher {
    public static void openWithCapture(Activity context, int selectCount, int maxSize) {
        Matisse.from(context)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                .b(true)
                .c(true)
                .a(R.style.Matisse_Dracula)
                .captureStrategy(new CaptureStrategy(true, "com.tornenor.tech.fileprovider"))
                .b(selectCount)
                .addFilter(new GifSizeFilter(320, 320, maxSize * 1024 * 1024))
                .e(context.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .c(1)
                .thumbnailScale(0.85f)
                .imageEngine(new com.zhihu.matisse.a.a.a_2())
                .f(1002);
    }

    public static void openWithCapture(Fragment context, int selectCount, int maxSize) {
        Matisse.from(context)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                .b(true)
                .c(true)
                .a(R.style.Matisse_Dracula)
                .captureStrategy(new CaptureStrategy(true, "com.tornenor.tech.fileprovider"))
                .b(selectCount)
                .addFilter(new GifSizeFilter(320, 320, maxSize * 1024 * 1024))
                .e(context.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .c(1)
                .thumbnailScale(0.85f)
                .imageEngine(new com.zhihu.matisse.a.a.a_2())
                .f(1002);
    }


    public static void openPicker(Fragment context, int selectCount, int maxSize) {
        Matisse.from(context)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                .b(true)
                .a(R.style.Matisse_Dracula)
                .b(selectCount)
                .addFilter(new GifSizeFilter(320, 320, maxSize * 1024 * 1024))
                .e(context.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .c(1)
                .thumbnailScale(0.85f)
                .imageEngine(new com.zhihu.matisse.a.a.a_2())
                .f(1003);
    }

    public static void openPicker(Activity context, int selectCount, int maxSize) {
        Matisse.from(context)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                .b(true)
                .a(R.style.Matisse_Dracula)
                .b(selectCount)
                .addFilter(new GifSizeFilter(320, 320, maxSize * 1024 * 1024))
                .e(context.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .c(1)
                .thumbnailScale(0.85f)
                .imageEngine(new com.zhihu.matisse.a.a.a_2())
                .f(1003);
    }
}
