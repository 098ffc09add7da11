/*
 * Binds AdvertmentLayout's text view, single-image view and image list to the ids content,
 * singleImage and adImageList, and unbind nulls those three fields.
 */
package com.tornenor.tech.ui.views.layouts.adverts;

import android.view.View;

import butterknife.ButterKnife;

import com.tornenor.tech.R;

// Generated code from Butter Knife. Do not modify!
public class AdvertmentLayout$$ViewBinder<T extends com.tornenor.tech.ui.views.layouts.adverts.AdvertmentLayout> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a layout that lacks any of these ids fails at bind time instead
    // of leaving a field null.
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.singleImage, "field 'mSingleImage'");
    target.mSingleImage = finder.castView(view, R.id.singleImage, "field 'mSingleImage'");
    view = finder.findRequiredView(source, R.id.adImageList, "field 'mAdImageList'");
    target.mAdImageList = finder.castView(view, R.id.adImageList, "field 'mAdImageList'");
  }

  @Override
  public void unbind(T target) {
    target.mContent = null;
    target.mSingleImage = null;
    target.mAdImageList = null;
  }
}
