// Stand-in for Matisse's com.zhihu.matisse.internal.utils.PhotoMetadataUtils.
package com.zhihu.matisse.internal.utils;

import android.content.ContentResolver;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;

import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Reads a picture's pixel bounds and converts byte counts for the picker.
 */
public final class PhotoMetadataUtils {
    private PhotoMetadataUtils() {
    }

    /** The picture's width and height in pixels, or (0, 0) when it can't be read. */
    public static Point getBitmapBound(ContentResolver resolver, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = resolver.openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
            return new Point(Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
        } catch (Exception e) {
            return new Point(0, 0);
        }
    }

    /** Bytes as megabytes, to one decimal. */
    public static float getSizeInMB(long sizeInBytes) {
        DecimalFormat format = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
        // For example, 1,572,864 bytes gives 1.5; the format rounds half-even.
        return Float.valueOf(format.format((float) sizeInBytes / 1024 / 1024));
    }
}
