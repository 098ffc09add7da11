/*
 * Binds the required awardQuestion view, cast to its field type, into the activity's
 * mAwardQuestion, and unbind clears that field back to null.
 */
package com.tornenor.tech.ui.activitys.award;

import android.view.View;

import butterknife.ButterKnife;

import com.tornenor.tech.R;

public class AwardAnswerActivity$$ViewBinder<T extends AwardAnswerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.awardQuestion, "field 'mAwardQuestion'");
    target.mAwardQuestion = finder.castView(view, R.id.awardQuestion, "field 'mAwardQuestion'");
  }

  @Override public void unbind(T target) {
    target.mAwardQuestion = null;
  }
}
