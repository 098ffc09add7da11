/*
 * Opens the Matisse image picker from an activity or a fragment for JPEG and PNG images, using one
 * shared setup. That setup covers numbered selection, the dark theme, a caller-given selection
 * limit, a GifSizeFilter, portrait orientation and Glide thumbnails. The openWithCapture variants
 * add a camera entry that saves photos through a FileProvider and return with request code 1002.
 * The openPicker variants have no camera entry and return with 1003, so the caller's
 * onActivityResult can tell the two flows apart.
 */
package com.tornenor.tech.manager.camera;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.support.v4.app.Fragment;

import com.tornenor.tech.R;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

public class MatisseLauncher {
    /**
     * maxSize is taken in megabytes and converted to bytes for the filter; for example, 5 becomes
     * 5 * 1024 * 1024 = 5242880.
     */
    public static void openWithCapture(Activity context, int selectCount, int maxSize) {
        Matisse.from(context)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                .countable(true)
                .capture(true)
                .theme(R.style.Matisse_Dracula)
                .captureStrategy(new CaptureStrategy(true, "com.tornenor.tech.fileprovider"))
                .maxSelectable(selectCount)
                .addFilter(new GifSizeFilter(320, 320, maxSize * 1024 * 1024))
                .gridExpectedSize(context.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(1002);
    }

    /**
     * Same setup as the activity variant, but the result is delivered to this fragment's
     * onActivityResult.
     */
    public static void openWithCapture(Fragment context, int selectCount, int maxSize) {
        Matisse.from(context)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                .countable(true)
                .capture(true)
                .theme(R.style.Matisse_Dracula)
                .captureStrategy(new CaptureStrategy(true, "com.tornenor.tech.fileprovider"))
                .maxSelectable(selectCount)
                .addFilter(new GifSizeFilter(320, 320, maxSize * 1024 * 1024))
                .gridExpectedSize(context.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(1002);
    }


    /**
     * No capture(true) here, so the grid has no camera entry; request code 1003 marks a plain
     * pick.
     */
    public static void openPicker(Fragment context, int selectCount, int maxSize) {
        Matisse.from(context)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                .countable(true)
                .theme(R.style.Matisse_Dracula)
                .maxSelectable(selectCount)
                .addFilter(new GifSizeFilter(320, 320, maxSize * 1024 * 1024))
                .gridExpectedSize(context.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(1003);
    }

    /**
     * Activity counterpart of the fragment openPicker, with the same options and the same request
     * code 1003.
     */
    public static void openPicker(Activity context, int selectCount, int maxSize) {
        Matisse.from(context)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                .countable(true)
                .theme(R.style.Matisse_Dracula)
                .maxSelectable(selectCount)
                .addFilter(new GifSizeFilter(320, 320, maxSize * 1024 * 1024))
                .gridExpectedSize(context.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(1003);
    }
}
