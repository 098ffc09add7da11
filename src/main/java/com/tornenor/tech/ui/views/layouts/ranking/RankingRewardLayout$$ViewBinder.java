/*
 * A ButterKnife ViewBinder for RankingRewardLayout. On bind, it looks up the required
 * R.id.rankingList view in the source, casts it and stores it in the target's mRankingList. On
 * unbind, it sets that field back to null.
 */
package com.tornenor.tech.ui.views.layouts.ranking;

import android.view.View;

import butterknife.ButterKnife;

import com.tornenor.tech.R;

public class RankingRewardLayout$$ViewBinder<T extends RankingRewardLayout> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rankingList, "field 'mRankingList'");
    target.mRankingList = finder.castView(view, R.id.rankingList, "field 'mRankingList'");
  }

  @Override
  public void unbind(T target) {
    target.mRankingList = null;
  }
}
