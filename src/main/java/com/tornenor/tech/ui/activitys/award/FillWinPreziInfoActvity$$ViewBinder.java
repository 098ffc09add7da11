/*
 * Looks up each of the activity's views by layout id through the Finder, casts it to the field's
 * declared type and stores it in the target's matching field, then clears all of those fields
 * again on unbind. Two views, the address row and the save button, also get a click listener that
 * forwards to the target's single onViewClicked method, which tells them apart by view id. Every
 * lookup is required, so bind can only succeed once the target's content view holds all of these
 * ids.
 */
package com.tornenor.tech.ui.activitys.award;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bririvan.cc.common.view.ItemEditCardView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tornenor.tech.R;

/**
 * Binder for FillWinPreziInfoActvity and its subclasses; T lets the same binding code write fields
 * on any of them.
 */
public class FillWinPreziInfoActvity$$ViewBinder<T extends FillWinPreziInfoActvity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails when source has no view with that id, and the quoted description
   * names the field in the error, so a layout missing any of these ids fails here instead of
   * leaving a null field to crash later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.goodsImage, "field 'mGoodsImage'");
    target.mGoodsImage = finder.castView(view, R.id.goodsImage, "field 'mGoodsImage'");
    view = finder.findRequiredView(source, R.id.goodsName, "field 'mGoodsName'");
    target.mGoodsName = finder.castView(view, R.id.goodsName, "field 'mGoodsName'");
    view = finder.findRequiredView(source, R.id.showPrice, "field 'mShowPrice'");
    target.mShowPrice = finder.castView(view, R.id.showPrice, "field 'mShowPrice'");
    view = finder.findRequiredView(source, R.id.terms, "field 'mTerms'");
    target.mTerms = finder.castView(view, R.id.terms, "field 'mTerms'");
    view = finder.findRequiredView(source, R.id.iconLocation, "field 'mIconLocation'");
    target.mIconLocation = finder.castView(view, R.id.iconLocation, "field 'mIconLocation'");
    view = finder.findRequiredView(source, R.id.receiver, "field 'mReceiver'");
    target.mReceiver = finder.castView(view, R.id.receiver, "field 'mReceiver'");
    view = finder.findRequiredView(source, R.id.receiverPhone, "field 'mReceiverPhone'");
    target.mReceiverPhone = finder.castView(view, R.id.receiverPhone, "field 'mReceiverPhone'");
    view = finder.findRequiredView(source, R.id.receiveAddress, "field 'mReceiveAddress'");
    target.mReceiveAddress = finder.castView(view, R.id.receiveAddress, "field 'mReceiveAddress'");
    view = finder.findRequiredView(source, R.id.editAddress, "field 'mEditAddress'");
    target.mEditAddress = finder.castView(view, R.id.editAddress, "field 'mEditAddress'");
    // The description names both the field and the click method, because this id serves both and
    // an error message should point at either use.
    view = finder.findRequiredView(source, R.id.layout_addressInfo, "field 'mLayoutAddressInfo' and method 'onViewClicked'");
    target.mLayoutAddressInfo = finder.castView(view, R.id.layout_addressInfo, "field 'mLayoutAddressInfo'");
    // DebouncingOnClickListener ignores a click that comes before it has re-enabled itself on the
    // main thread, so a fast double tap on the address row reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.virtualReceiveInfo, "field 'mVirtualReceiveInfo'");
    target.mVirtualReceiveInfo = finder.castView(view, R.id.virtualReceiveInfo, "field 'mVirtualReceiveInfo'");
    view = finder.findRequiredView(source, R.id.remarkInfo, "field 'mRemarkInfo'");
    target.mRemarkInfo = finder.castView(view, R.id.remarkInfo, "field 'mRemarkInfo'");
    view = finder.findRequiredView(source, R.id.layoutVirtual, "field 'mLayoutVirtual'");
    target.mLayoutVirtual = finder.castView(view, R.id.layoutVirtual, "field 'mLayoutVirtual'");
    view = finder.findRequiredView(source, R.id.tips, "field 'mTips'");
    target.mTips = finder.castView(view, R.id.tips, "field 'mTips'");
    // The save button shares onViewClicked with the address row; the handler picks its branch by
    // comparing the clicked view's id.
    view = finder.findRequiredView(source, R.id.saveInfo, "field 'mSaveInfo' and method 'onViewClicked'");
    target.mSaveInfo = finder.castView(view, R.id.saveInfo, "field 'mSaveInfo'");
    // Same debouncing as the address row, so a double tap cannot start two claims through this
    // listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.deliveryNo, "field 'mDeliveryNo'");
    target.mDeliveryNo = finder.castView(view, R.id.deliveryNo, "field 'mDeliveryNo'");
    view = finder.findRequiredView(source, R.id.copyDeliverNo, "field 'mCopyDeliverNo'");
    target.mCopyDeliverNo = finder.castView(view, R.id.copyDeliverNo, "field 'mCopyDeliverNo'");
    view = finder.findRequiredView(source, R.id.deliveryCompany, "field 'mDeliveryCompany'");
    target.mDeliveryCompany = finder.castView(view, R.id.deliveryCompany, "field 'mDeliveryCompany'");
    view = finder.findRequiredView(source, R.id.layout_delivery, "field 'mLayoutDelivery'");
    target.mLayoutDelivery = finder.castView(view, R.id.layout_delivery, "field 'mLayoutDelivery'");
    view = finder.findRequiredView(source, R.id.rechargeNo, "field 'mRechargeNo'");
    target.mRechargeNo = finder.castView(view, R.id.rechargeNo, "field 'mRechargeNo'");
    view = finder.findRequiredView(source, R.id.realName, "field 'mRealName'");
    target.mRealName = finder.castView(view, R.id.realName, "field 'mRealName'");
  }

  /**
   * Nulls every field that bind filled so the activity stops holding its views; the click
   * listeners set in bind stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mGoodsImage = null;
    target.mGoodsName = null;
    target.mShowPrice = null;
    target.mTerms = null;
    target.mIconLocation = null;
    target.mReceiver = null;
    target.mReceiverPhone = null;
    target.mReceiveAddress = null;
    target.mEditAddress = null;
    target.mLayoutAddressInfo = null;
    target.mVirtualReceiveInfo = null;
    target.mRemarkInfo = null;
    target.mLayoutVirtual = null;
    target.mTips = null;
    target.mSaveInfo = null;
    target.mDeliveryNo = null;
    target.mCopyDeliverNo = null;
    target.mDeliveryCompany = null;
    target.mLayoutDelivery = null;
    target.mRechargeNo = null;
    target.mRealName = null;
  }
}
