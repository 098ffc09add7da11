/*
 * Looks up the view with id detailList in the source, assigns it to the layout's mDetailList, and
 * nulls that field again on unbind so the layout stops holding the view.
 */
package com.tornenor.tech.ui.views.layouts.wallet;

import android.view.View;

import butterknife.ButterKnife;

import com.bririvan.cc.common.view.RefreshRecyclerLayout;
import com.tornenor.tech.R;

public class SimpleAccountLayout$$ViewBinder<T extends SimpleAccountLayout> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mDetailList = finder.castView((View) finder.findRequiredView(source, R.id.detailList, "field 'mDetailList'"), R.id.detailList, "field 'mDetailList'");
  }

  @Override
  public void unbind(T target) {
    target.mDetailList = null;
  }
}
