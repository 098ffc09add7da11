/*
 * Binds the ranking screen's tab strip and view pager from the inflated layout into the activity's
 * fields, and clears both fields again on unbind. If a required view is missing or has the wrong
 * type, bind throws instead of leaving a field null.
 */
package com.tornenor.tech.ui.activitys.ranking;

import android.view.View;

import butterknife.ButterKnife;

import com.tornenor.tech.R;

public class RankingActivity$$ViewBinder<T extends com.tornenor.tech.ui.activitys.ranking.RankingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabs'");
    target.mTabs = finder.castView(view, R.id.tabs, "field 'mTabs'");
    view = finder.findRequiredView(source, R.id.rankingViewpage, "field 'mRankingViewpage'");
    target.mRankingViewpage = finder.castView(view, R.id.rankingViewpage, "field 'mRankingViewpage'");
  }

  @Override public void unbind(T target) {
    target.mTabs = null;
    target.mRankingViewpage = null;
  }
}
