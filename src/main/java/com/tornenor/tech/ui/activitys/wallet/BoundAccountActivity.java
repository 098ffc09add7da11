/*
 * Lets a user bind an Alipay account or change an existing one. When UserManager already holds an
 * account, setupAlipayInfo fills in the stored values, hides the code request, tip and code
 * fields, and relabels the button and title for changing. Clicks go to onViewClicked, which either
 * requests an SMS code or validates the form and submits a bind or a modify through UserApi.
 * Replies arrive in onBaseEvent. A sent code starts a 60-second countdown that drives the button
 * label through onTick and onFinish, and a successful bind or modify closes the screen and posts a
 * user-info refresh event.
 */
package com.tornenor.tech.ui.activitys.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bririvan.cc.common.bean.BaseBean;
import com.bririvan.cc.common.bean.Response;
import com.bririvan.cc.common.manager.CountDownManager;
import com.bririvan.cc.common.utils.ToastUtils;
import com.bririvan.cc.common.view.ClearEditText;
import com.bririvan.cc.common.view.ItemEditCardView;
import com.tornenor.tech.R;
import com.tornenor.tech.api.UserApi;
import com.tornenor.tech.base.BririVanBaseSwipeDismissActivity;
import com.tornenor.tech.manager.UserManager;

import org.greenrobot.eventbus.EventBus;

