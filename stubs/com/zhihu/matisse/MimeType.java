// Stand-in for Matisse's com.zhihu.matisse.MimeType (Matisse is not on Maven Central).
package com.zhihu.matisse;

import android.content.ContentResolver;
import android.net.Uri;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public enum MimeType {
    JPEG("image/jpeg", "jpg", "jpeg"),
    PNG("image/png", "png"),
    GIF("image/gif", "gif");

    private final String mimeTypeName;
    private final List<String> extensions;

    MimeType(String mimeTypeName, String... extensions) {
        this.mimeTypeName = mimeTypeName;
        this.extensions = Arrays.asList(extensions);
    }

    public static Set<MimeType> of(MimeType type, MimeType... rest) {
        return EnumSet.of(type, rest);
    }

    public String getMimeTypeName() {
        return mimeTypeName;
    }

    /** Whether the content at uri is of this type, by its resolver type or else its file extension. */
    public boolean checkType(ContentResolver resolver, Uri uri) {
        if (uri == null) {
            return false;
        }
        String type = resolver.getType(uri);
        if (type != null) {
            return mimeTypeName.equals(type);
        }
        String path = uri.getPath();
        if (path == null || path.lastIndexOf('.') < 0) {
            return false;
        }
        return extensions.contains(path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.US));
    }

    /** The type for a MIME type name, or null. */
    public static MimeType forName(String name) {
        for (MimeType type : values()) {
            if (type.mimeTypeName.equals(name)) {
                return type;
            }
        }
        return null;
    }
}
