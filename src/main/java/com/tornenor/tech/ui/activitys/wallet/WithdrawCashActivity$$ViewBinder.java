/*
 * Attaches WithdrawCashActivity's views to their fields by id and sends taps on commitApply to
 * onViewClicked; unbind nulls each field again.
 */
package com.tornenor.tech.ui.activitys.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bririvan.cc.common.view.NoScrollRecyclerView;
import com.tornenor.tech.R;

/**
 * Binds six views. findRequiredView throws when an id is missing. commitApply is both the field
 * mCommitApply and the click target, so its description names both.
 */
public class WithdrawCashActivity$$ViewBinder<T extends com.tornenor.tech.ui.activitys.wallet.WithdrawCashActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder,
            final T target,
            Object source) {
        View view;
        // Each pair finds the view by id, then casts it to the field's declared type before
        // assigning it.
        view = finder.findRequiredView(source, R.id.coinCount, "field 'mCoinCount'");
        target.mCoinCount = finder.castView(view, R.id.coinCount, "field 'mCoinCount'");
        view = finder.findRequiredView(source, R.id.eqaulMoney, "field 'mEqaulMoney'");
        target.mEqaulMoney = finder.castView(view, R.id.eqaulMoney, "field 'mEqaulMoney'");
        view = finder.findRequiredView(source, R.id.withdrawMoney, "field 'mWithdrawMoney'");
        target.mWithdrawMoney = finder.castView(view, R.id.withdrawMoney, "field 'mWithdrawMoney'");
        view = finder.findRequiredView(source, R.id.eqaulCoinCount, "field 'mEqaulCoinCount'");
        target.mEqaulCoinCount = finder.castView(view, R.id.eqaulCoinCount, "field 'mEqaulCoinCount'");
        view = finder.findRequiredView(source, R.id.withdrawTip, "field 'mWithdrawTip'");
        target.mWithdrawTip = finder.castView(view, R.id.withdrawTip, "field 'mWithdrawTip'");
        // The lookup's description mentions the click method because a missing view would break
        // both the field and the listener.
        view = finder.findRequiredView(source, R.id.commitApply, "field 'mCommitApply' and method \'onViewClicked\'");
        target.mCommitApply = finder.castView(view, R.id.commitApply, "field 'mCommitApply'");
        // The listener is set on the found view itself and calls onViewClicked with the tapped
        // view, which the activity checks against the commitApply id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only fields are cleared; the click listener set in bind remains on the view and still
        // refers to target.
        target.mCoinCount = null;
        target.mEqaulMoney = null;
        target.mWithdrawMoney = null;
        target.mEqaulCoinCount = null;
        target.mWithdrawTip = null;
        target.mCommitApply = null;
    }
}
