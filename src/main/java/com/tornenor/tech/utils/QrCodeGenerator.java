/*
 * Encodes text into a ZXing QR bit matrix, paints the modules black on white into an ARGB bitmap,
 * and optionally scales a logo into a centred square. Error correction level H leaves enough
 * redundancy for the code to scan with its middle covered.
 */
package com.tornenor.tech.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码生成
 */
public class QrCodeGenerator {

    /**
     * 生成中间带logo的二维码
     *
     * @param content   二维码内容
     * @param sizePx    二维码边长(像素)
     * @param logo      中间的logo，为空时不画
     * @param logoRatio logo边长占二维码边长的比例
     */
    public static Bitmap createQrCodeWithLogo(String content, int sizePx, Bitmap logo, float logoRatio) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // 高容错，logo遮住的部分仍可识别
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // A quiet zone of 1 module instead of ZXing's default 4 leaves more of sizePx for the code
        // itself.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, sizePx, sizePx, hints);
        // The size is read back from the matrix because the writer may return one larger than
        // sizePx when the code needs more pixels.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logo != null) {
            // For a 400px code at ratio 0.2, the logo is 80px and left=top=160, so it spans 160 to
            // 240 on both axes. Passing a null source rect scales the whole logo into that square.
            int logoSize = (int) (Math.min(width, height) * logoRatio);
            int left = (width - logoSize) / 2;
            int top = (height - logoSize) / 2;
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(logo, null, new Rect(left, top, left + logoSize, top + logoSize), null);
        }
        return bitmap;
    }
}
