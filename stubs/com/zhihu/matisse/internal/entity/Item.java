// Stand-in for Matisse's com.zhihu.matisse.internal.entity.Item: one picture in the media store.
package com.zhihu.matisse.internal.entity;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Unlike Matisse's Item, which chooses images, video or files by MIME type, this always builds the
 * content URI under external images.
 */
public class Item {
    public final long id;
    public final String mimeType;
    public final long size;
    public final String path;
    private final Uri uri;

    public Item(long id, String mimeType, long size, String path) {
        this.id = id;
        this.mimeType = mimeType;
        this.size = size;
        this.path = path;
        this.uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }

    /** Reads the row the cursor is on (columns _id, mime_type, _size, _data). */
    public static Item valueOf(Cursor cursor) {
        return new Item(cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns._ID)),
                cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)),
                cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)),
                cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA)));
    }

    public Uri getContentUri() {
        return uri;
    }
}
