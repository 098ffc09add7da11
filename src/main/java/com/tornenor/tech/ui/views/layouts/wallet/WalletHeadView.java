/*
 * Wallet home header that shows the user's avatar, an animated balance figure, a derived money
 * amount and a price trend chart. The constructor rounds the avatar corners and fills the avatar
 * and account text from UserManager through setUpView. It then hides the chart until
 * setLineChartData receives exactly DAY_COUNT entries. setBalance and setUmiPoint push values into
 * the bound widgets, and setChartViewport fixes the chart's vertical range around the plotted
 * prices.
 */
package com.tornenor.tech.ui.views.layouts.wallet;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bririvan.cc.common.utils.image.ImageLoader;
import com.tornenor.tech.R;
import com.tornenor.tech.base.BririVanBaseLayout;
import com.tornenor.tech.beans.LineChartInfo;
import com.tornenor.tech.manager.UserManager;
import com.tornenor.tech.ui.activitys.wallet.WithdrawCashActivity;
import com.tornenor.tech.ui.views.widget.HeadIconView;
import com.tornenor.tech.ui.views.widget.scrollnum.NumberRunningTextView;
import com.tornenor.tech.utils.BitmapUtils;
import com.tornenor.tech.utils.DateUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SelectedValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * 钱包首页头
 */

public class WalletHeadView extends BririVanBaseLayout {


    @Bind(R.id.headInfo)
    HeadIconView mHeadInfo;
    @Bind(R.id.price)
    NumberRunningTextView mPrice;
    @Bind(R.id.account)
    TextView mAccount;
    @Bind(R.id.layoutContent)
    LinearLayout mLayoutContent;
    @Bind(R.id.withdraw)
    TextView mWithdraw;
    @Bind(R.id.tips)
    TextView mTips;
    @Bind(R.id.trend_chart)
    LineChartView mTrendChart;
    @Bind(R.id.chartLable)
    TextView mChartLable;


    /**
     * Number of daily points the chart accepts; it also sets the viewport's right edge at index
     * DAY_COUNT - 1.
     */
    private static final int DAY_COUNT = 7;
    private String balance;

    public WalletHeadView(Context context) {
        this(context, null);

    }

    public WalletHeadView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        BitmapUtils.setRoundedCorners(context, mHeadInfo.getHeadIconView(), 10);
        setUpView();
        mTrendChart.setVisibility(GONE);
        mHeadInfo.setFormatter("0.0000");
    }

    @OnClick({R.id.withdraw})
    public void onViewClicked() {
        // Opens the withdraw screen with the fixed string "0.00", not the stored balance.
        WithdrawCashActivity.start(getContext(), "0.00");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_wallet_header;
    }


    public void setUpView() {
        //头像
        BitmapUtils.setRoundedCorners(getContext(), mHeadInfo.getHeadIconView(), 10);
        if (mHeadInfo.getHeadIconView() != null) {
            ImageLoader.loadImage(mHeadInfo.getHeadIconView(),
                    UserManager.getInstance().getIcon2());
        }
        //账户数量
        mAccount.setText(UserManager.getInstance().getCoinQty2());

    }

    public void setBalance(String balance) {
        // Null or empty input leaves the previous balance and money untouched.
        if (!TextUtils.isEmpty(balance)) {
            this.balance = balance;
            mPrice.setContent(this.balance);
            BigDecimal balanceDec = new BigDecimal(this.balance);
            BigDecimal renminbi = new BigDecimal(UserManager.getInstance().getCoinQty2());
            // Multiplies the balance by the UserManager quantity and truncates the product to four
            // decimals. For example, "2.5" times "3.33333" gives 8.333325, shown as "8.3333". If
            // either string is not numeric, the BigDecimal constructor throws
            // NumberFormatException.
            String money = balanceDec.multiply(renminbi).setScale(4, BigDecimal.ROUND_DOWN).toPlainString();
            mHeadInfo.setMoney(money);
            mHeadInfo.refreshMoney();
        }
    }

    public void setUmiPoint(long point) {
        mHeadInfo.setRemarkText("优点：" + point );
    }

    public void setLineChartData(List<LineChartInfo> chartData) {
        // A null list or any other size leaves the chart as it was, which is hidden after
        // construction.
        if (chartData != null && chartData.size() == DAY_COUNT) {
            mTrendChart.setVisibility(VISIBLE);
            List<AxisValue> axisValues = new ArrayList<>();
            List<PointValue> values = new ArrayList<>();
            List<Float> floatList = new ArrayList<>();
            for (int i = 0; i < chartData.size(); i++) {
                LineChartInfo info = chartData.get(i);
                floatList.add((float) info.getUnitPrice());
                // Each point starts at y 0.01 and targets its unit price, so startDataAnimation
                // moves the points from near zero to the real prices; the label holds the price
                // truncated to eight decimals.
                PointValue pointValue = new PointValue(i, 0.01f).setLabel(new BigDecimal(info.getUnitPrice() + "").setScale(8, BigDecimal.ROUND_DOWN).toString());
                pointValue.setTarget(i, info.getUnitPrice());
                values.add(pointValue);

                axisValues.add(new AxisValue(i).setLabel(DateUtils.formatShortDate(new Date(info.getCreateTime()))));
            }

            Line line = new Line(values);
            line.setHasLabels(false);
            line.setFilled(true);
            line.setCubic(false);
            line.setAreaTransparency(100);
            line.setStrokeWidth(2);
            line.setHasLabelsOnlyForSelected(true);
            line.setPointRadius(3);
            line.setColor(Color.parseColor("#FD4757"));
            line.setAreaTransparency(25);
            List<Line> lines = new ArrayList<>();
            lines.add(line);

            final LineChartData data = new LineChartData(lines);
            // The fill under the line reaches down to the bottom of whatever viewport is shown.
            data.setBaseValue(Float.NEGATIVE_INFINITY);
            data.setAxisXBottom(new Axis(axisValues).setHasLines(false).setMaxLabelChars(7));
            data.setAxisYLeft(null);
            mTrendChart.setLineChartData(data);
            mTrendChart.getChartRenderer().selectValue(new SelectedValue(0, 6, SelectedValue.SelectedValueType.LINE));
            mTrendChart.setValueSelectionEnabled(true);
            mTrendChart.startDataAnimation(1500);

            mTrendChart.setZoomEnabled(false);
            // Turning off automatic viewport calculation keeps the range set by setChartViewport
            // in place.
            mTrendChart.setViewportCalculationEnabled(false);
            setChartViewport(Collections.min(floatList), Collections.max(floatList));
        }
    }

    private void setChartViewport(float yMIn, float yMax) {
        Viewport viewport = new Viewport(mTrendChart.getMaximumViewport());
        // Pads the range slightly so the extreme prices are not drawn on the edges; for example,
        // min 2.0 and max 2.5 give bottom 1.99998 and top 2.5000225.
        viewport.bottom = yMIn * 0.99999f;
        viewport.top = yMax * 1.000009f;
        // Left 0 and right DAY_COUNT - 1 match the x indices 0 to 6 given to the points.
        viewport.left = 0f;
        viewport.right = DAY_COUNT - 1;
        mTrendChart.setMaximumViewport(viewport);
        mTrendChart.setCurrentViewport(viewport);
    }
}
