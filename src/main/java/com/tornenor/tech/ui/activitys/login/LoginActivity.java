/*
 * Runs the WeChat sign-in screen and chains its steps through events. A click on the login view
 * sends a WeChat authorization request, and the returned code arrives as an event whose message is
 * "action_auth_wechat". That code is posted to the login API, whose result comes back to
 * onBaseEvent under flag 2. On success the token and encryption key are saved and a user-info
 * request follows, answered under flag 3; a non-null user info is stored, MainActivity is opened
 * and this screen finishes. Failed responses and missing data show the login_fail toast.
 */
package com.tornenor.tech.ui.activitys.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bririvan.cc.common.bean.Response;
import com.bririvan.cc.common.bean.BaseBean;
import com.bririvan.cc.common.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tornenor.tech.R;
import com.tornenor.tech.api.UserApi;
import com.tornenor.tech.base.BririVanBaseSwipeDismissActivity;
import com.tornenor.tech.beans.UserInfoBean;
import com.tornenor.tech.beans.UserSecretBean;
import com.tornenor.tech.manager.UserManager;
import com.tornenor.tech.manager.wechat.WxApiManager;
import com.tornenor.tech.ui.activitys.MainActivity;
import com.tornenor.tech.utils.ClickThrottle;

public class LoginActivity extends BririVanBaseSwipeDismissActivity implements View.OnClickListener {
    private static final int DEFAULT_LOGIN_STATE = 1;
    @Bind(R.id.login)
    TextView mLogin;
    @Bind(R.id.lookProtocol)
    TextView mLookProtocol;

    /**
     * Registration with WxApiManager runs on each creation, before any login click can send a
     * request through its API.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        showRightTwoButton();
        setRootViewBg(R.color.white);
        mLogin.setOnClickListener(this);
        mLookProtocol.setOnClickListener(this);
        WxApiManager.getInstance().registerApp(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onBaseEvent(BaseBean baseBean, int flag, Response response) {
        super.onBaseEvent(baseBean, flag, response);
        boolean isSuccess;
        // Flag 2 responses must be UserSecretBean and flag 3 responses UserInfoBean, because each
        // is cast without a check; other flags are left to the base class call above.
        switch (flag) {
            case 2: // login result
                isSuccess = response.isSuccess();
                if (isSuccess) {
                    handleUserSecret((UserSecretBean) response);
                } else {
                    ToastUtils.showToast(getApplicationContext(), R.string.login_fail);
                }
                break;
            case 3: // user info result
                isSuccess = response.isSuccess();
                if (isSuccess) {
                    handleUserInfo(((UserInfoBean) response).getData());
                } else {
                    ToastUtils.showToast(getApplicationContext(), R.string.login_fail);
                }
                break;
        }
    }

    @Override
    protected void onUnhandledEvent(BaseBean baseBean) {
        super.onUnhandledEvent(baseBean);
        String action = baseBean.getMessage();
        if (TextUtils.equals(action, "action_auth_wechat")) {   //微信返回的code 去登录
            Object obj = baseBean.getData();
            // A null payload is ignored and no login request is made; a non-null payload must be a
            // String code.
            if (obj != null) {
                String code = (String) obj;
                new UserApi(this).loginWithCode(code);
            }
        }
    }

    /**
     * The token and encryption key are saved before the user-info request is issued; a response
     * with no data ends the flow with the failure toast.
     */
    private void handleUserSecret(UserSecretBean bean) {
        if (bean.getData() != null) {
            UserManager.getInstance().saveCredentials(bean.getData().getToken(), bean.getData().getEncryptKey());
            new UserApi(this).fetchUserInfo();
        } else {
            ToastUtils.showToast(getApplicationContext(), R.string.login_fail);
        }
    }

    @Override
    public void onClick(View view) {
        ClickThrottle.throttleClicks(view, 2000L);

        switch (view.getId()) {
            case R.id.login:
                // When WeChat is missing, no request is sent and a prompt toast is shown instead;
                // otherwise the request asks for the snsapi_userinfo scope and carries a fixed
                // state string.
                if (WxApiManager.getInstance().isWeChatInstalled(this)) {
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    WxApiManager.getInstance().getApi().sendReq(req);
                } else {
                    ToastUtils.showToast(getApplicationContext(), "亲，安装微信客户端");
                }
                break;
            case R.id.lookProtocol:
                ProtocolActvity.start(this);
                break;
        }
    }

    /**
     * Only a non-null user info completes login: it is stored, MainActivity starts with the alpha
     * transition, and this activity finishes so back does not return to it.
     */
    private void handleUserInfo(UserInfoBean.UserInfo userInfo) {
        if (userInfo != null) {
            UserManager.getInstance().setUserInfo(userInfo);
            MainActivity.start(this);
            overridePendingTransition(R.anim.anim_luncher_alpha_enter, R.anim.anim_luncher_alpha_exit);
            finish();
        } else {
            ToastUtils.showToast(getApplicationContext(), R.string.login_fail);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
