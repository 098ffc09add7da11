/*
 * Maps each string item of a multi-type list to a view type: the literal "ADD" gets the add-photo
 * cell and any other string gets an image cell inflated from item_drag_image2. getItemType hands
 * the decision to the overridable resolveItemType.
 */
package com.tornenor.tech.ui.adapters.delegates;

import android.text.TextUtils;

import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.tornenor.tech.R;

public class AddPhotoDelegate extends MultiTypeDelegate<String> {

    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_ADD = 3;

    @Override
    protected int getItemType(String s) {
        return resolveItemType(s);
    }

    public AddPhotoDelegate() {
        registerItemType(TYPE_ADD, R.layout.item_add_photo);
        registerItemType(TYPE_IMAGE, R.layout.item_drag_image2);
    }

    protected int resolveItemType(String s) {
        // TextUtils.equals treats null safely, so a null item returns false here and falls to
        // TYPE_IMAGE.
        if (TextUtils.equals(s, "ADD")) {
            return TYPE_ADD;
        } else {
            return TYPE_IMAGE;
        }
    }
}
