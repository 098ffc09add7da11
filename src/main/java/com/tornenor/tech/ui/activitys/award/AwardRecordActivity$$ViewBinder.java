/*
 * Binds the required awardRecordList view, cast to its field type, into the activity's
 * mAwardRecordList, and unbind sets that field back to null.
 */
package com.tornenor.tech.ui.activitys.award;

import android.view.View;

import butterknife.ButterKnife;

import com.tornenor.tech.R;

public class AwardRecordActivity$$ViewBinder<T extends AwardRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.awardRecordList, "field 'mAwardRecordList'");
    target.mAwardRecordList = finder.castView(view, R.id.awardRecordList, "field 'mAwardRecordList'");
  }

  @Override public void unbind(T target) {
    target.mAwardRecordList = null;
  }
}
