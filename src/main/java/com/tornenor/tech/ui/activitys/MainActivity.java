/*
 * Hosts two tab fragments inside fl_content and switches between them with show and hide driven by
 * a radio group, so each tab keeps its fragment once it has been added. The fields position and
 * currentFragment are shared by onCreate, the restore and save callbacks, getFragment,
 * switchFragment and onCheckedChanged. onCreate reads the saved position and handles any
 * push-message extra, then sets the layout and binds views, and only then wires listeners and
 * shows the first fragment. The activity also shows a one-time highlight guide on the UMI life
 * tab, refetches and stores user info when a matching event arrives, and needs two back presses
 * within two seconds to exit.
 */
package com.tornenor.tech.ui.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bririvan.cc.common.bean.Response;
import com.bririvan.cc.common.bean.BaseBean;
import com.bririvan.cc.common.utils.PrefUtils;
import com.tornenor.tech.R;
import com.tornenor.tech.api.UserApi;
import com.tornenor.tech.base.BririVanBaseActivity;
import com.tornenor.tech.base.BririVanBaseFragment;
import com.tornenor.tech.beans.PushMessageBean;
import com.tornenor.tech.beans.UserInfoBean;
import com.tornenor.tech.interfaces.CustomOnTopPosCallback;
import com.tornenor.tech.manager.UserManager;
import com.tornenor.tech.receiver.PushReceiver;
import com.tornenor.tech.ui.activitys.wallet.WalletActivity;
import com.tornenor.tech.ui.fragments.RobPacketFragment;
import com.tornenor.tech.ui.fragments.UMILifeFragment;
import com.tornenor.tech.ui.views.widget.citypick.CityDatabase;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.interfaces.HighLightInterface;
import zhy.com.highlight.shape.RectLightShape;

