/*
 * Supplies the pages of a ConvenientBanner that shows image URLs. createView inflates a page and
 * keeps its drawee view, and bindData loads the URL into that view. When the final image arrives,
 * its aspect ratio sizes both the page image and the banner to the full screen width. For that
 * reason, setBanner has to be called before any image finishes loading.
 */
package com.tornenor.tech.ui.views.layouts.award.banner;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.view.LayoutInflater;
import android.view.View;

import com.bririvan.cc.common.utils.LogUtils;
import com.bririvan.cc.common.utils.ScreenUtils;
import com.bririvan.cc.common.utils.ViewUtils;
import com.bririvan.cc.common.utils.image.ImageLoader;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.tornenor.tech.R;
import com.tornenor.tech.ui.views.widget.autoviewpager.BannerHolder;
import com.tornenor.tech.ui.views.widget.autoviewpager.ConvenientBanner;

public class AwardBannerHolder implements BannerHolder<String> {
    private SimpleDraweeView imageView;
    /**
     * Set only through setBanner. It is resized together with the image once the final image size
     * is known.
     */
    private ConvenientBanner banner;
    private View rootView;

    public AwardBannerHolder() {
    }


    @Override
    public View createView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.item_product_detail, null);
        imageView = (SimpleDraweeView) rootView.findViewById(R.id.adv_image);
        // FIT_CENTER keeps the whole picture visible, with its aspect ratio, inside whatever size
        // the view currently has.
        imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        return rootView;
    }

    @Override
    public void bindData(final Context context, int position, String data) {

        // The appended query asks the image server for a JPEG at quality 70.
        ImageLoader.loadImage(imageView, data + "?x-oss-process=image/format,jpg/quality,q_70", new ControllerListener() {
            @Override
            public void onFinalImageSet(String id, Object imageInfo, final Animatable anim) {
                adjustImageSize(id, (ImageInfo) imageInfo, anim);
            }

            @Override
            public void onIntermediateImageSet(String s, Object imageInfo) {
                onIntermediateInfo(s, (ImageInfo) imageInfo);
            }

            public void adjustImageSize(String id, final ImageInfo imageInfo, Animatable anim) {
                // Height over width: a 750x375 image gives 0.5, so on a 1080-pixel-wide screen the
                // banner and the image both become 1080x540.
                float scale = (float) imageInfo.getHeight() / (float) imageInfo.getWidth();
                LogUtils.debug("dev", "imageInfo.getWidth()==" + imageInfo.getWidth() + ">>imageInfo.getHeight()==" + imageInfo.getHeight());
                //设置banner尺寸
                ViewUtils.setLayoutSize(banner, ScreenUtils.getScreenWidth(context), (int) (ScreenUtils.getScreenWidth(context) * scale));
                //调整图片尺寸
                ViewUtils.setLayoutSize(imageView, ScreenUtils.getScreenWidth(context), (int) (ScreenUtils.getScreenWidth(context) * scale));
            }

            // Intermediate images are ignored; only the final image resizes the views.
            public void onIntermediateInfo(String id, final ImageInfo imageInfo) {

            }

            @Override
            public void onFailure(String id, Throwable throwable) {
            }

            @Override
            public void onIntermediateImageFailed(String id, Throwable throwable) {
            }

            @Override
            public void onRelease(String id) {
            }

            @Override
            public void onSubmit(String id, Object callerContext) {
            }
        });

    }

    public void setBanner(ConvenientBanner banner) {
        this.banner = banner;
    }
}
