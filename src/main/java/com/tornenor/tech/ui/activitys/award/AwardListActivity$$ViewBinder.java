/*
 * Binds two required views from the layout, tabs into mTabs and awardViewpage into mAwardViewpage,
 * each cast to its field's type. unbind sets both fields back to null so the activity no longer
 * holds them.
 */
package com.tornenor.tech.ui.activitys.award;

import android.view.View;

import butterknife.ButterKnife;

import com.tornenor.tech.R;

public class AwardListActivity$$ViewBinder<T extends AwardListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabs'");
    target.mTabs = finder.castView(view, R.id.tabs, "field 'mTabs'");
    view = finder.findRequiredView(source, R.id.awardViewpage, "field 'mAwardViewpage'");
    target.mAwardViewpage = finder.castView(view, R.id.awardViewpage, "field 'mAwardViewpage'");
  }

  @Override public void unbind(T target) {
    target.mTabs = null;
    target.mAwardViewpage = null;
  }
}
