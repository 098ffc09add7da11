/*
 * Binds the eight views of the account binding screen into the activity's fields. Clicks on the
 * send-code view and the submit view are both routed to the activity's single onViewClicked
 * handler. unbind nulls every bound field so that the activity no longer holds the views.
 */
package com.tornenor.tech.ui.activitys.wallet;

import android.view.View;

import butterknife.ButterKnife;

import com.tornenor.tech.R;

public class BoundAccountActivity$$ViewBinder<T extends com.tornenor.tech.ui.activitys.wallet.BoundAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loginAccount, "field 'mLoginAccount'");
    target.mLoginAccount = finder.castView(view, R.id.loginAccount, "field 'mLoginAccount'");
    // The description names both the field and the click method, and it appears in the error
    // raised when the view is missing.
    view = finder.findRequiredView(source, R.id.sendIdentifyingCode, "field 'mSendIdentifyingCode' and method 'onViewClicked'");
    target.mSendIdentifyingCode = finder.castView(view, R.id.sendIdentifyingCode, "field 'mSendIdentifyingCode'");
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // which limits duplicate requests from rapid taps.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        // Passes the clicked view so that onViewClicked can switch on its id.
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.layoutFirst, "field 'mLayoutFirst'");
    target.mLayoutFirst = finder.castView(view, R.id.layoutFirst, "field 'mLayoutFirst'");
    view = finder.findRequiredView(source, R.id.alipayAccount, "field 'mAlipayAccount'");
    target.mAlipayAccount = finder.castView(view, R.id.alipayAccount, "field 'mAlipayAccount'");
    view = finder.findRequiredView(source, R.id.alipayName, "field 'mAlipayName'");
    target.mAlipayName = finder.castView(view, R.id.alipayName, "field 'mAlipayName'");
    view = finder.findRequiredView(source, R.id.vCode, "field 'mVCode'");
    target.mVCode = finder.castView(view, R.id.vCode, "field 'mVCode'");
    // The submit view shares the same handler, and onViewClicked chooses the action by view id.
    view = finder.findRequiredView(source, R.id.boundAliy, "field 'mBoundAliy' and method 'onViewClicked'");
    target.mBoundAliy = finder.castView(view, R.id.boundAliy, "field 'mBoundAliy'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tips, "field 'mTips'");
    target.mTips = finder.castView(view, R.id.tips, "field 'mTips'");
  }

  /**
   * Fields are cleared in the order they were bound. The click listeners set in bind stay attached
   * to the views.
   */
  @Override public void unbind(T target) {
    target.mLoginAccount = null;
    target.mSendIdentifyingCode = null;
    target.mLayoutFirst = null;
    target.mAlipayAccount = null;
    target.mAlipayName = null;
    target.mVCode = null;
    target.mBoundAliy = null;
    target.mTips = null;
  }
}
