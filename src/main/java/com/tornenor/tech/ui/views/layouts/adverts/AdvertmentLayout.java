/*
 * Renders one advert as its text plus its images, which arrive as a JSON array of image strings.
 * setAdverData parses that string and picks a display by count: no images hides both image views,
 * one image shows a single resizable image, and more than one shows a three-column grid whose
 * adapter initView builds on first use. Tapping any image opens PictrueDisplayerActivity with the
 * whole list at the tapped index.
 */
package com.tornenor.tech.ui.views.layouts.adverts;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.bririvan.cc.common.listener.OnActionListener;
import com.bririvan.cc.common.listener.OnItemClickListener;
import com.bririvan.cc.common.utils.image.ImageLoader;
import com.bririvan.cc.common.utils.imagesize.ImageResizeListener;
import com.bririvan.cc.common.utils.GsonUtils;
import com.bririvan.cc.common.view.NoScrollRecyclerView;
import com.bririvan.cc.common.view.recyclerview.SpaceItemDecoration;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.tornenor.tech.R;
import com.tornenor.tech.base.BririVanBaseLayout;
import com.tornenor.tech.beans.AdvertData;
import com.tornenor.tech.ui.activitys.PictrueDisplayerActivity;
import com.tornenor.tech.ui.adapters.AdDetailImageAdapter;
import com.tornenor.tech.ui.adapters.delegates.AddPhotoDelegate;

import java.util.ArrayList;
import java.util.List;

public class AdvertmentLayout extends BririVanBaseLayout {

    @Bind(R.id.content)
    TextView mContent;
    @Bind(R.id.singleImage)
    SimpleDraweeView mSingleImage;
    @Bind(R.id.adImageList)
    NoScrollRecyclerView mAdImageList;
    /**
     * Stays null until the first advert with two or more images; initView checks this null state
     * so that it sets up the grid only once.
     */
    private AdDetailImageAdapter mAdapter;

    public AdvertmentLayout(Context context) {
        this(context, null);
    }

    public AdvertmentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initView() {
        // The guard stops the layout manager and the spacing decoration from being added again on
        // later calls, which would stack duplicate decorations.
        if (mAdapter == null){
            mAdImageList.setLayoutManager(new GridLayoutManager(getContext(), 3));
            mAdImageList.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_5)));
            mAdapter = new AdDetailImageAdapter(null);
            mAdapter.setSpanCount(3);
            AddPhotoDelegate multiTypeDelegate = new AddPhotoDelegate();
            mAdapter.setMultiTypeDelegate(multiTypeDelegate);
            mAdapter.setHideDelete(true);
            mAdapter.setItemClickListener(new OnItemClickListener(){
                @Override
                public void onItemClick(View view, int position) {
                    // Only taps on the child with id icon open the viewer, and the adapter's list
                    // is copied into a new ArrayList before it is passed on.
                    if (view.getId() == R.id.icon){
                        if (mAdapter.getData() != null){
                            PictrueDisplayerActivity.start(getContext(), new ArrayList<String>(mAdapter.getData()), position);
                        }
                    }
                }
            });
            mAdImageList.setAdapter(mAdapter);
        }
    }

    public void setAdverData(AdvertData data){
        // A null data object, malformed JSON or a failed load ends in the catch below, which hides
        // both image views; the text may already be set by then.
        try {
            mContent.setText(data.getContent());
            String images = data.getImages();
            // A null or empty images string skips parsing and goes to the else branch, which hides
            // both image views.
            if (!TextUtils.isEmpty(images)){
                final List<String> imageList = GsonUtils.getGson().fromJson(images,
                        new TypeToken<List<String>>() {}.getType());
                if (imageList == null || imageList.isEmpty()){
                    mSingleImage.setVisibility(GONE);
                    mAdImageList.setVisibility(GONE);
                    return;
                }
                // For example, ["a"] takes this branch, while ["a","b"] goes to the grid with two
                // cells and the single view hidden.
                if (imageList.size() == 1){
                    ImageLoader.loadImage(mSingleImage, imageList.get(0), new ImageResizeListener(mSingleImage));
                    mSingleImage.setVisibility(VISIBLE);
                    mAdImageList.setVisibility(GONE);
                    mSingleImage.setOnClickListener(new OnActionListener() {
                        @Override
                        public void onAction(View v) {
                            // The listener captures this call's imageList, and each later
                            // single-image call installs a new listener with its own list.
                            PictrueDisplayerActivity.start(getContext(), new ArrayList<String>(imageList), 0);
                        }
                    });
                }else {
                    initView();
                    if (mAdapter != null){
                        mAdapter.setNewData(imageList);
                    }
                    mAdImageList.setVisibility(VISIBLE);
                    mSingleImage.setVisibility(GONE);
                }
            }else {
                mSingleImage.setVisibility(GONE);
                mAdImageList.setVisibility(GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mSingleImage.setVisibility(GONE);
            mAdImageList.setVisibility(GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_advert_officer;
    }
}
