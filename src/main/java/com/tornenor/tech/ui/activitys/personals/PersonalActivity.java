/*
 * The personal page: a header with the user's avatar, nickname and invite code taken from
 * UserManager, plus menu rows that each open another screen. onCreate binds views, sets up the
 * title bar and fills the header once. The header is filled again whenever an unhandled event with
 * the message action_user_info_change arrives. onBaseEvent acts only on a response with request id
 * 24, which on success clears the stored account data and opens the login screen.
 */
package com.tornenor.tech.ui.activitys.personals;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bririvan.cc.common.bean.Response;
import com.bririvan.cc.common.bean.BaseBean;
import com.bririvan.cc.common.utils.ToastUtils;
import com.bririvan.cc.common.utils.image.ImageLoader;
import com.bririvan.cc.common.view.ItemCardView;
import com.tornenor.tech.R;
import com.tornenor.tech.base.BririVanBaseSwipeDismissActivity;
import com.tornenor.tech.manager.UserManager;
import com.tornenor.tech.net.AppUrls;
import com.tornenor.tech.ui.activitys.MessageCenterAcitivit;
import com.tornenor.tech.ui.activitys.SpreadActivity;
import com.tornenor.tech.ui.activitys.award.AwardListActivity;
import com.tornenor.tech.ui.activitys.packets.TakeAndSendPacketListActivity;
import com.tornenor.tech.ui.activitys.webview.WebviewActivity;
import com.tornenor.tech.ui.views.widget.HeadIconView;
import com.tornenor.tech.utils.AccountManager;
import com.tornenor.tech.utils.BitmapUtils;
import com.tornenor.tech.utils.IntentNavigator;

public class PersonalActivity extends BririVanBaseSwipeDismissActivity {
    @Bind(R.id.redpacketRecord)
    ItemCardView mRedpacketRecord;
    @Bind(R.id.msgCenter)
    ItemCardView mMsgCenter;
    @Bind(R.id.inviteFreind)
    ItemCardView mInviteFreind;
    @Bind(R.id.contactClient)
    ItemCardView mContactClient;
    @Bind(R.id.feedback)
    ItemCardView mFeedback;
    @Bind(R.id.headIcon)
    HeadIconView mHeadIcon;

    public static void start(Context context) {
        Intent intent = new Intent(context, PersonalActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        ButterKnife.bind(this);
        initTitle();
        // Views have to be bound before this, since refreshUserInfo writes into mHeadIcon.
        refreshUserInfo();
    }

    @Override
    protected void onBaseEvent(BaseBean action, int requestId, Response response) {
        super.onBaseEvent(action, requestId, response);
        switch (requestId) {
            // Other request ids are left to the base class, which has already seen the response
            // through super.
            case 24:
                if (response.isSuccess()) {
                    // Account data is cleared before navigating, so the login screen opens with no
                    // stored user.
                    AccountManager.getInstance().clearUserData();
                    IntentNavigator.startLoginActivity(this);
                }else{
                    ToastUtils.showError(this, response.getErrorMessage());
                }
                break;
            default:
                break;
        }
    }

    private void refreshUserInfo() {
        // Passes 10 as the corner argument for the avatar image view before any image is loaded
        // into it.
        BitmapUtils.setRoundedCorners(this, mHeadIcon.getHeadIconView(), 10);
        mHeadIcon.setNameText(UserManager.getInstance().getNickName2());
        // The remark line puts a full-width colon label before the invite code, e.g. code 8A2F
        // shows as ID：8A2F.
        mHeadIcon.setRemarkText("ID：" + UserManager.getInstance().getInviteCode2());
        if (mHeadIcon.getHeadIconView() != null) {
            ImageLoader.load(mHeadIcon.getHeadIconView(),UserManager.getInstance().getIcon2());
        }
    }


    private void initTitle() {
        setTopBarTitle(R.string.me);
        setBackFinish();
        // The right-hand settings icon opens SettingActivity on top of this screen.
        setTopBarRightIconButton(R.mipmap.icon_setting, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingActivity.start(PersonalActivity.this);
            }
        });
    }

    @OnClick({R.id.redpacketRecord, R.id.robRecord, R.id.inviteFreind, R.id.msgCenter, R.id.contactClient, R.id.feedback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.redpacketRecord: //红包记录
                TakeAndSendPacketListActivity.start(this);
                break;
            case R.id.robRecord: //抢红包记录
                AwardListActivity.start(this);
                break;
            case R.id.inviteFreind: //邀请朋友
                SpreadActivity.start(this);
                break;
            case R.id.msgCenter: //消息中心
                MessageCenterAcitivit.start(this);
                break;
            case R.id.contactClient: //联系客服
                WebviewActivity.start(this, AppUrls.WebPages.contactClientUrl, "联系客服");
                break;
            case R.id.feedback: //意见反馈
                WebviewActivity.start(this, AppUrls.WebPages.feedbackUrl, "意见反馈");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onUnhandledEvent(BaseBean action) {
        super.onUnhandledEvent(action);
        // TextUtils.equals allows a null message, so events without one are passed over here.
        if (TextUtils.equals(action.getMessage(), "action_user_info_change")) {
            refreshUserInfo();
        }
    }
}
