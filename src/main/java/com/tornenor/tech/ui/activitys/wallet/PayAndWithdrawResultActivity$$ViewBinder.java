/*
 * Binds the result text view into the activity's field and nulls it on unbind.
 */
package com.tornenor.tech.ui.activitys.wallet;

import android.view.View;

import butterknife.ButterKnife;

import com.tornenor.tech.R;

public class PayAndWithdrawResultActivity$$ViewBinder<T extends com.tornenor.tech.ui.activitys.wallet.PayAndWithdrawResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.reusltTips, "field 'mReusltTips'");
    target.mReusltTips = finder.castView(view, R.id.reusltTips, "field 'mReusltTips'");
  }

  @Override public void unbind(T target) {
    target.mReusltTips = null;
  }
}
