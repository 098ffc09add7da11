/*
 * Connects DataHeaderLayout's four TextView fields to the views with matching ids in a given
 * source and clears them again: bind looks up each view and casts it into its field, and unbind
 * nulls the same four fields.
 */
package com.tornenor.tech.ui.views.layouts;

import android.view.View;

import butterknife.ButterKnife;

import com.tornenor.tech.R;

// Generated code from Butter Knife. Do not modify!
public class DataHeaderLayout$$ViewBinder<T extends com.tornenor.tech.ui.views.layouts.DataHeaderLayout> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing rather than returning null, and the quoted
    // field name is what its error message reports.
    view = finder.findRequiredView(source, R.id.leftContent, "field 'mLeftContent'");
    target.mLeftContent = finder.castView(view, R.id.leftContent, "field 'mLeftContent'");
    view = finder.findRequiredView(source, R.id.leftTips, "field 'mLeftTips'");
    target.mLeftTips = finder.castView(view, R.id.leftTips, "field 'mLeftTips'");
    view = finder.findRequiredView(source, R.id.rightContent, "field 'mRightContent'");
    target.mRightContent = finder.castView(view, R.id.rightContent, "field 'mRightContent'");
    view = finder.findRequiredView(source, R.id.rightTips, "field 'mRightTips'");
    target.mRightTips = finder.castView(view, R.id.rightTips, "field 'mRightTips'");
  }

  @Override
  public void unbind(T target) {
    // After unbind, DataHeaderLayout's setters would dereference null, so unbind must run only
    // once the layout is no longer in use.
    target.mLeftContent = null;
    target.mLeftTips = null;
    target.mRightContent = null;
    target.mRightTips = null;
  }
}
