/*
 * Binds the hbList view from the layout to the view's mHbList field and fails if that view is
 * missing. It clears the field again on unbind.
 */
package com.tornenor.tech.ui.views.layouts.packets;

import android.view.View;

import butterknife.ButterKnife;

import com.bririvan.cc.common.view.RefreshRecyclerLayout;
import com.tornenor.tech.R;

public class TakeAndSendPacketView$$ViewBinder<T extends TakeAndSendPacketView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mHbList = finder.castView((View) finder.findRequiredView(source, R.id.hbList, "field 'mHbList'"), R.id.hbList, "field 'mHbList'");
    }

    @Override
    public void unbind(T target) {
        target.mHbList = null;
    }
}
