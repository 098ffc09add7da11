/*
 * Matisse filter that rejects GIF items whose decoded bounds are below a minimum width or height,
 * or whose byte size is above a limit. It returns an IncapableCause carrying a localized message,
 * and it returns null for items that pass or that are not GIFs.
 */
package com.tornenor.tech.manager.camera;

import android.content.Context;
import android.graphics.Point;

import com.tornenor.tech.R;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.utils.PhotoMetadataUtils;

import java.util.HashSet;
import java.util.Set;

class GifSizeFilter extends Filter {
    private int minWidth;
    private int minHeight;
    private int maxSize;

    GifSizeFilter(int minWidth, int minHeight, int maxSize) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxSize = maxSize;
    }

    @Override
    public Set<MimeType> constraintTypes() {
        // Only GIF is listed here, so needFiltering lets every other mime type through without
        // measuring it.
        return new HashSet<MimeType>() {
            {
                add(MimeType.GIF);
            }
        };
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        if (!needFiltering(context, item)) {
            return null;
        }

        Point size = PhotoMetadataUtils.getBitmapBound(context.getContentResolver(), item.getContentUri());
        // For example, with minimums of 320 by 320, a GIF of 300x400 is rejected because 300 <
        // 320, even if its byte size is under maxSize.
        if (size.x < minWidth || size.y < minHeight || item.size > maxSize) {
            // The message is formatted with the minimum width and with maxSize converted to
            // megabytes.
            return new IncapableCause(1, context.getString(R.string.error_gif ,minWidth, String.valueOf(PhotoMetadataUtils.getSizeInMB(maxSize))));
        }

        return null;
    }

}
