/*
 * Binds the required view with id addressList to the activity's mAddressList field, cast to the
 * field's type, and unbind sets that field back to null.
 */
package com.tornenor.tech.ui.activitys.address;

import android.view.View;

import butterknife.ButterKnife;

import com.tornenor.tech.R;

public class AddressListActivity$$ViewBinder<T extends AddressListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.addressList, "field 'mAddressList'");
    target.mAddressList = finder.castView(view, R.id.addressList, "field 'mAddressList'");
  }

  @Override public void unbind(T target) {
    target.mAddressList = null;
  }
}
