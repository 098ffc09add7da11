/*
 * Connects SettingActivity to its layout: the version TextView and three ItemCardView rows are
 * looked up and cast into fields, and those three rows plus the address row forward taps to
 * onClick through debouncing listeners. A missing or mistyped view fails with the quoted name.
 * unbind clears the four fields but leaves the listeners attached.
 */
package com.tornenor.tech.ui.activitys.personals;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bririvan.cc.common.view.ItemCardView;
import com.tornenor.tech.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // appVersionName is bound as a field only and receives no clicks.
    view = finder.findRequiredView(source, R.id.appVersionName, "field 'mAppVersionName'");
    target.mAppVersionName = finder.<TextView>castView(view, R.id.appVersionName, "field 'mAppVersionName'");
    view = finder.findRequiredView(source, R.id.about_us, "field 'mAboutUs' and method 'onClick'");
    target.mAboutUs = finder.<ItemCardView>castView(view, R.id.about_us, "field 'mAboutUs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.app_cache, "field 'mAppCache' and method 'onClick'");
    target.mAppCache = finder.<ItemCardView>castView(view, R.id.app_cache, "field 'mAppCache'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.loginOut, "field 'mLoginOut' and method 'onClick'");
    target.mLoginOut = finder.<ItemCardView>castView(view, R.id.loginOut, "field 'mLoginOut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // address is bound for clicks only, with no field, so the activity never touches that view
    // directly.
    view = finder.findRequiredView(source, R.id.address, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling these lets a destroyed activity stop holding its views.
    target.mAppVersionName = null;
    target.mAboutUs = null;
    target.mAppCache = null;
    target.mLoginOut = null;
  }
}
