// Stand-in for Matisse's com.zhihu.matisse.internal.entity.SelectionSpec: the picker's settings,
// filled by SelectionCreator and read by the picker activity.
package com.zhihu.matisse.internal.entity;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.filter.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * One shared settings object: getCleanInstance resets it in place, so each new picker setup
 * overwrites the earlier one.
 */
public final class SelectionSpec {
    private static final SelectionSpec INSTANCE = new SelectionSpec();

    public Set<MimeType> mimeTypeSet;
    public boolean countable;
    public boolean capture;
    public CaptureStrategy captureStrategy;
    public int themeId;
    public int maxSelectable;
    public int gridExpectedSize;
    public int orientation;
    public float thumbnailScale;
    public ImageEngine imageEngine;
    public List<Filter> filters;

    private SelectionSpec() {
    }

    public static SelectionSpec getInstance() {
        return INSTANCE;
    }

    /** Back to the defaults, before a new selection is set up. */
    public static SelectionSpec getCleanInstance() {
        INSTANCE.mimeTypeSet = null;
        INSTANCE.countable = false;
        INSTANCE.capture = false;
        INSTANCE.captureStrategy = null;
        INSTANCE.themeId = 0;
        INSTANCE.maxSelectable = 1;
        INSTANCE.gridExpectedSize = 0;
        INSTANCE.orientation = -1;
        INSTANCE.thumbnailScale = 0.5f;
        INSTANCE.imageEngine = null;
        INSTANCE.filters = new ArrayList<>();
        return INSTANCE;
    }
}
