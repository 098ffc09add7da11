/*
 * Finds the required messageList view, casts it to RefreshRecyclerLayout and stores it in the
 * activity's mMessageList field. unbind sets that field back to null.
 */
package com.tornenor.tech.ui.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.bririvan.cc.common.view.RefreshRecyclerLayout;
import com.tornenor.tech.R;

public class MessageCenterAcitivit$$ViewBinder<T extends MessageCenterAcitivit> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.messageList, "field 'mMessageList'");
    target.mMessageList = (RefreshRecyclerLayout) finder.castView(view, R.id.messageList, "field 'mMessageList'");
  }

  @Override
  public void unbind(T target) {
    target.mMessageList = null;
  }
}
