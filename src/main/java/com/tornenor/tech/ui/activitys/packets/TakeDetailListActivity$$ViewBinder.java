/*
 * Wires the activity's list field to the takePacketList view on bind, failing with the quoted
 * field name if the view is absent or of the wrong type, and clears the field again on unbind.
 */
package com.tornenor.tech.ui.activitys.packets;

import android.view.View;

import butterknife.ButterKnife;

import com.bririvan.cc.common.view.RefreshRecyclerLayout;
import com.tornenor.tech.R;

public class TakeDetailListActivity$$ViewBinder<T extends TakeDetailListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.takePacketList, "field 'mTakePacketList'");
    target.mTakePacketList = finder.<RefreshRecyclerLayout>castView(view, R.id.takePacketList, "field 'mTakePacketList'");
  }

  @Override
  public void unbind(T target) {
    target.mTakePacketList = null;
  }
}