public class MainActivity extends BririVanBaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    @Bind(R.id.rb_home)
    RadioButton mRbHome;
    @Bind(R.id.rb_umilife)
    RadioButton mRbUmilife;
    @Bind(R.id.rb_personal)
    TextView mRbPersonal;
    @Bind(R.id.rg_main)
    RadioGroup mRgMain;
    @Bind(R.id.hasNewMsg)
    ImageView mHasNewMsg;

    /**
     * Tab positions are ordered. beginFragmentTransaction compares them to pick the slide
     * direction, with home (0) sliding as if it sits left of UMI life (1).
     */
    private static final int POSITION_HOME = 0;

    private static final int POSITION_UMILIFE = 1;

    /**
     * Null until the first switchFragment call, which then adds or shows the fragment without
     * hiding anything.
     */
    private Fragment currentFragment;
    String tag = getClass().getSimpleName();
    /**
     * Saved in onSaveInstanceState and read back in onCreate and onRestoreInstanceState.
     * switchFragment assigns it only after beginFragmentTransaction has compared against the old
     * value.
     */
    private int position;
    @Bind(R.id.flyt_foot_main)
    FrameLayout mFlytFootMain;
    private RobPacketFragment robPacketFragment;
    private UMILifeFragment umiLifeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the saved position before initFragments lets the first switch reopen the tab
        // that was showing. A fresh start keeps the default of 0, the home tab.
        if (null != savedInstanceState) {
            position = savedInstanceState.getInt("position", POSITION_HOME);
        }
        // Push-message extras on a cold launch are handled here. onNewIntent covers intents that
        // reach an already running instance.
        handleIntent(getIntent());

        setContentView(R.layout.activity_main);
        initCityPicker();
        // Binding must follow setContentView and come before initViews, the listener setup and
        // initFragments, because all of them use the bound fields.
        ButterKnife.bind(this);
        initViews();
        mRgMain.setOnCheckedChangeListener(this);
        mRbPersonal.setOnClickListener(this);
        initFragments();
        showAwardGuide();
    }

    private HighLight awardGuide;

    // Highlights the UMI life tab once, until the guide has been shown
    private void showAwardGuide() {
        // The flag is written only inside the layout callback, after the highlight has been added
        // and shown. If that callback never runs, the guide is attempted again on the next launch.
        boolean awardGuidedShown = PrefUtils.getBoolean(this, "key_award_guide");
        if (awardGuidedShown) {
            return;
        }
        // The highlight is built in the layout callback so that rb_umilife already has a measured
        // position to highlight.
        awardGuide = new HighLight(this).setOnLayoutCallback(new HighLightInterface.OnLayoutCallback() {
            @Override
            public void onLayouted() {
                CustomOnTopPosCallback posCallback = new CustomOnTopPosCallback(getResources().getDimensionPixelOffset(R.dimen.dp_20));
                posCallback.setLeftMargin(400.0F);
                awardGuide.addHighLight(R.id.rb_umilife, R.layout.layout_guide_img_award, posCallback, new RectLightShape()).show();
                PrefUtils.putBoolean(MainActivity.this, "key_award_guide", true);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (intent.hasExtra("key_push_message_bean")) {
            handlePushMessage(intent);
        }
    }

    private void handlePushMessage(Intent intent) {
        PushMessageBean messageBean = (PushMessageBean) intent.getSerializableExtra("key_push_message_bean");
        PushReceiver.launchForMessage(this, messageBean);
    }

    private void initCityPicker() {
        // The completion callback is empty, so nothing in this activity waits for the database to
        // be prepared.
        CityDatabase.prepareDatabase(this, new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    private void initViews() {
        showRightTwoButton();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // With no default argument, a missing key yields 0, the home position. Checking a radio
        // button fires onCheckedChanged, which performs the actual fragment switch.
        position = savedInstanceState.getInt("position");
        selectHomeTab(position);
        if (position == POSITION_UMILIFE) {
            mRbUmilife.setChecked(true);
        }

    }

    @Override
    @SuppressLint("MissingSuperCall")
    protected void onSaveInstanceState(Bundle outState) {
        // Skipping super keeps fragment state out of the bundle. After recreation, initFragments
        // therefore builds fresh fragments rather than finding restored ones.
        outState.putInt("position", position);
    }

    /**
     * Only the home position is acted on here. The UMI life case is checked directly in
     * onRestoreInstanceState.
     */
    public void selectHomeTab(int position) {
        if (position == POSITION_HOME) {
            mRbHome.setChecked(true);
        }
    }

    @Override
    protected void onUnhandledEvent(BaseBean response) {
        super.onUnhandledEvent(response);
        // fetchUserInfo only sends the request. A successful user-info reply is stored by the
        // code-3 branch of onBaseEvent.
        if (TextUtils.equals(response.getMessage(), "action_user_info_updating")) {
            UserApi userApi = new UserApi(this);
            userApi.fetchUserInfo();
        }
    }

    @Override
    protected void onBaseEvent(BaseBean response, int code, Response dataResponse) {
        super.onBaseEvent(response, code, dataResponse);
        switch (code) {
            case 3://用户信息
                // The cast happens only after success, because the code-3 response is read as a
                // UserInfoBean.
                if (dataResponse.isSuccess()) {
                    UserInfoBean userInfoBean = (UserInfoBean) dataResponse;
                    saveUserInfo(userInfoBean.getData());
                }
                break;
        }
    }

    private void saveUserInfo(UserInfoBean.UserInfo userInfo) {
        UserManager.getInstance().setUserInfo(userInfo);
    }

    private void initFragments() {
        robPacketFragment = RobPacketFragment.newInstance();
        umiLifeFragment = UMILifeFragment.newInstance();
        // position is 0 unless it was restored, so the first switch normally shows the home
        // fragment.
        switchFragment(position, getFragment(position));
    }


    /**
     * Returns the cached fragment for the tab, or a new one if the cache field is null, without
     * storing that new instance. Any unknown position falls back to the home fragment.
     */
    public Fragment getFragment(int position) {
        Fragment ret = null;
        switch (position) {
            case POSITION_HOME:
                ret = null == robPacketFragment ? RobPacketFragment.newInstance() : robPacketFragment;
                break;
            case POSITION_UMILIFE:
                ret = null == umiLifeFragment ? UMILifeFragment.newInstance() : umiLifeFragment;
                break;
            default:
                ret = null == robPacketFragment ? RobPacketFragment.newInstance() : robPacketFragment;
                break;
        }

        return ret;
    }

    private void switchFragment(int newPosition, Fragment to) {
        // Reselecting the fragment already shown does nothing, so no transaction or animation
        // runs.
        if (to != currentFragment) {
            FragmentTransaction transaction = beginFragmentTransaction(newPosition);
            if (null == currentFragment) {
                // Checking isAdded avoids adding the same fragment twice. A tab visited before is
                // shown again with its existing state instead of being re-added.
                if (to.isAdded()) {
                    transaction.show(to);
                } else {
                    transaction.add(R.id.fl_content, to);
                }
            } else {
                if (to.isAdded()) {
                    transaction.show(to).hide(currentFragment);
                } else {
                    transaction.add(R.id.fl_content, to).hide(currentFragment);
                }
            }
            // Committing while allowing state loss lets a switch fired during state restore go
            // through instead of throwing. The cost is that the transaction may be lost if state
            // was already saved.
            transaction.commitAllowingStateLoss();
            currentFragment = to;
            position = newPosition;
        }
    }

    private FragmentTransaction beginFragmentTransaction(int newPosition) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Example: going from home (0) to UMI life (1) uses the slide_left pair, and going back
        // from 1 to 0 uses slide_right. Equal positions, as on the first display, also slide
        // right.
        if (newPosition > position) {
            transaction.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out);
        } else {
            transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out);
        }
        return transaction;
    }

    private long lastBackPressTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // lastBackPressTime starts at 0, so the first press always shows the toast. Example: a
            // press at time t records t, and a second press before t+2000 ms finishes the
            // activity, while a later press shows the toast again.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Returning true consumes the back key, so the default back handling does not close
            // the activity on the first press.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        BririVanBaseFragment fragment = null;
        // This local variable shadows the field. The field changes only inside switchFragment.
        int position = POSITION_HOME;
        switch (checkedId) {
            case R.id.rb_home:
                // The fragment is recreated if its field is null, and stored so later switches
                // reuse the same instance.
                if (null == robPacketFragment) {
                    robPacketFragment = RobPacketFragment.newInstance();
                }
                fragment = robPacketFragment;
                break;
            case R.id.rb_umilife:
                position = POSITION_UMILIFE;
                if (null == umiLifeFragment) {
                    umiLifeFragment = UMILifeFragment.newInstance();
                }
                fragment = umiLifeFragment;
                break;
        }
        switchFragment(position, fragment);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the personal entry opens WalletActivity instead of switching fragments.
            case R.id.rb_personal:
                WalletActivity.start(this);
                break;
        }
    }
}
