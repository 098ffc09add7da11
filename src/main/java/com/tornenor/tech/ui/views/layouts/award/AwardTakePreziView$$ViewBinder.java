/*
 * Binds AwardTakePreziView's RefreshRecyclerLayout field to the view with id awardSimpleList,
 * throwing if it is missing. unbind nulls that single field so the target drops its reference to
 * the view.
 */
package com.tornenor.tech.ui.views.layouts.award;

import android.view.View;

import butterknife.ButterKnife;

import com.tornenor.tech.R;

// Generated code from Butter Knife. Do not modify!
public class AwardTakePreziView$$ViewBinder<T extends com.tornenor.tech.ui.views.layouts.award.AwardTakePreziView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.awardSimpleList, "field 'mAwardSimpleList'");
    target.mAwardSimpleList = finder.castView(view, R.id.awardSimpleList, "field 'mAwardSimpleList'");
  }

  @Override
  public void unbind(T target) {
    target.mAwardSimpleList = null;
  }
}
