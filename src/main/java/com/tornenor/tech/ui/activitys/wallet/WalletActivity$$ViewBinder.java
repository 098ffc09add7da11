/*
 * Connects WalletActivity to its layout: bind finds the view with id walletQuestion in source,
 * casts it and stores it in mWalletQuestion, and unbind sets that field back to null.
 */
package com.tornenor.tech.ui.activitys.wallet;

import android.view.View;

import butterknife.ButterKnife;

import com.bririvan.cc.common.view.RefreshRecyclerLayout;
import com.tornenor.tech.R;

public class WalletActivity$$ViewBinder<T extends com.tornenor.tech.ui.activitys.wallet.WalletActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder,
            final T target,
            Object source) {
        View view;
        // The description string is used in the exception findRequiredView throws when the id is
        // absent.
        view = finder.findRequiredView(source, R.id.walletQuestion, "field 'mWalletQuestion'");
        target.mWalletQuestion = finder.castView(view, R.id.walletQuestion, "field 'mWalletQuestion'");
    }

    @Override
    public void unbind(T target) {
        target.mWalletQuestion = null;
    }
}
