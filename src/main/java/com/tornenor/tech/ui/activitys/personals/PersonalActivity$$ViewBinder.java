/*
 * Connects PersonalActivity's menu rows to its layout: five ItemCardView fields and the
 * HeadIconView field are looked up and cast, and those five rows plus robRecord forward taps to
 * onViewClicked. Each lookup fails with the quoted field or method name if the view is missing.
 * unbind clears only the six fields, and the click listeners stay on the views.
 */
package com.tornenor.tech.ui.activitys.personals;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bririvan.cc.common.view.ItemCardView;
import com.tornenor.tech.R;
import com.tornenor.tech.ui.views.widget.HeadIconView;

public class PersonalActivity$$ViewBinder<T extends PersonalActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.redpacketRecord, "field 'mRedpacketRecord' and method 'onViewClicked'");
    target.mRedpacketRecord = finder.<ItemCardView>castView(view, R.id.redpacketRecord, "field 'mRedpacketRecord'");
    // DebouncingOnClickListener drops taps that arrive before the main thread has handled the
    // current one, so a quick double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.msgCenter, "field 'mMsgCenter' and method 'onViewClicked'");
    target.mMsgCenter = finder.<ItemCardView>castView(view, R.id.msgCenter, "field 'mMsgCenter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.inviteFreind, "field 'mInviteFreind' and method 'onViewClicked'");
    target.mInviteFreind = finder.<ItemCardView>castView(view, R.id.inviteFreind, "field 'mInviteFreind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.contactClient, "field 'mContactClient' and method 'onViewClicked'");
    target.mContactClient = finder.<ItemCardView>castView(view, R.id.contactClient, "field 'mContactClient'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.feedback, "field 'mFeedback' and method 'onViewClicked'");
    target.mFeedback = finder.<ItemCardView>castView(view, R.id.feedback, "field 'mFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // headIcon is bound as a field only and gets no click listener.
    view = finder.findRequiredView(source, R.id.headIcon, "field 'mHeadIcon'");
    target.mHeadIcon = finder.<HeadIconView>castView(view, R.id.headIcon, "field 'mHeadIcon'");
    // robRecord gets a listener but no field, so the activity holds no reference to that view.
    view = finder.findRequiredView(source, R.id.robRecord, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's view references; a handler that used them after
    // unbind would see null.
    target.mRedpacketRecord = null;
    target.mMsgCenter = null;
    target.mInviteFreind = null;
    target.mContactClient = null;
    target.mFeedback = null;
    target.mHeadIcon = null;
  }
}