public class BoundAccountActivity extends BririVanBaseSwipeDismissActivity implements CountDownManager.OnCountDownListener {
    @Bind(R.id.loginAccount)
    ClearEditText mLoginAccount;
    @Bind(R.id.sendIdentifyingCode)
    TextView mSendIdentifyingCode;
    @Bind(R.id.layoutFirst)
    RelativeLayout mLayoutFirst;
    @Bind(R.id.alipayAccount)
    ItemEditCardView mAlipayAccount;
    @Bind(R.id.alipayName)
    ItemEditCardView mAlipayName;
    @Bind(R.id.vCode)
    ItemEditCardView mVCode;
    @Bind(R.id.boundAliy)
    TextView mBoundAliy;
    @Bind(R.id.tips)
    TextView mTips;
    private UserApi accountController;
    /**
     * Created in onCreate, and re-initialised and started again after each successful code send.
     */
    private CountDownManager countDown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boundaccount);
        ButterKnife.bind(this);
        setupToolbar();
        createController();
        setupAlipayInfo();
        // Created last in onCreate. It is only started once a code-send reply succeeds.
        countDown = CountDownManager.create();
    }

    private void setupAlipayInfo() {
        // A stored account switches the screen to change mode. Otherwise the blank bind form
        // stays.
        if (!TextUtils.isEmpty(UserManager.getInstance().getAlipayAccount2())) {
            mAlipayName.setRightText(UserManager.getInstance().getRealName2());
            mAlipayName.setRightTextGravity(Gravity.RIGHT);
            mAlipayAccount.setRightText(UserManager.getInstance().getAlipayAccount2());
            mAlipayAccount.setRightTextGravity(Gravity.RIGHT);
            mLoginAccount.setText(UserManager.getInstance().getPhone2());
            mSendIdentifyingCode.setVisibility(View.GONE);
            mTips.setVisibility(View.GONE);
            mVCode.setVisibility(View.GONE);
            mBoundAliy.setText("更改支付宝账号");
            // Replaces the bind title that setupToolbar set earlier in onCreate.
            setTopBarTitle(R.string.AccountInfo);
        }
    }

    private void createController() {
        accountController = new UserApi(this);
    }

    private void setupToolbar() {
        setTopBarTitle(R.string.boundAccount);
        setBackFinish();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, BoundAccountActivity.class));
    }

    @OnClick({R.id.sendIdentifyingCode, R.id.boundAliy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sendIdentifyingCode:
                requestVerifyCode();
                break;
            case R.id.boundAliy:
                submitBinding();
                break;
        }
    }

    /**
     * 提交绑定
     */
    private void submitBinding() {
        String loginAccount = mLoginAccount.getText().toString().trim();
        if (TextUtils.isEmpty(loginAccount)) {
            ToastUtils.show(getApplicationContext(), "请填写手机号码");
            return;
        }
        // Only the length is checked, so any 11-character input passes, including one containing
        // '*'.
        if (loginAccount.length() != 11) {
            ToastUtils.show(getApplicationContext(), "请填写正确手机号码");
            return;
        }
        String alipayAccount = mAlipayAccount.getRightText();
        if (TextUtils.isEmpty(alipayAccount)) {
            ToastUtils.show(getApplicationContext(), "请填写支付宝账号");
            return;
        }
        String realName = mAlipayName.getRightText();
        if (TextUtils.isEmpty(realName)) {
            ToastUtils.show(getApplicationContext(), "请填写真实姓名");
            return;
        }
        // The mode is read again from UserManager, matching the choice made in setupAlipayInfo.
        if (TextUtils.isEmpty(UserManager.getInstance().getAlipayAccount2())) {
            //绑定操作
            String vCode = mVCode.getRightText();
            if (TextUtils.isEmpty(vCode)) {
                ToastUtils.show(getApplicationContext(), "请填写验证码");
                return;
            }
            // The values are sent in this order: phone, code, account, real name.
            accountController.bindAlipay(new String[]{loginAccount, vCode, alipayAccount, realName});
        } else {
            // In change mode, the phone, account and name are each rejected if they contain '*',
            // so such values must be replaced before a change is sent.
            if (loginAccount.contains("*")) {
                ToastUtils.show(getApplicationContext(), "请填写正确的原手机号码");
                return;
            }
            if (alipayAccount.contains("*")) {
                ToastUtils.show(getApplicationContext(), "请填写正确的支付宝账号");
                return;
            }
            if (realName.contains("*")) {
                ToastUtils.show(getApplicationContext(), "请填写正确的姓名");
                return;
            }
            // No verification code is sent in change mode, where the code field is hidden.
            accountController.modifyAlipay(loginAccount, alipayAccount, realName);
        }
    }

    private void requestVerifyCode() {
        String loginAccount = mLoginAccount.getText().toString().trim();
        if (TextUtils.isEmpty(loginAccount)) {
            ToastUtils.show(getApplicationContext(), "请填写手机号码");
            return;
        }
        // Only emptiness is checked before requesting the code, not the 11-character length that
        // submitBinding enforces.
        accountController.sendSmsCode(loginAccount, "1");
    }

    @Override
    protected void onBaseEvent(BaseBean event, int what, Response resp) {
        super.onBaseEvent(event, what, resp);
        switch (what) {
            // Code 29 is handled as the code-send reply.
            case 29: {
                if (resp.isSuccess()) {
                    mSendIdentifyingCode.setEnabled(false);
                    // The button stays disabled for 60000 ms and ticks every 1000 ms. onTick
                    // shows, for example, 59000 ms as (59)S.
                    countDown.init(60000L, 1000L).setListener(this).start();
                    ToastUtils.show(getApplicationContext(), "验证码发送成功，请注意查收");
                } else {
                    ToastUtils.show(getApplicationContext(), resp.getErrorMessage());
                }
                break;
            }
            case 30:
            // Bind and modify replies share handling. On success the screen closes and a user-info
            // refresh message is posted through EventBus.
            case 63: {
                if (resp.isSuccess()) {
                    finish();
                    EventBus.getDefault().post(new BaseBean().setMessage("action_user_info_updating"));
                } else {
                    ToastUtils.show(getApplicationContext(), resp.getErrorMessage());
                }
                break;
            }
        }
    }

    @Override
    public void onTick(long millis) {
        // Integer division drops the remainder, so 4999 ms shows as (4)S.
        mSendIdentifyingCode.setText("(" + (millis / 1000) + ")S");
    }

    @Override
    public void onFinish() {
        // Re-enables the button so that another code can be requested.
        mSendIdentifyingCode.setText("获取验证码");
        mSendIdentifyingCode.setEnabled(true);
    }
}
