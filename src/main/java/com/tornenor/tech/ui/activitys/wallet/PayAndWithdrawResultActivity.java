/*
 * Shows the outcome of a payment or a withdrawal request, chosen by two integer extras that start
 * sets. Type 0 means payment and any other value means withdrawal. A success flag of 0 means
 * success. A successful payment also posts a red packet refresh event.
 */
package com.tornenor.tech.ui.activitys.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bririvan.cc.common.bean.BaseBean;
import com.tornenor.tech.R;
import com.tornenor.tech.base.BririVanBaseSwipeDismissActivity;

import org.greenrobot.eventbus.EventBus;

public class PayAndWithdrawResultActivity extends BririVanBaseSwipeDismissActivity {
    @Bind(R.id.reusltTips)
    TextView mReusltTips;
    /**
     * 0 selects the payment texts, and any other value selects the withdrawal texts.
     */
    private int resultType;
    /**
     * 0 means success and any other value means failure. Both extras default to 0 when missing.
     */
    private int resultSuccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payandwithdrawresult);
        ButterKnife.bind(this);
        readIntentExtras();
        setupViews();
        // For example, start(context, 1, 0) shows the withdrawal title with the success message.
        if (resultType == 0) {
            setTopBarTitle(R.string.pay_result);
            if (resultSuccess == 0) {
                //发布红包刷新事件
                EventBus.getDefault().post(new BaseBean().setMessage("action_red_packet_refresh"));
                mReusltTips.setText("支付成功");
            } else {
                mReusltTips.setText("支付失败");
            }
        }else{
            setTopBarTitle(R.string.withdraw_result);
            if (resultSuccess == 0) {
                mReusltTips.setText("提现申请成功");
            } else {
                mReusltTips.setText("提现申请失败");
            }
        }
    }

    private void readIntentExtras() {
        resultType = getIntent().getIntExtra("key_type", 0);
        resultSuccess = getIntent().getIntExtra("key_issuccess", 0);
    }

    private void setupViews() {
        // Hides the back button before adding the right button that closes this screen.
        hideTopBarBackButton();
        // The Complete button finishes the screen in place of the hidden back button.
        setTopBarRightButton(R.string.complete, getResources().getColor(R.color.color_text_1), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * type and issuccess are stored under the keys that readIntentExtras reads back.
     */
    public static void start(Context context, int type, int issuccess) {
        Intent intent = new Intent(context, PayAndWithdrawResultActivity.class);
        intent.putExtra("key_type", type);
        intent.putExtra("key_issuccess", issuccess);
        context.startActivity(intent);
    }

}
