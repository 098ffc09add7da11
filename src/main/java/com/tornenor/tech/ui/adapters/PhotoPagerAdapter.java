/*
 * Pager adapter that shows one zoomable PhotoView per image URL, loading each bitmap
 * asynchronously through ImageLoader. The page count follows the URL list set by setImageUrls.
 * Because getItemPosition returns POSITION_NONE, the pager rebuilds every page when
 * notifyDataSetChanged runs. Tapping a photo finishes the hosting activity, so the context is cast
 * to an Activity on click.
 */
package com.tornenor.tech.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bririvan.cc.common.utils.image.ImageLoader;
import com.bririvan.cc.common.utils.callback.ValueConsumer;
import com.tornenor.tech.ui.views.widget.photoview.PhotoView;

import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter{
    //获取当前窗体界面数
    public int getCount() {
        // Zero pages until a URL list has been supplied.
        return  imageUrls == null?0:imageUrls.size();
    }
    private List<String> imageUrls;
    //断是否由对象生成界面
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Each page key is the PhotoView itself, as returned by instantiateItem.
        return arg0==arg1;
    }

    private Context context;

    public PhotoPagerAdapter(Context context) {
        this.context = context;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
        notifyDataSetChanged();
    }

    //销毁position位置的界面
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }

    public Object instantiateItem(ViewGroup container, int position) {
        // A fresh view is made per page. The callback below sets the bitmap when loading
        // completes, which may be after the page is already shown.
        final PhotoView photoView = new PhotoView(context);
        photoView.enable();
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        String url = imageUrls.get(position);
        ImageLoader.loadBitmap(context, url, new ValueConsumer<Bitmap>() {
            @Override
            public void accept(Bitmap bitmap) {
                photoView.setImageBitmap(bitmap);
            }
        });

        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity)context).finish();

            }
        });

        container.addView(photoView );
        return photoView;
    }
    public int getItemPosition(Object object) {
        // Reports every page as gone, so a new URL list replaces all existing pages instead of
        // keeping the old views.
        return POSITION_NONE;
    }
}
