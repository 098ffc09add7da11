/*
 * Connects LoginActivity's two view fields to its layout: bind finds the login and lookProtocol
 * views by id as required views and casts each into mLogin and mLookProtocol, and unbind sets both
 * to null.
 */
package com.tornenor.tech.ui.activitys.login;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tornenor.tech.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login, "field 'mLogin'");
    target.mLogin = finder.castView(view, R.id.login, "field 'mLogin'");
    view = finder.findRequiredView(source, R.id.lookProtocol, "field 'mLookProtocol'");
    target.mLookProtocol = finder.castView(view, R.id.lookProtocol, "field 'mLookProtocol'");
  }

  @Override public void unbind(T target) {
    target.mLogin = null;
    target.mLookProtocol = null;
  }
}
