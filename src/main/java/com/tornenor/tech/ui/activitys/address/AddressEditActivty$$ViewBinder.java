/*
 * Connects AddressEditActivty's seven view fields to the inflated layout. bind finds each id in
 * source, casts it to the field's type and stores it on the target. unbind sets the same seven
 * fields back to null. No listeners are attached here; the activity sets its own click handlers
 * after binding.
 */
package com.tornenor.tech.ui.activitys.address;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bririvan.cc.common.view.ClearEditText;
import com.tornenor.tech.R;

public class AddressEditActivty$$ViewBinder<T extends com.tornenor.tech.ui.activitys.address.AddressEditActivty> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id makes findRequiredView throw, with the quoted description naming the field.
        // castView also fails when the view's class does not match the field type.
        view = finder.findRequiredView(source, R.id.etConsignee, "field 'mEtConsignee'");
        target.mEtConsignee = finder.castView(view, R.id.etConsignee, "field 'mEtConsignee'");
        view = finder.findRequiredView(source, R.id.etPhoneNum, "field 'mEtPhoneNum'");
        target.mEtPhoneNum = finder.castView(view, R.id.etPhoneNum, "field 'mEtPhoneNum'");
        view = finder.findRequiredView(source, R.id.tvProCityCounty, "field 'mTvProCityCounty'");
        target.mTvProCityCounty = finder.castView(view, R.id.tvProCityCounty, "field 'mTvProCityCounty'");
        view = finder.findRequiredView(source, R.id.etAddressDetail, "field 'mEtAddressDetail'");
        target.mEtAddressDetail = finder.castView(view, R.id.etAddressDetail, "field 'mEtAddressDetail'");
        view = finder.findRequiredView(source, R.id.cbSaveDefault, "field 'mCbSaveDefault'");
        target.mCbSaveDefault = finder.castView(view, R.id.cbSaveDefault, "field 'mCbSaveDefault'");
        view = finder.findRequiredView(source, R.id.llyt_china, "field 'mLlytChina'");
        target.mLlytChina = finder.castView(view, R.id.llyt_china, "field 'mLlytChina'");
        view = finder.findRequiredView(source, R.id.btnCommit, "field 'mBtnCommit'");
        target.mBtnCommit = finder.castView(view, R.id.btnCommit, "field 'mBtnCommit'");
    }

    @Override
    public void unbind(T target) {
        target.mEtConsignee = null;
        target.mEtPhoneNum = null;
        target.mTvProCityCounty = null;
        target.mEtAddressDetail = null;
        target.mCbSaveDefault = null;
        target.mLlytChina = null;
        target.mBtnCommit = null;
    }
}
