/*
 * Binds the detail screen's views onto the activity's fields and clears them again. bind looks up
 * four required views by id in source and casts each one to its field's type. It also routes
 * debounced clicks on the send view to onViewClicked. unbind sets the same four fields back to
 * null.
 */
package com.tornenor.tech.ui.activitys.packets;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bririvan.cc.common.view.RefreshRecyclerLayout;
import com.tornenor.tech.R;
import com.tornenor.tech.ui.views.widget.KeyboardLayout;

public class PacketDetailActivity$$ViewBinder<T extends PacketDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mPacketDetailList = (RefreshRecyclerLayout) finder.castView((View) finder.findRequiredView(source, R.id.packetDetailList, "field 'mPacketDetailList'"), R.id.packetDetailList, "field 'mPacketDetailList'");
        target.mCommentContent = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.commentContent, "field 'mCommentContent'"), R.id.commentContent, "field 'mCommentContent'");
        target.mLayoutRoot = (KeyboardLayout) finder.castView((View) finder.findRequiredView(source, R.id.layoutRoot, "field 'mLayoutRoot'"), R.id.layoutRoot, "field 'mLayoutRoot'");
        // The send view is looked up once and used both for the mSendComment field and as the view
        // that gets the click listener.
        View view = (View) finder.findRequiredView(source, R.id.sendComment, "field 'mSendComment' and method 'onViewClicked'");
        target.mSendComment = (TextView) finder.castView(view, R.id.sendComment, "field 'mSendComment'");
        // The debouncing listener calls doClick, which invokes onViewClicked on the captured
        // target, so that method must stay public.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mPacketDetailList = null;
        target.mCommentContent = null;
        target.mLayoutRoot = null;
        // After unbind these fields are null, so nothing in the activity may touch them past that
        // point.
        target.mSendComment = null;
    }
}
