/*
 * Binds the rankingList view from the layout to the mRankingList field and fails if that view is
 * missing. It clears the field again on unbind.
 */
package com.tornenor.tech.ui.views.layouts.ranking;

import android.view.View;

import butterknife.ButterKnife;

import com.bririvan.cc.common.view.RefreshRecyclerLayout;
import com.tornenor.tech.R;

public class RankingFeatsLayout$$ViewBinder<T extends RankingFeatsLayout> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mRankingList = finder.castView((View) finder.findRequiredView(source, R.id.rankingList, "field 'mRankingList'"), R.id.rankingList, "field 'mRankingList'");
    }

    @Override
    public void unbind(T target) {
        target.mRankingList = null;
    }
}
