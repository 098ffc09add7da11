/*
 * Shows a pager of image paths passed in the intent, with one indicator dot per image that tracks
 * the selected page. The intent is read first, because setting up the pager and the dots both
 * depend on images and selectedIndex. The save button asks for the storage permission and, if it
 * is granted, saves the current page's image on an RxJava io thread. Progress, success and failure
 * are reported as toasts on the main thread.
 */
package com.tornenor.tech.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bririvan.cc.common.listener.OnActionListener;
import com.bririvan.cc.common.utils.StatusBarUtils;
import com.bririvan.cc.common.utils.ToastUtils;
import com.tornenor.tech.R;
import com.tornenor.tech.base.BririVanBaseActivity;
import com.tornenor.tech.manager.c.PermissionManager;
import com.tornenor.tech.ui.adapters.PhotoPagerAdapter;
import com.tornenor.tech.utils.ImageSaver;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.Observable;

import java.io.Serializable;
import java.util.List;

public class PictrueDisplayerActivity extends BririVanBaseActivity {

    public static final String KEY_IMAGES = "key_images";
    public static final String KEY_SELECTED = "key_selected";

    private ViewPager viewPager;

    private LinearLayout indicatorLayout;

    private List<String> images;

    private int selectedIndex;

    private PhotoPagerAdapter pagerAdapter;

    private ImageView saveButton;

    /**
     * readIntent accepts the extra only if it is a List, so passing any other Serializable leaves
     * images null.
     */
    public static void start(Context context, Serializable images, int selectedIndex) {
        Intent intent = new Intent(context, PictrueDisplayerActivity.class);
        intent.putExtra(KEY_IMAGES, images);
        intent.putExtra(KEY_SELECTED, selectedIndex);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setLightStatusBar(this);
        setContentView(R.layout.activity_pictruedisplayer);
        showRightTwoButton();
        // Must run before initPager and initIndicators, which read images and selectedIndex.
        readIntent();
        viewPager = (ViewPager) findViewById(R.id.pager);
        saveButton = (ImageView) findViewById(R.id.saveImage);
        indicatorLayout = (LinearLayout) findViewById(R.id.loPageTurningPoint);
        initPager();
        initIndicators();
        saveButton.setOnClickListener(new OnActionListener() {
            @Override
            public void onAction(View view) {
                PermissionManager.getInstance().requestPermissions(PictrueDisplayerActivity.this, new PermissionManager.PermissionCallback() {
                    @Override
                    public void onResult(boolean granted) {
                        // A denied permission does nothing here. The image at the pager's current
                        // index is saved only when the permission is granted.
                        if (granted) {
                            int currentItem = viewPager.getCurrentItem();
                            String s = images.get(currentItem);
                            saveImage(s);
                        }
                    }
                }, "android.permission.WRITE_EXTERNAL_STORAGE");
            }
        });
    }

    private void saveImage(final String path) {
        // A null or empty path shows the "image does not exist" toast instead of starting a save.
        if (!TextUtils.isEmpty(path)) {
            Observable.create(new ObservableOnSubscribe<String>() {

                @Override
                public void subscribe(ObservableEmitter<String> e) throws Exception {
                    // The save runs on the io scheduler because of subscribeOn, and observeOn
                    // moves every callback back to the main thread.
                    try {
                        ImageSaver.getInstance(getApplicationContext()).saveImageToPhotos(Uri.parse(path));
                        e.onNext(path);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        e.onError(new Throwable("图片保存失败,请稍后再试..."));
                    }
                    // After onError the emitter has already terminated, so this onComplete is
                    // dropped. Only a successful save reaches onComplete and shows the success
                    // toast.
                    e.onComplete();
                }
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {

                @Override
                public void onNext(String value) {
                    onSaved(value);
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.showToast(PictrueDisplayerActivity.this, e.getMessage());
                }

                @Override
                public void onComplete() {
                    ToastUtils.showToast(PictrueDisplayerActivity.this, "图片保存成功,请到相册查找");
                }

                @Override
                public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    // This runs as soon as subscribe is called, before the background save begins.
                    ToastUtils.showToast(PictrueDisplayerActivity.this, "开始保存图片...");
                }

                public void onSaved(String path) {

                }
            });
        } else {
            ToastUtils.showToast(this, "图片不存在!");
        }

    }

    private void initIndicators() {
        indicatorLayout.removeAllViews();
        // No dots are drawn for a null list, an empty list or a single image.
        if (null == images || images.isEmpty() || images.size() == 1) {
            return;
        }
        ImageView imgDot;
        for (int i = 0; i < images.size(); i++) {
            imgDot = new ImageView(this);
            // Each dot gets 20 pixels of horizontal padding on both sides.
            imgDot.setPadding(20, 0, 20, 0);
            // Focusing the dot at selectedIndex makes the dots match the page chosen by
            // setCurrentItem in initPager.
            if (selectedIndex == i) {
                imgDot.setImageResource(R.mipmap.ic_page_indicator_focused);
            } else {
                imgDot.setImageResource(R.mipmap.ic_page_indicator);
            }
            indicatorLayout.addView(imgDot);
        }
    }

    private void initPager() {
        pagerAdapter = new PhotoPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        // Setting the limit to the image count keeps every page loaded. A null list passes 0,
        // which ViewPager raises to its minimum.
        viewPager.setOffscreenPageLimit(null != images ? images.size() : 0);
        pagerAdapter.setImageUrls(images);
        // The page listener is added after this call, so the initial selection is shown by
        // initIndicators rather than by updateIndicators.
        viewPager.setCurrentItem(selectedIndex);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateIndicators(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void updateIndicators(int position) {
        int childCount = indicatorLayout.getChildCount();
        // Example: with three dots and position 1, dot 1 becomes focused and dots 0 and 2 plain.
        // With no dots (single image), the loop does nothing.
        for (int i = 0; i < childCount; i++) {
            View childAt = indicatorLayout.getChildAt(i);
            ImageView child = (ImageView) childAt;
            child.setImageResource(i == position ? R.mipmap.ic_page_indicator_focused : R.mipmap.ic_page_indicator);
        }
    }

    private void readIntent() {
        Intent intent = getIntent();
        Serializable images = intent.getSerializableExtra(KEY_IMAGES);
        // The instanceof test guards only the List cast. The elements are assumed to be String
        // paths.
        if (images instanceof List) {
            this.images = (List<String>) images;
        }
        // A missing extra selects the first image (index 0).
        selectedIndex = intent.getIntExtra(KEY_SELECTED, 0);
    }

}
