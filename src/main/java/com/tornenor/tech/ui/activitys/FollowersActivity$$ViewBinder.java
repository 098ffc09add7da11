/*
 * Connects FollowersActivity to its layout: bind finds the followersList view and casts it into
 * mFollowersList, and unbind clears that field again.
 */
package com.tornenor.tech.ui.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.bririvan.cc.common.view.RefreshRecyclerLayout;
import com.tornenor.tech.R;

public class FollowersActivity$$ViewBinder<T extends FollowersActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the layout has no such view, findRequiredView throws an exception that names the field.
    view = finder.findRequiredView(source, R.id.followersList, "field 'mFollowersList'");
    target.mFollowersList = (RefreshRecyclerLayout) finder.castView(view, R.id.followersList, "field 'mFollowersList'");
  }

  @Override public void unbind(T target) {
    target.mFollowersList = null;
  }
}
