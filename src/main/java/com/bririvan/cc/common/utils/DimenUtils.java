/*
 * Converts between dp and px with the display density, rounding each result, and guesses a screen
 * resolution from the density bucket.
 */
package com.bririvan.cc.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class DimenUtils {
    /*** dp值转px值 **/
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
    /*** px值转dp值 **/
    public static int pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
    /*** px值转dp值 **/
    public static int pxToDp(float pxValue, Context context) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
    /**
     * Returns {width, height}; if reading the metrics throws, the catch falls back to 720x1280.
     */
    public static Integer[] getScreenResolution(Context context){
        Integer[] resolution = new Integer[2];
        try {
            float densityDpi = context.getResources().getDisplayMetrics().densityDpi;
            // The resolution is guessed from density, not measured. Densities below MEDIUM,
            // such as 140, take the 480x800 branch.
            if (densityDpi < DisplayMetrics.DENSITY_MEDIUM) {
                resolution[0] = 480;
                resolution[1] = 800;
            } else if (densityDpi >= DisplayMetrics.DENSITY_MEDIUM && densityDpi < DisplayMetrics.DENSITY_HIGH) {
                resolution[0] = 720;
                resolution[1] = 1280;
            } else {
                resolution[0] = 1080;
                resolution[1] = 1920;
            }
        } catch (Exception e) {
            resolution[0] = 720;
            resolution[1] = 1280;
        }
        return resolution;
    }
}
