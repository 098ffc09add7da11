/*
 * Connects CommentReplyActivity's view fields to its layout: bind finds the reply list, the input
 * box and the send view by id as required views and casts each into its field, and unbind sets all
 * three to null.
 */
package com.tornenor.tech.ui.activitys.packets;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bririvan.cc.common.view.RefreshRecyclerLayout;
import com.tornenor.tech.R;

public class CommentReplyActivity$$ViewBinder<T extends CommentReplyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.commentList, "field 'mCommentList'");
    target.mCommentList = finder.castView(view, R.id.commentList, "field 'mCommentList'");
    view = finder.findRequiredView(source, R.id.commentContent, "field 'mCommentContent'");
    target.mCommentContent = finder.castView(view, R.id.commentContent, "field 'mCommentContent'");
    view = finder.findRequiredView(source, R.id.sendComment, "field 'mSendComment'");
    target.mSendComment = finder.castView(view, R.id.sendComment, "field 'mSendComment'");
  }

  /**
   * After unbind these fields are null, so activity code that touches them must run only while the
   * views are bound.
   */
  @Override public void unbind(T target) {
    target.mCommentList = null;
    target.mCommentContent = null;
    target.mSendComment = null;
  }
}
