/*
 * Lets the user pick a preset withdrawal amount and submit it as a cash-out request priced in
 * coins. The coin price starts from the launching intent and is replaced by the code 34 reply,
 * which also loads the coin balance; the code 78 reply fills the amount grid and preselects its
 * first entry. The two replies may arrive in either order, since each recomputes the coin
 * equivalent of the selected amount from the current price. submitWithdraw checks the selection
 * against price and balance before calling drawCash; the code 33 reply then opens the result
 * screen and closes this one.
 */
package com.tornenor.tech.ui.activitys.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bririvan.cc.common.bean.Response;
import com.bririvan.cc.common.bean.BaseBean;
import com.bririvan.cc.common.listener.OnActionListener;
import com.bririvan.cc.common.utils.ToastUtils;
import com.bririvan.cc.common.view.NoScrollRecyclerView;
import com.bririvan.cc.common.view.recyclerview.SpacingItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tornenor.tech.R;
import com.tornenor.tech.api.CoinApi;
import com.tornenor.tech.api.ConfigApi;
import com.tornenor.tech.base.BririVanBaseSwipeDismissActivity;
import com.tornenor.tech.beans.WithdrawConfigBean;
import com.tornenor.tech.beans.YestodayPriceBean;
import com.tornenor.tech.manager.UserManager;
import com.tornenor.tech.ui.adapters.WithdrawMoneyAdapter;
import com.tornenor.tech.utils.EmptyStateUtils;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

public class WithdrawCashActivity extends BririVanBaseSwipeDismissActivity {
    @Bind(R.id.coinCount)
    TextView mCoinCount;
    @Bind(R.id.eqaulMoney)
    TextView mEqaulMoney;
    @Bind(R.id.withdrawMoney)
    NoScrollRecyclerView mWithdrawMoney;
    @Bind(R.id.eqaulCoinCount)
    TextView mEqaulCoinCount;
    @Bind(R.id.withdrawTip)
    TextView mWithdrawTip;
    @Bind(R.id.commitApply)
    TextView mCommitApply;

    /**
     * Coin price in money per coin; amounts divide by it and balances multiply by it, so a balance
     * of 12.5 at 0.8 is worth 10.
     */
    private double price;
    /**
     * Coin balance, zero until the code 34 reply calls refreshBalance.
     */
    private double balance;

    private CoinApi withdrawPresenter;
    private ConfigApi withdrawConfigPresenter;
    private WithdrawMoneyAdapter moneyAdapter;
    /**
     * Currently chosen amount entry, set by taps and by the default choice after the config loads;
     * submitWithdraw refuses to run while it is null.
     */
    private WithdrawConfigBean.WithdrawConfigWrap.WithdrawConfigData selectedConfig;

