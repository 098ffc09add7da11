/*
 * Binds the eight annotated fields of WalletHeadView to views found by id in the source, failing
 * for any id that is absent, and nulls all eight on unbind. The withdraw view also gets a click
 * listener that forwards to onViewClicked.
 */
package com.tornenor.tech.ui.views.layouts.wallet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornenor.tech.R;
import com.tornenor.tech.ui.views.widget.HeadIconView;
import com.tornenor.tech.ui.views.widget.scrollnum.NumberRunningTextView;

import lecho.lib.hellocharts.view.LineChartView;

public class WalletHeadView$$ViewBinder<T extends WalletHeadView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mHeadInfo = finder.castView((View) finder.findRequiredView(source, R.id.headInfo, "field 'mHeadInfo'"), R.id.headInfo, "field 'mHeadInfo'");
    target.mPrice = finder.castView((View) finder.findRequiredView(source, R.id.price, "field 'mPrice'"), R.id.price, "field 'mPrice'");
    target.mAccount = finder.castView((View) finder.findRequiredView(source, R.id.account, "field 'mAccount'"), R.id.account, "field 'mAccount'");
    target.mLayoutContent = finder.castView((View) finder.findRequiredView(source, R.id.layoutContent, "field 'mLayoutContent'"), R.id.layoutContent, "field 'mLayoutContent'");
    View view;
    // The description names both the field and the click method, so an error for a missing
    // withdraw view reports both uses.
    view = (View) finder.findRequiredView(source, R.id.withdraw, "field 'mWithdraw' and method 'onViewClicked'");
    target.mWithdraw = finder.castView(view, R.id.withdraw, "field 'mWithdraw'");
    // The debouncing listener drops clicks that arrive in quick succession, so a fast double tap
    // runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.mTips = finder.castView((View) finder.findRequiredView(source, R.id.tips, "field 'mTips'"), R.id.tips, "field 'mTips'");
    target.mChartLable = finder.castView((View) finder.findRequiredView(source, R.id.chartLable, "field 'mChartLable'"), R.id.chartLable, "field 'mChartLable'");
    // The chart is bound like the other views even though the head view hides it right after
    // binding.
    target.mTrendChart = finder.castView((View) finder.findRequiredView(source, R.id.trend_chart, "field 'mTrendChart'"), R.id.trend_chart, "field 'mTrendChart'");
  }

  @Override
  public void unbind(T target) {
    target.mHeadInfo = null;
    target.mPrice = null;
    target.mAccount = null;
    target.mLayoutContent = null;
    target.mWithdraw = null;
    target.mTips = null;
    target.mChartLable = null;
    target.mTrendChart = null;
  }
}
