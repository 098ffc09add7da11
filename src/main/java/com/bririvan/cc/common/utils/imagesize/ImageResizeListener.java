/*
 * Controller listener that sets a SimpleDraweeView's aspect ratio to the loaded image's width
 * divided by its height, so the view's height follows its width. An 800×600 image gives 1.333, so
 * a 1080-px-wide view becomes 810 px tall.
 */
package com.bririvan.cc.common.utils.imagesize;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * 图片加载完成后，按图片宽高比调整 SimpleDraweeView 的高度
 */
public class ImageResizeListener extends BaseControllerListener<ImageInfo> {

    private final SimpleDraweeView view;

    public ImageResizeListener(SimpleDraweeView view) {
        this.view = view;
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
        // Images with missing or zero dimensions are skipped, which also avoids dividing by zero.
        if (imageInfo != null && imageInfo.getWidth() > 0 && imageInfo.getHeight() > 0) {
            view.setAspectRatio((float) imageInfo.getWidth() / imageInfo.getHeight());
        }
    }
}