    public static void start(Context context, String price) {
        Intent intent = new Intent(context, WithdrawCashActivity.class);
        // onCreate parses this extra with Double.parseDouble, so callers must pass a numeric
        // string; null or non-numeric text throws.
        intent.putExtra("key_price", price);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawcash);
        ButterKnife.bind(this);
        // The price is read before anything divides by it; initPresenters comes last so replies
        // find the adapter already built.
        readIntentPrice();
        initAccountEntry();
        initMoneyList();
        initPresenters();
    }

    private void initMoneyList() {
        mWithdrawMoney.setLayoutManager(new GridLayoutManager
                (this, 4));
        mWithdrawMoney.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R
                .dimen.dp_5), 0, 1));
        mWithdrawMoney.setAdapter(moneyAdapter = new WithdrawMoneyAdapter(null));
        moneyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped item becomes the selection before onMoneySelected highlights it and
                // converts it to coins.
                selectedConfig = (WithdrawConfigBean.WithdrawConfigWrap.WithdrawConfigData) adapter.getItem(position);
                onMoneySelected(position);
            }
        });
    }

    private void onMoneySelected(int selectedPosition) {
        if (selectedConfig != null) {
            // Coin equivalent is amount / price, so 10 at a price of 0.8 shows 12.5; the int
            // amount divided by the double price gives a double.
            showEqualCoinCount(selectedConfig.getAmout() / price);
            moneyAdapter.setSelectedPosition(selectedPosition);
        }
    }

    private void showEqualCoinCount(double count) {
        mEqaulCoinCount.setText(String.format(getString(R.string.fmt_with_red_pack_coin_value), count));
    }

    private void initPresenters() {
        withdrawPresenter = new CoinApi(this);
        withdrawPresenter.fetchYesterdayPrice();
        withdrawConfigPresenter = new ConfigApi(this);
        withdrawConfigPresenter.fetchWithdrawConfig();
    }

    private void readIntentPrice() {
        price = Double.parseDouble(getIntent().getStringExtra("key_price"));
    }

    /**
     * Reads the balance text from UserManager; any parse failure, including absent text, falls
     * back to 0, and both labels show four decimals, e.g. 12.5 at 0.8 gives 12.5000 and 10.0000.
     */
    private void refreshBalance() {
        try {
            balance = Double.parseDouble(UserManager.getInstance().getCoinQty2());
        } catch (Exception e) {
            e.printStackTrace();
            balance = 0.0d;
        }
        mCoinCount.setText(String.format("%.4f个", balance));
        mEqaulMoney.setText(String.format("%.4f元", balance * price));
    }

    private void initAccountEntry() {
        setTopBarTitle(R.string.withdrawCash);
        setBackFinish();
        // Chosen once in onCreate: an empty account shows the bind label, otherwise the account
        // label; both buttons open BoundAccountActivity.
        if (TextUtils.isEmpty(UserManager.getInstance().getAlipayAccount2())) {
            setTopBarRightButton(R.string.bind_withdraw_account, getResources().getColor(R.color
                    .color_text_1), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BoundAccountActivity.start(WithdrawCashActivity.this);
                }
            });
        } else {
            setTopBarRightButton(R.string.withdraw_account, getResources().getColor(R.color
                    .color_text_1), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BoundAccountActivity.start(WithdrawCashActivity.this);
                }
            });
        }
    }

    @Override
    protected void onBaseEvent(BaseBean event, int code, Response response) {
        super.onBaseEvent(event, code, response);
        // For every response code, a tap on the back button then finishes the screen.
        setBackFinish();
        switch (code) {
            case 33:
                if (response.isSuccess()) {
                    // On success the result screen opens with 1 and 0 and this screen finishes;
                    // failures only toast the server's message.
                    PayAndWithdrawResultActivity.start(this, 1, 0);
                    finish();
                    EventBus.getDefault().post(new BaseBean().setMessage("action_user_info_updating"));//请求用户信息
                } else {
                    ToastUtils.show(this, response.getErrorMessage());
                }
                break;
            case 34:
                if (response.isSuccess()) {
                    showContentView();
                    YestodayPriceBean data = (YestodayPriceBean) response;
                    // An empty value and an unparseable one both end in the same empty-state
                    // message.
                    if (!TextUtils.isEmpty(data.getData())) {
                        String yp = data.getData();
                        try {
                            price = Double.parseDouble(yp);
                            refreshBalance();
                            // Recomputing here covers a config reply that arrived first and
                            // converted the default amount with the intent price.
                            if (selectedConfig != null) {
                                showEqualCoinCount(selectedConfig.getAmout() / price);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            EmptyStateUtils.showEmptyState(getViewManager(), "数据异常，请联系客服!");
                        }
                    } else {
                        EmptyStateUtils.showEmptyState(getViewManager(), "数据异常，请联系客服!");
                    }
                } else {
                    EmptyStateUtils.showErrorState(this, getViewManager(), response, new OnActionListener() {
                        @Override
                        public void onAction(View v) {
                            // Either retry reruns both fetches, since the screen needs both the
                            // price and the config.
                            withdrawPresenter.fetchYesterdayPrice();
                            withdrawConfigPresenter.fetchWithdrawConfig();
                        }
                    });
                }
                break;
            case 78:
                if (response.isSuccess()) {
                    showContentView();
                    WithdrawConfigBean wc = (WithdrawConfigBean) response;
                    if (wc.getData() != null) {
                        // A successful reply with null data leaves the screen as it is.
                        showWithdrawConfig(wc.getData());
                    }
                } else {
                    EmptyStateUtils.showErrorState(this, getViewManager(), response,
                            new OnActionListener() {
                                @Override
                                public void onAction(View v) {
                                    withdrawPresenter.fetchYesterdayPrice();
                                    withdrawConfigPresenter.fetchWithdrawConfig();
                                }
                            });
                }
                break;
        }
    }

    private void showWithdrawConfig(WithdrawConfigBean.WithdrawConfigWrap data) {
        mWithdrawTip.setText(data.getDrawMaxMessage());
        // The tip is set before this check, so it shows even when an empty list brings up the
        // empty state.
        if (data.getList() == null || data.getList().isEmpty()) {
            EmptyStateUtils.showEmptyState(getViewManager(), "提现数据异常，请联系客服!");
        } else {
            moneyAdapter.setNewData(data.getList());
            // Item 0 is selected by default so an amount is chosen without a tap.
            selectedConfig = (WithdrawConfigBean.WithdrawConfigWrap.WithdrawConfigData) moneyAdapter.getItem(0);
            onMoneySelected(0);
        }
    }

    @OnClick(R.id.commitApply)
    public void onViewClicked(View view) {
        // Only the commitApply id submits; other views routed here are ignored.
        if (view.getId() == R.id.commitApply) {
            submitWithdraw();
        }
    }

    private void submitWithdraw() {
        try {
            // 检查合法性
            if (selectedConfig == null) {
                ToastUtils.show(getApplicationContext(), "请选择要提现的金额");
                return;
            }
            int amout = selectedConfig.getAmout();
            double v = amout / price;
            // v is negative only if amount or price is negative.
            if (v < 0f) {
                ToastUtils.show(getApplicationContext(), "请输入要提现的金额");
                return;
            }
            double coinAmount = Double.valueOf(v);
            // Zero also fails here, e.g. an amount of 0.
            if (coinAmount <= 0) {
                ToastUtils.show(getApplicationContext(), R.string.must_less_than_balance);
                return;
            }
            // Both the coin count and the money amount must fit the balance: amount 10 at price
            // 0.8 needs 12.5 coins, so a balance of 12 is refused.
            if (Double.compare(coinAmount, balance) > 0 || amout > balance * price) {
                ToastUtils.show(getApplicationContext(), R.string.must_less_than_balance);
                return;
            }
            if (price < 0.01d) {
                ToastUtils.show(getApplicationContext(), "提现异常，请稍后再试");
                return;
            }
            // coinAmount * price gives back the amount, so this rejects amounts below 1.
            if (coinAmount * price < 1.0d) {
                ToastUtils.show(getApplicationContext(), "提现余额最低1元起");
                return;
            }
            // The amount goes as an integer string and the coin count rounded half-up to four
            // places, e.g. 10 at price 0.3 gives 33.3333.
            withdrawPresenter.drawCash(String.valueOf(amout), new BigDecimal(v).setScale(4,
                    BigDecimal.ROUND_HALF_UP).toPlainString());
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(getApplicationContext(), "提现异常，请稍后再试");
        }
    }
}
