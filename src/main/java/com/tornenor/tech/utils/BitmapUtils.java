/*
 * Static image helpers that keep no state between calls: rounding the corners of a Fresco drawee
 * view, drawing any Drawable into a Bitmap, decoding a file at a reduced sample size after a
 * bounds-only pass, and writing a JPEG whose quality is lowered step by step until it fits a size
 * limit.
 */
package com.tornenor.tech.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.GenericDraweeView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片处理：圆角、Drawable转Bitmap、按尺寸采样解码、压缩保存
 */
public class BitmapUtils {

    /**
     * 设置圆角，radius单位为dp
     */
    public static void setRoundedCorners(Context context, GenericDraweeView view, int radius) {
        if (view == null) {
            return;
        }
        // The dp radius is scaled by screen density, so radius 8 on a density-2.0 screen becomes
        // 16px.
        float px = radius * context.getResources().getDisplayMetrics().density;
        RoundingParams params = view.getHierarchy().getRoundingParams();
        // Existing params are updated in place so their other settings are kept; a new object is
        // built only when the hierarchy has none.
        if (params == null) {
            params = RoundingParams.fromCornersRadius(px);
        } else {
            params.setCornersRadius(px);
        }
        view.getHierarchy().setRoundingParams(params);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A drawable with no intrinsic size reports -1, so both sides are clamped to at least 1
        // because createBitmap rejects zero or negative dimensions.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 按目标宽高采样解码；图片不大于目标尺寸（无需压缩）或无法解码时返回null
     */
    public static Bitmap decodeSampledFile(String path, int reqWidth, int reqHeight) {
        if (path == null || reqWidth <= 0 || reqHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the header, filling outWidth and outHeight without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        // Here null means no downsampling is needed, not a decode failure.
        if (options.outWidth <= reqWidth && options.outHeight <= reqHeight) {
            return null;
        }
        int sampleSize = 1;
        // Doubles while the halved image would still cover both requested sides. For 4000x3000 and
        // a 1000x800 request: size 2 passes (2000x1500), size 4 fails (750 < 800), so sampleSize
        // stays 2.
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 以JPEG写入dest，质量逐步降低直到不超过limit KB
     */
    public static Bitmap compressAndSave(Bitmap bitmap, File dest, int limit) {
        if (bitmap == null || dest == null) {
            return bitmap;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // The KB count is truncated, so 150.9 KB passes a limit of 150. The loop stops at quality
        // 10 even if the data is still over the limit.
        while (out.size() / 1024 > limit && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        if (dest.getParentFile() != null) {
            dest.getParentFile().mkdirs();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(dest);
            out.writeTo(fos);
        } catch (IOException e) {
            e.printStackTrace();
            // A failed write removes the partial file and returns null. Success returns the input
            // bitmap, not a recompressed copy.
            dest.delete();
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }
}
