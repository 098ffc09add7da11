/*
 * Shows a square image banner for a product header. The constructor inflates the header layout
 * into this view and sizes the banner to the screen width on both sides. setData hands the image
 * list to the banner and enables looping and the page indicator only for two or more images;
 * tapping a page opens PictrueDisplayerActivity at that index. Auto-turning is set and started
 * through the two pass-through methods at the end.
 */
package com.tornenor.tech.ui.views.layouts.award;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.ToxicBakery.viewpager.transforms.FlipHorizontalTransformer;
import com.bririvan.cc.common.utils.ScreenUtils;
import com.tornenor.tech.R;
import com.tornenor.tech.ui.activitys.PictrueDisplayerActivity;
import com.tornenor.tech.ui.views.layouts.award.banner.AwardBannerHolder;
import com.tornenor.tech.ui.views.widget.autoviewpager.BannerHolderCreator;
import com.tornenor.tech.ui.views.widget.autoviewpager.ConvenientBanner;
import com.tornenor.tech.ui.views.widget.autoviewpager.OnBannerItemClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductHeadView extends RelativeLayout implements OnBannerItemClickListener {

    private List<String> mImages = new ArrayList<>();
    private ConvenientBanner mBanner;
    private AwardBannerHolder mBannerHolder;

    public ProductHeadView(Context context) {
        this(context, null);
    }

    public ProductHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater
                .from(context)
                .inflate(R.layout.layout_product_detail_header, this);
        mBanner = (ConvenientBanner) findViewById(R.id.convenientBanner);
        // Using the screen width for both sides keeps the banner square on any device; for
        // example, a 1080-pixel-wide screen gives 1080 by 1080.
        mBanner.setLayoutParams(new LayoutParams(ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenWidth(context)));
    }

    public void setData(List<String> images) {
        mImages = images;
        // A null or empty list leaves the banner untouched, though mImages is still replaced by
        // it.
        if (mImages != null && !mImages.isEmpty()) {
            mBanner.setCanLoop(mImages.size() > 1);
            mBanner.setIndicatorVisible(mImages.size() > 1);
            mBanner.setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
                    .setOnItemClickListener(this).setPageTransformer(new FlipHorizontalTransformer()).setPages(new BannerHolderCreator() {
                @Override
                public Object createHolder() {
                    // The creator returns one shared AwardBannerHolder for every page it is asked
                    // for, built on the first request and given the banner then.
                    if (mBannerHolder == null) {
                        mBannerHolder = new AwardBannerHolder();
                        mBannerHolder.setBanner(mBanner);
                    }
                    return mBannerHolder;
                }
            }, mImages);

        }
    }

    @Override
    public void onItemClick(int index) {
        // The cast requires the list given to setData to be Serializable, such as an ArrayList;
        // any other list type throws ClassCastException here.
        PictrueDisplayerActivity.start(getContext(), (Serializable) mImages, index);
    }

    public void setAutoTurningTime(long time) {
        mBanner.setAutoTurningTime(time);
    }

    public void startTurning() {
        mBanner.startTurning();
    }
}
