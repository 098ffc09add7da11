/*
 * Binds the account detail screen's title list and content frame into the activity's fields, and
 * nulls both fields on unbind. If either view is missing or has the wrong type, bind throws.
 */
package com.tornenor.tech.ui.activitys.wallet;

import android.view.View;

import butterknife.ButterKnife;

import com.tornenor.tech.R;

public class AccountDetailActivity$$ViewBinder<T extends com.tornenor.tech.ui.activitys.wallet.AccountDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.detailTitles, "field 'mDetailTitles'");
    target.mDetailTitles = finder.castView(view, R.id.detailTitles, "field 'mDetailTitles'");
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
  }

  @Override public void unbind(T target) {
    target.mDetailTitles = null;
    target.mContent = null;
  }
}
