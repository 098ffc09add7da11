/*
 * Connects TakeAndSendPacketListActivity's view fields to its layout: bind finds the back button,
 * tab indicator, top bar and pager by id as required views and casts each into its field, and
 * unbind sets all four to null.
 */
package com.tornenor.tech.ui.activitys.packets;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.bririvan.cc.common.view.viewpagerindicator.indicator.ScrollIndicatorView;
import com.tornenor.tech.R;

public class TakeAndSendPacketListActivity$$ViewBinder<T extends TakeAndSendPacketListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button_left, "field 'mButtonLeft'");
    target.mButtonLeft = finder.castView(view, R.id.button_left, "field 'mButtonLeft'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabs'");
    target.mTabs = finder.castView(view, R.id.tabs, "field 'mTabs'");
    view = finder.findRequiredView(source, R.id.topbar, "field 'mTopbar'");
    target.mTopbar = finder.castView(view, R.id.topbar, "field 'mTopbar'");
    view = finder.findRequiredView(source, R.id.hbViewpage, "field 'mHBViewpage'");
    target.mHBViewpage = finder.castView(view, R.id.hbViewpage, "field 'mHBViewpage'");
  }

  /**
   * Once these are cleared the activity no longer refers to the views, and bind must run again
   * before any of the fields is used.
   */
  @Override public void unbind(T target) {
    target.mButtonLeft = null;
    target.mTabs = null;
    target.mTopbar = null;
    target.mHBViewpage = null;
  }
}
