/*
 * Connects a ProductDetailActivity to the views of its inflated layout. bind looks up each view by
 * id in the source, casts it into the matching field and attaches click handlers that forward to
 * onViewClicked; unbind clears those fields again. bind belongs after the layout is set, because
 * every lookup is required.
 */
package com.tornenor.tech.ui.activitys.award;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornenor.tech.R;
import com.tornenor.tech.ui.views.layouts.award.ProductHeadView;

public class ProductDetailActivity$$ViewBinder<T extends ProductDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source, and castView throws when the
    // view is not the field's declared type; the quoted description names the field in that error.
    view = finder.findRequiredView(source, R.id.bannerImage, "field 'mBannerImage'");
    target.mBannerImage = finder.castView(view, R.id.bannerImage, "field 'mBannerImage'");
    view = finder.findRequiredView(source, R.id.goodsName, "field 'mGoodsName'");
    target.mGoodsName = finder.castView(view, R.id.goodsName, "field 'mGoodsName'");
    view = finder.findRequiredView(source, R.id.showPrice, "field 'mShowPrice'");
    target.mShowPrice = finder.castView(view, R.id.showPrice, "field 'mShowPrice'");
    view = finder.findRequiredView(source, R.id.currentTerms, "field 'mCurrentTerms'");
    target.mCurrentTerms = finder.castView(view, R.id.currentTerms, "field 'mCurrentTerms'");
    view = finder.findRequiredView(source, R.id.joinCount, "field 'mJoinCount'");
    target.mJoinCount = finder.castView(view, R.id.joinCount, "field 'mJoinCount'");
    view = finder.findRequiredView(source, R.id.goodsInfo, "field 'mGoodsInfo'");
    target.mGoodsInfo = finder.castView(view, R.id.goodsInfo, "field 'mGoodsInfo'");
    view = finder.findRequiredView(source, R.id.btn_rob, "field 'mBtnRob' and method 'onViewClicked'");
    target.mBtnRob = finder.castView(view, R.id.btn_rob, "field 'mBtnRob'");
    // DebouncingOnClickListener drops a click that arrives before the previous click's dispatch
    // has completed, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_historyRecord, "field 'mBtnHistoryRecord' and method 'onViewClicked'");
    target.mBtnHistoryRecord = finder.castView(view, R.id.btn_historyRecord, "field 'mBtnHistoryRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back view is only wired to the click handler and gets no field, which is why unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled; the click listeners attached in bind stay on their views.
    target.mBannerImage = null;
    target.mGoodsName = null;
    target.mShowPrice = null;
    target.mCurrentTerms = null;
    target.mJoinCount = null;
    target.mGoodsInfo = null;
    target.mBtnRob = null;
    target.mBtnHistoryRecord = null;
  }
}
