/*
 * Connects SpreadActivity's view fields and click handling to the inflated layout. bind looks up
 * each id in source, casts the view and stores it on the target, then attaches a debounced
 * listener to the share, save and btnFollowers views, each forwarding to onViewClicked. unbind
 * sets the six stored fields back to null so the activity no longer holds those views.
 */
package com.tornenor.tech.ui.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornenor.tech.R;

public class SpreadActivity$$ViewBinder<T extends SpreadActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from source, and the quoted description
        // names the field in that error.
        view = finder.findRequiredView(source, R.id.Qcode, "field 'mQcode'");
        target.mQcode = finder.castView(view, R.id.Qcode, "field 'mQcode'");
        view = finder.findRequiredView(source, R.id.nickName, "field 'mNickName'");
        target.mNickName = finder.castView(view, R.id.nickName, "field 'mNickName'");
        view = finder.findRequiredView(source, R.id.followers, "field 'mFollowers'");
        target.mFollowers = finder.castView(view, R.id.followers, "field 'mFollowers'");
        view = finder.findRequiredView(source, R.id.layoutRedPacket, "field 'mLayoutRedPacket'");
        target.mLayoutRedPacket = finder.castView(view, R.id.layoutRedPacket, "field 'mLayoutRedPacket'");
        view = finder.findRequiredView(source, R.id.share, "field 'mShare' and method 'onViewClicked'");
        target.mShare = finder.castView(view, R.id.share, "field 'mShare'");
        // DebouncingOnClickListener ignores repeated clicks in quick succession, so a double tap
        // reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.save, "field 'mSave' and method 'onViewClicked'");
        target.mSave = finder.castView(view, R.id.save, "field 'mSave'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // btnFollowers gets no field, only a listener; onViewClicked tells the three views apart
        // by their ids.
        view = finder.findRequiredView(source, R.id.btnFollowers, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mQcode = null;
        target.mNickName = null;
        target.mFollowers = null;
        target.mLayoutRedPacket = null;
        target.mShare = null;
        target.mSave = null;
    }
}
