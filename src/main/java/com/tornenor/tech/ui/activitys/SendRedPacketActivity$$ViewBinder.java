/*
 * Binds the send-packet screen's views to SendRedPacketActivity's fields and routes their clicks
 * to it. bind looks up fifteen views by id in the given source, casts each to its field's declared
 * type and stores it on the target. Six of those views (locationAndScope, isEncrypt,
 * packetPassTips, alterPass, showMyLocation, broughtInPacket) also get a click listener that calls
 * target.onViewClicked. unbind sets the same fifteen fields back to null.
 */
package com.tornenor.tech.ui.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bririvan.cc.common.view.ItemCardView;
import com.bririvan.cc.common.view.ItemEditCardView;
import com.bririvan.cc.common.view.NoScrollRecyclerView;
import com.tornenor.tech.R;

public class SendRedPacketActivity$$ViewBinder<T extends SendRedPacketActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is found with findRequiredView and then cast with castView. The description string
   * names the field, so a missing id or a view of the wrong type reports which binding failed.
   * bind must run before the activity reads any of these fields.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.saySomeThing, "field 'mSaySomeThing'");
    target.mSaySomeThing = finder.castView(view, R.id.saySomeThing, "field 'mSaySomeThing'");
    view = finder.findRequiredView(source, R.id.imageList, "field 'mImageList'");
    target.mImageList = finder.castView(view, R.id.imageList, "field 'mImageList'");
    view = finder.findRequiredView(source, R.id.packetAmount, "field 'mPacketAmount'");
    target.mPacketAmount = finder.castView(view, R.id.packetAmount, "field 'mPacketAmount'");
    view = finder.findRequiredView(source, R.id.packetCount, "field 'mPacketCount'");
    target.mPacketCount = finder.castView(view, R.id.packetCount, "field 'mPacketCount'");
    // For views that also drive onViewClicked, the description names both the field and the
    // method. That way a lookup failure shows that the click wiring depends on this view too.
    view = finder.findRequiredView(source, R.id.locationAndScope, "field 'mLocationAndScope' and method 'onViewClicked'");
    target.mLocationAndScope = finder.castView(view, R.id.locationAndScope, "field 'mLocationAndScope'");
    // The listener goes on the same view object that was stored in the field.
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled. doClick passes the clicked view on, so the single onViewClicked method can branch
    // on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.isEncrypt, "field 'mIsEncrypt' and method 'onViewClicked'");
    target.mIsEncrypt = finder.castView(view, R.id.isEncrypt, "field 'mIsEncrypt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.packetPassTips, "field 'mPacketPassTips' and method 'onViewClicked'");
    target.mPacketPassTips = finder.castView(view, R.id.packetPassTips, "field 'mPacketPassTips'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // currentLocation and packetPass only display text: they get a field but no click handler.
    view = finder.findRequiredView(source, R.id.currentLocation, "field 'mCurrentLocation'");
    target.mCurrentLocation = finder.castView(view, R.id.currentLocation, "field 'mCurrentLocation'");
    view = finder.findRequiredView(source, R.id.packetPass, "field 'mPacketPass'");
    target.mPacketPass = finder.castView(view, R.id.packetPass, "field 'mPacketPass'");
    view = finder.findRequiredView(source, R.id.alterPass, "field 'mAlterPass' and method 'onViewClicked'");
    target.mAlterPass = finder.castView(view, R.id.alterPass, "field 'mAlterPass'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.showLocationIcon, "field 'mShowLocationIcon'");
    target.mShowLocationIcon = finder.castView(view, R.id.showLocationIcon, "field 'mShowLocationIcon'");
    view = finder.findRequiredView(source, R.id.showMyLocation, "field 'mShowMyLocation' and method 'onViewClicked'");
    target.mShowMyLocation = finder.castView(view, R.id.showMyLocation, "field 'mShowMyLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.broughtInPacket, "field 'mBroughtInPacket' and method 'onViewClicked'");
    target.mBroughtInPacket = finder.castView(view, R.id.broughtInPacket, "field 'mBroughtInPacket'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.minPricePacket, "field 'mMinPricePacketText'");
    target.mMinPricePacketText = finder.castView(view, R.id.minPricePacket, "field 'mMinPricePacketText'");
  }

  /**
   * Clears every field that bind assigned, so the target keeps no references to views once it is
   * unbound. The click listeners set in bind stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mSaySomeThing = null;
    target.mImageList = null;
    target.mPacketAmount = null;
    target.mPacketCount = null;
    target.mLocationAndScope = null;
    target.mIsEncrypt = null;
    target.mPacketPassTips = null;
    target.mCurrentLocation = null;
    target.mPacketPass = null;
    target.mAlterPass = null;
    target.mShowLocationIcon = null;
    target.mShowMyLocation = null;
    target.mBroughtInPacket = null;
    target.mMinPricePacketText = null;
  }
}
