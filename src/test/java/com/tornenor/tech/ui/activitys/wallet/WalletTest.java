/*
 * Tests the wallet screens against a local backend, signed in as "wx_tester". The backend logs SMS
 * codes through a java.util.logging logger, and a handler collects those messages so a test can
 * enter the issued code. The tests cover three flows. The first checks the coin value and chart.
 * The second binds an account, withdraws, and checks the ledger against the server's balance. The
 * third checks refusals for too large an amount and for a wrong code.
 */
package com.tornenor.tech.ui.activitys.wallet;

import static com.tornenor.tech.AppRun.find;
import static com.tornenor.tech.AppRun.follow;
import static com.tornenor.tech.AppRun.open;
import static com.tornenor.tech.AppRun.signInWithInfo;
import static com.tornenor.tech.AppRun.text;
import static com.tornenor.tech.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;
import backend.Store;

import com.bririvan.cc.common.net.ApiConfig;
import com.bririvan.cc.common.view.ItemEditCardView;
import com.tornenor.tech.AppRun;
import com.tornenor.tech.R;
import com.tornenor.tech.ui.activitys.MainActivity;
import com.tornenor.tech.ui.views.widget.HeadIconView;
import com.tornenor.tech.ui.views.widget.scrollnum.NumberRunningTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lecho.lib.hellocharts.view.LineChartView;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    private BackendServer server;
    private Store.User user;
    /**
     * Every message logged under "backend.sms" during the test is appended here.
     */
    private String smsLog = "";
    private final Handler smsHandler = new Handler() {
        @Override
        public void publish(LogRecord record) {
            smsLog += record.getMessage();
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    };

    @Before
    public void signIn() throws Exception {
        server = BackendServer.start(0);
        ApiConfig.BASE_URL = "http://127.0.0.1:" + server.getPort();
        // Attached before sign-in so that no SMS message is missed.
        Logger.getLogger("backend.sms").addHandler(smsHandler);
        signInWithInfo("wx_tester");
        // The first seeded user, whose fields the tests read back from the server.
        user = server.store.users.get(0);
    }

    @After
    public void stop() {
        // Runs what the last click posted (ButterKnife re-enables its clicks that way, in a static).
        shadowOf(Looper.getMainLooper()).idle();
        AppRun.closeAll();
        // The logger is global, so this instance's handler must be removed or later tests would
        // keep writing into it.
        Logger.getLogger("backend.sms").removeHandler(smsHandler);
        server.stop();
    }

    /**
     * Opens the withdraw screen with a price of "0.00". It waits until the coin count ends with
     * "个" and the amount list has its three choices.
     */
    private WithdrawCashActivity openWithdraw() throws Exception {
        final WithdrawCashActivity withdraw = open(WithdrawCashActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WithdrawCashActivity.class).putExtra("key_price", "0.00"));
        until(() -> text(withdraw, R.id.coinCount).endsWith("个")
                && ((RecyclerView) find(withdraw.findViewById(R.id.withdrawMoney), RecyclerView.class)).getAdapter().getItemCount() == 3);
        return withdraw;
    }

    /**
     * Binds the account through an SMS code. With issuedCode false it enters the issued code plus
     * one, modulo 1000000, which always differs (999999 becomes 000000). It waits for either the
     * screen to finish or the wrong-code toast.
     */
    private void bind(boolean issuedCode) throws Exception {
        final BoundAccountActivity bound = open(BoundAccountActivity.class, null);
        ((EditText) bound.findViewById(R.id.loginAccount)).setText("13800138000");
        bound.findViewById(R.id.sendIdentifyingCode).performClick();
        until(() -> "验证码发送成功，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        // Takes the six digits that follow "验证码是" in the collected log.
        Matcher issued = Pattern.compile("验证码是(\\d{6})").matcher(smsLog);
        assertTrue(issued.find());
        ((ItemEditCardView) bound.findViewById(R.id.alipayAccount)).setRightText("pay@example.com");
        ((ItemEditCardView) bound.findViewById(R.id.alipayName)).setRightText("张三");
        ((ItemEditCardView) bound.findViewById(R.id.vCode)).setRightText(issuedCode ? issued.group(1)
                : String.format("%06d", (Integer.parseInt(issued.group(1)) + 1) % 1000000));
        bound.findViewById(R.id.boundAliy).performClick();
        until(() -> bound.isFinishing() || "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void walletShowsCoinsAtTheCurrentPriceAndASevenDayChart() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.rb_personal).performClick();
        final WalletActivity wallet = follow(main, WalletActivity.class);
        final LineChartView chart = (LineChartView) wallet.findViewById(R.id.trend_chart);
        final HeadIconView head = (HeadIconView) wallet.findViewById(R.id.headInfo);
        until(() -> chart.getVisibility() == View.VISIBLE && find(head, NumberRunningTextView.class).getVisibility() == View.VISIBLE);
        // Advances the main looper by 1.5 seconds so the number animation finishes and the final
        // value is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        BigDecimal price = new BigDecimal(text(wallet, R.id.price));
        // The expected value is the shown price times 12.5000 coins, cut to four decimals. For
        // example, a price of 0.8 gives "10.0000".
        assertEquals(price.multiply(new BigDecimal("12.5000")).setScale(4, BigDecimal.ROUND_DOWN).toPlainString(),
                find(head, NumberRunningTextView.class).getText().toString());
        // One point for each of the seven days.
        assertEquals(7, chart.getLineChartData().getLines().get(0).getValues().size());
    }

    @Test
    public void boundAccountWithdrawsAndTheLedgerShowsIt() throws Exception {
        bind(true);
        assertEquals("pay@example.com", user.alipayAccount);
        WithdrawCashActivity withdraw = openWithdraw();
        // Commits with the preselected amount.
        withdraw.findViewById(R.id.commitApply).performClick();
        until(withdraw::isFinishing);
        assertEquals("提现申请成功", text(follow(withdraw, PayAndWithdrawResultActivity.class), R.id.reusltTips));

        final AccountDetailActivity detail = open(AccountDetailActivity.class, null);
        until(() -> find(detail.findViewById(R.id.content), RecyclerView.class) != null
                && find(detail.findViewById(R.id.content), RecyclerView.class).getAdapter().getItemCount() > 1);
        RecyclerView records = find(detail.findViewById(R.id.content), RecyclerView.class);
        // Row 1 is the first record under the list's header position.
        View row = records.getLayoutManager().findViewByPosition(1);
        assertEquals("-10元", ((TextView) row.findViewById(R.id.howMuch)).getText().toString());
        String coins = ((TextView) row.findViewById(R.id.howMuchMiCoin)).getText().toString();
        // The coin figure is stripped to digits and dots. 12.5 minus that figure must equal the
        // server's balance at four decimals.
        assertEquals(new BigDecimal("12.5").subtract(new BigDecimal(coins.replaceAll("[^0-9.]", ""))).setScale(4).toPlainString(),
                user.coinQty);
    }

    @Test
    public void withdrawalAboveTheBalanceIsRefusedOnTheSpot() throws Exception {
        WithdrawCashActivity withdraw = openWithdraw();
        RecyclerView amounts = find(withdraw.findViewById(R.id.withdrawMoney), RecyclerView.class);
        // The amount at position 1 exceeds the balance, so the screen refuses it before any
        // request is sent.
        amounts.getLayoutManager().findViewByPosition(1).performClick();
        withdraw.findViewById(R.id.commitApply).performClick();
        assertEquals(withdraw.getString(R.string.must_less_than_balance), ShadowToast.getTextOfLatestToast());
        // The server balance is unchanged.
        assertEquals("12.5000", user.coinQty);
    }

    @Test
    public void wrongSmsCodeIsRefusedByTheServer() throws Exception {
        bind(false);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // The server rejected the code, so no account was stored.
        assertEquals("", user.alipayAccount);
    }
}
