/*
 * Looks up each of the six views that MainActivity needs by resource id and stores them in its
 * fields, casting each view to the field's declared type. unbind clears the same six fields back
 * to null.
 */
package com.tornenor.tech.ui.activitys;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tornenor.tech.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup uses ButterKnife's required-view search, so a missing id throws. The quoted
    // field name is used in that error message, and again by castView if the view's class does not
    // match.
    view = finder.findRequiredView(source, R.id.rb_home, "field 'mRbHome'");
    target.mRbHome = (RadioButton) finder.castView(view, R.id.rb_home, "field 'mRbHome'");
    view = finder.findRequiredView(source, R.id.rb_umilife, "field 'mRbUmilife'");
    target.mRbUmilife = (RadioButton) finder.castView(view, R.id.rb_umilife, "field 'mRbUmilife'");
    view = finder.findRequiredView(source, R.id.rb_personal, "field 'mRbPersonal'");
    // The personal entry is cast to TextView because that is the declared type of the mRbPersonal
    // field, even though its id suggests a radio button.
    target.mRbPersonal = (TextView) finder.castView(view, R.id.rb_personal, "field 'mRbPersonal'");
    view = finder.findRequiredView(source, R.id.rg_main, "field 'mRgMain'");
    target.mRgMain = (RadioGroup) finder.castView(view, R.id.rg_main, "field 'mRgMain'");
    view = finder.findRequiredView(source, R.id.hasNewMsg, "field 'mHasNewMsg'");
    target.mHasNewMsg = (ImageView) finder.castView(view, R.id.hasNewMsg, "field 'mHasNewMsg'");
    view = finder.findRequiredView(source, R.id.flyt_foot_main, "field 'mFlytFootMain'");
    target.mFlytFootMain = (FrameLayout) finder.castView(view, R.id.flyt_foot_main, "field 'mFlytFootMain'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the references stops the fields from holding views after MainActivity calls
    // ButterKnife.unbind in onDestroy.
    target.mRbHome = null;
    target.mRbUmilife = null;
    target.mRbPersonal = null;
    target.mRgMain = null;
    target.mHasNewMsg = null;
    target.mFlytFootMain = null;
  }
}
