/*
 * ButterKnife binder for UMILifeFragment: bind finds the required LifeList view, casts it and
 * stores it in mLifeList, and unbind sets that field back to null.
 */
package com.tornenor.tech.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.tornenor.tech.R;

public class UMILifeFragment$$ViewBinder<T extends UMILifeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder,
      final T target,
      Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.LifeList, "field 'mLifeList'");
    target.mLifeList = finder.castView(view, R.id.LifeList, "field 'mLifeList'");
  }

  @Override
  public void unbind(T target) {
    target.mLifeList = null;
  }
}
