/*
 * Chooses a row layout for each RedPacketData item from its type field, routing through the
 * overridable resolveItemType. Type 1 maps to the officer layout and every other type maps to the
 * normal one.
 */
package com.tornenor.tech.ui.adapters.delegates;

import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.tornenor.tech.R;
import com.tornenor.tech.beans.RedPacketData;

public class RedPacketTypeDelegate extends MultiTypeDelegate<RedPacketData> {

    public static final int TYPE_NORMAL = 2;
    public static final int TYPE_OFFICER = 3;

    @Override
    protected int getItemType(RedPacketData entity) {
        return resolveItemType(entity);
    }

    public RedPacketTypeDelegate() {
        registerItemType(TYPE_OFFICER, R.layout.item_hb_list_officer);
        registerItemType(TYPE_NORMAL, R.layout.item_hb_list);
    }

    protected int resolveItemType(RedPacketData entity) {
        // Type 1 is the only officer case. For example, types 0 and 3 both give TYPE_NORMAL. The
        // entity is dereferenced directly, so it must be non-null.
        if(entity.getType() != 1) {
            return TYPE_NORMAL;
        }
        return TYPE_OFFICER;
    }
}
