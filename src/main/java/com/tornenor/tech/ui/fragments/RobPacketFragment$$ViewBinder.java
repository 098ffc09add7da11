/*
 * Binds the views of RobPacketFragment's layout to its fields and sends their clicks back to the
 * fragment. bind looks up each required view by id in the source, casts it to the field's type and
 * assigns it. Five of the views (account book, location button, personal, ranking and send packet)
 * also get a click listener that calls target.onViewClicked. unbind nulls the same eight fields,
 * so the fragment must not touch them after unbinding.
 */
package com.tornenor.tech.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornenor.tech.R;

public class RobPacketFragment$$ViewBinder<T extends com.tornenor.tech.ui.fragments.RobPacketFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the field, using the description string, when the
   * layout lacks the id, so every listed view must exist in the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mapView, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.mapView, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.accountBook, "field 'mAccountBook' and method 'onViewClicked'");
    target.mAccountBook = finder.castView(view, R.id.accountBook, "field 'mAccountBook'");
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives while another click
    // from these listeners is still being handled, so a double tap does not start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btnLocation, "field 'mBtnLocation' and method 'onViewClicked'");
    target.mBtnLocation = finder.castView(view, R.id.btnLocation, "field 'mBtnLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.personal, "field 'mPersonal' and method 'onViewClicked'");
    target.mPersonal = finder.castView(view, R.id.personal, "field 'mPersonal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ranking, "field 'mRanking' and method 'onViewClicked'");
    target.mRanking = finder.castView(view, R.id.ranking, "field 'mRanking'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.layoutMarquee, "field 'mLayoutMarquee'");
    target.mLayoutMarquee = finder.castView(view, R.id.layoutMarquee, "field 'mLayoutMarquee'");
    view = finder.findRequiredView(source, R.id.marqueeText, "field 'mMarqueeText'");
    target.mMarqueeText = finder.castView(view, R.id.marqueeText, "field 'mMarqueeText'");
    view = finder.findRequiredView(source, R.id.sendPacket, "field 'mSendPacket' and method 'onViewClicked'");
    target.mSendPacket = finder.castView(view, R.id.sendPacket, "field 'mSendPacket'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Clears exactly the fields bind set, leaving the fragment holding no references to the
   * destroyed view tree.
   */
  @Override public void unbind(T target) {
    target.mMapView = null;
    target.mAccountBook = null;
    target.mBtnLocation = null;
    target.mPersonal = null;
    target.mRanking = null;
    target.mLayoutMarquee = null;
    target.mMarqueeText = null;
    target.mSendPacket = null;
  }
}
