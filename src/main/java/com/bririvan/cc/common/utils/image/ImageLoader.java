/*
 * Sets up Fresco once and loads images into SimpleDraweeViews or into plain Bitmaps. Every public
 * load method calls init first, so callers never need to initialize it themselves. Views get
 * either a URI set directly or a controller that also carries a ControllerListener. loadBitmap
 * fetches a decoded image through the pipeline and hands the result to a ValueConsumer on the UI
 * thread. Decoding goes through a custom ImageDecoder that makes a separate bitmap for each image,
 * built with the encoded image's sample size and the requested bitmap config.
 */
package com.bririvan.cc.common.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.bririvan.cc.common.utils.callback.ValueConsumer;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.common.util.UriUtil;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.bitmaps.SimpleBitmapReleaser;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.decoder.ImageDecoder;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.image.QualityInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.soloader.SoLoader;

/**
 * 图片加载（Fresco）。Fresco 只初始化一次；本应用跑在没有 .so 的宿主上，所以 SoLoader 用测试模式、
 * 图片管线不用本地代码。
 */
public class ImageLoader {

    /**
     * Must run before any SimpleDraweeView is created; every load below calls it too.
     */
    public static synchronized void init(Context context) {
        // The method is synchronized and returns once Fresco reports it is initialized, so
        // repeated and concurrent calls set it up once.
        if (Fresco.hasBeenInitialized()) {
            return;
        }
        SoLoader.setInTestMode();
        // Prefers the application context, so the pipeline does not keep an activity alive, and
        // falls back to the given context if that is null.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(app)
                .setDownsampleEnabled(true)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageDecoder(new ImageDecoder() {
                    // Fresco's platform decoders decode into a pooled bitmap (inBitmap), which the host's
                    // BitmapFactory does not reuse; so each image is decoded into a bitmap of its own.
                    @Override
                    public CloseableImage decode(EncodedImage image, int length, QualityInfo quality, ImageDecodeOptions options) {
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        // The encoded image's sample size carries the downsampling enabled above;
                        // a value of 2 decodes at half the width and half the height.
                        opts.inSampleSize = image.getSampleSize();
                        opts.inPreferredConfig = options.bitmapConfig;
                        Bitmap bitmap = BitmapFactory.decodeStream(image.getInputStream(), null, opts);
                        // SimpleBitmapReleaser handles the bitmap when the CloseableStaticBitmap
                        // is closed, and rotation and EXIF orientation are passed through so the
                        // image displays upright.
                        return new CloseableStaticBitmap(bitmap, SimpleBitmapReleaser.getInstance(), quality,
                                image.getRotationAngle(), image.getExifOrientation());
                    }
                })
                .experiment().setNativeCodeDisabled(true)
                .build();
        Fresco.initialize(app, config);
    }

    private static Uri toUri(String url) {
        // A null or empty url becomes a null Uri instead of an Uri parsed from an empty string.
        return TextUtils.isEmpty(url) ? null : Uri.parse(url);
    }

    public static void loadImage(SimpleDraweeView view, String url) {
        if (view == null) {
            return;
        }
        init(view.getContext());
        view.setImageURI(toUri(url));
    }

    public static void display(SimpleDraweeView view, String url) {
        loadImage(view, url);
    }

    public static void load(SimpleDraweeView view, String url) {
        loadImage(view, url);
    }

    /**
     * 加载网络图片，图片信息（宽高）回调给 listener
     */
    public static void loadImage(SimpleDraweeView view, String url, ControllerListener listener) {
        if (view == null) {
            return;
        }
        init(view.getContext());
        // setOldController lets Fresco reuse the controller already on the view instead of always
        // making a new one.
        view.setController(Fresco.newDraweeControllerBuilder()
                .setUri(toUri(url))
                .setControllerListener(listener)
                .setOldController(view.getController())
                .build());
    }

    public static void displayResource(SimpleDraweeView view, int drawableRes) {
        if (view == null) {
            return;
        }
        init(view.getContext());
        // Loads a local drawable through the same pipeline, using Fresco's resource-id URI.
        view.setImageURI(UriUtil.getUriForResourceId(drawableRes));
    }

    /**
     * 下载并解码成 Bitmap，在主线程回调；失败时回调 null
     */
    public static void loadBitmap(Context context, String url, final ValueConsumer<Bitmap> consumer) {
        // consumer must be non-null, because every path calls it without a check.
        init(context);
        Uri uri = toUri(url);
        if (uri == null) {
            // With an empty url the callback runs at once, on the caller's thread, before any
            // request is made.
            consumer.accept(null);
            return;
        }
        DataSource<CloseableReference<CloseableImage>> source =
                Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(uri), context);
        // UiThreadImmediateExecutorService runs the callback directly when the result arrives on
        // the UI thread and posts it there otherwise.
        source.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                // The pipeline recycles its bitmap after this call, so the consumer gets a copy.
                consumer.accept(bitmap == null ? null : bitmap.copy(bitmap.getConfig(), false));
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                consumer.accept(null);
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }
}
