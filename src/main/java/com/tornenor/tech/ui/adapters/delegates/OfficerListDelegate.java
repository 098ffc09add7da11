/*
 * Registers an officer layout and a normal layout for string list items. resolveItemType answers
 * TYPE_OFFICER for every item, so each row inflates item_hb_list_officer unless a subclass
 * overrides that method.
 */
package com.tornenor.tech.ui.adapters.delegates;

import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.tornenor.tech.R;

public class OfficerListDelegate extends MultiTypeDelegate<String> {

    public static final int TYPE_NORMAL = 2;
    public static final int TYPE_OFFICER = 3;

    @Override
    protected int getItemType(String s) {
        return resolveItemType(s);
    }

    public OfficerListDelegate() {
        registerItemType(TYPE_OFFICER, R.layout.item_hb_list_officer);
        registerItemType(TYPE_NORMAL, R.layout.item_hb_list);
    }

    protected int resolveItemType(String s) {
        return TYPE_OFFICER;
    }
}
