/*
 * Lets the user build a location-scoped red packet with a title, text and up to nine uploaded
 * images, submit it and pay for it with WeChat Pay. onCreate binds the views, reads an optional
 * packet id, sets up the image grid and a default scope, and registers for location updates. It
 * then requests the minimum price and, when an id was given, that packet's earlier details to
 * prefill the form. Server replies arrive in onBaseEvent by event code: the create reply feeds a
 * pay-order request, whose reply starts WeChat Pay, and onPayStatus closes the screen. imagePaths
 * holds uploaded image URLs, while the adapter shows the same URLs plus a trailing "ADD"
 * placeholder whenever room remains.
 */
package com.tornenor.tech.ui.activitys;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bririvan.cc.common.bean.Response;
import com.bririvan.cc.common.bean.BaseBean;
import com.bririvan.cc.common.listener.OnActionListener;
import com.bririvan.cc.common.listener.OnItemClickListener;
import com.bririvan.cc.common.listener.OnResultListener;
import com.bririvan.cc.common.net.upload.FileUploader;
import com.bririvan.cc.common.net.upload.HandlerProgressListener;
import com.bririvan.cc.common.utils.AppSettingsHelper;
import com.bririvan.cc.common.utils.GsonUtils;
import com.bririvan.cc.common.utils.LogUtils;
import com.bririvan.cc.common.utils.ScreenUtils;
import com.bririvan.cc.common.utils.ToastUtils;
import com.bririvan.cc.common.view.ItemCardView;
import com.bririvan.cc.common.view.ItemEditCardView;
import com.bririvan.cc.common.view.NoScrollRecyclerView;
import com.bririvan.cc.common.view.dialog.alert.DialogFactory;
import com.bririvan.cc.common.view.dialog.photo.PhotoSelectPopup;
import com.bririvan.cc.common.view.recyclerview.SpaceItemDecoration;
import com.google.gson.reflect.TypeToken;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tornenor.tech.R;
import com.tornenor.tech.api.PayApi;
import com.tornenor.tech.api.RedPacketApi;
import com.tornenor.tech.base.BririVanBaseSwipeDismissActivity;
import com.tornenor.tech.beans.AdvertData;
import com.tornenor.tech.beans.CreatePacketBean;
import com.tornenor.tech.beans.MinPricePacketBean;
import com.tornenor.tech.beans.RedPacketData;
import com.tornenor.tech.beans.RedPacketOpenBean;
import com.tornenor.tech.beans.UploadFileBean;
import com.tornenor.tech.config.AppConstants;
import com.tornenor.tech.enums.SymbolEnum;
import com.tornenor.tech.manager.UserManager;
import com.tornenor.tech.manager.camera.MatisseLauncher;
import com.tornenor.tech.manager.data.Data;
import com.tornenor.tech.manager.data.DataManager;
import com.tornenor.tech.manager.data.LocalData;
import com.tornenor.tech.manager.location.LocationManager;
import com.tornenor.tech.manager.location.MapLocation;
import com.tornenor.tech.manager.pay.PayWechatBean;
import com.tornenor.tech.manager.pay.WechatPayPresenter;
import com.tornenor.tech.net.AppUrls;
import com.tornenor.tech.ui.activitys.packets.TakeAndSendPacketListActivity;
import com.tornenor.tech.ui.activitys.wallet.PayAndWithdrawResultActivity;
import com.tornenor.tech.ui.adapters.AdImageAdapter;
import com.tornenor.tech.ui.adapters.delegates.AddPhotoGridDelegate;
import com.tornenor.tech.ui.dialogs.PasswordInputDialog;
import com.tornenor.tech.ui.dialogs.PasswordRuleDialog;
import com.tornenor.tech.utils.BitmapUtils;
import com.tornenor.tech.utils.ClickThrottle;
import com.tornenor.tech.utils.EmptyStateUtils;
import com.tornenor.tech.utils.ImagePickerUtils;
import com.zhihu.matisse.Matisse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;

/**
 * 发出红包
 */
public class SendRedPacketActivity extends BririVanBaseSwipeDismissActivity
        implements FileUploader.ResponseCallback, PhotoSelectPopup.OnItemSelectListener,
        LocationManager.LocationCallback, WechatPayPresenter.PayCallback {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @Bind(R.id.title) EditText mTitle;
    @Bind(R.id.saySomeThing) EditText mSaySomeThing;
    @Bind(R.id.imageList) NoScrollRecyclerView mImageList;
    @Bind(R.id.packetAmount) ItemEditCardView mPacketAmount;
    @Bind(R.id.packetCount) ItemEditCardView mPacketCount;
    @Bind(R.id.locationAndScope) ItemCardView mLocationAndScope;
    @Bind(R.id.isEncrypt) TextView mIsEncrypt;
    @Bind(R.id.packetPassTips) TextView mPacketPassTips;
    @Bind(R.id.currentLocation) TextView mCurrentLocation;
    @Bind(R.id.packetPass) TextView mPacketPass;
    @Bind(R.id.alterPass) TextView mAlterPass;
    @Bind(R.id.showLocationIcon) ImageView mShowLocationIcon;
    @Bind(R.id.showMyLocation) RelativeLayout mShowMyLocation;
    @Bind(R.id.broughtInPacket) TextView mBroughtInPacket;
    @Bind(R.id.minPricePacket) TextView mMinPricePacketText;

    /**
     * The chosen send range. It starts as the first stored PACKET_SCOPE entry and is replaced by
     * the map picker result or by a loaded packet's range. Its value is what createRedPacket
     * sends.
     */
    private Data scope;
    /**
     * Uploaded image URLs in grid order, without the "ADD" placeholder; buildImagesJson sends
     * exactly this list.
     */
    private List<String> imagePaths = new ArrayList<>();
    private PhotoSelectPopup selectPopup;
    private AdImageAdapter imageAdapter;
    private WechatPayPresenter payPresenter;
    private String packetId;
    private RedPacketApi redPacketApi;
    /**
     * Counts consecutive failed location attempts and is reset to 0 by a successful fix.
     */
    private int locationRetries;

    /**
     * Per-packet minimum amount from the server. It stays 0 until event 25 succeeds, and
     * submitRedPacket refuses to send while it is not positive.
     */
    private float minPrice = 0F;

    public static void start(Context context) {
        start(context, null);
    }

    /**
     * The id is put into the intent only when it is non-empty. An empty id therefore behaves like
     * the one-argument start, and no detail is loaded.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, SendRedPacketActivity.class);
        if (!TextUtils.isEmpty(id)) {
            intent.putExtra("key_id", id);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendredpacket);
        // Views must be bound before any of the setup steps below touch them.
        ButterKnife.bind(this);

        readIntent();

        initTitleBar();
        // The grid and adapter are created before loadPacketData runs, because a loaded packet
        // fills its images through imageAdapter.
        initImageList();
        // Entry 0 of the stored scope list is the default range until the map picker or a loaded
        // packet sets another one.
        scope = (Data) DataManager.loadData(this, LocalData.DataType.PACKET_SCOPE).get(0);
        refreshScope();
        initPayPresenter();

        // The location box starts ticked, so the city line is shown and showLocation is sent as
        // "1" unless the user unticks it.
        mShowLocationIcon.setSelected(true);
        // This listener is removed again in onDestroy.
        LocationManager.getInstance(this).addListener(this);

        loadPacketData();
    }

    /**
     * Details are requested only when an id arrived through the intent, but the minimum price is
     * requested every time. Its reply is what switches the screen to its content view.
     */
    private void loadPacketData() {
        redPacketApi = new RedPacketApi(this);
        if (!TextUtils.isEmpty(packetId)) {
            //加载详情
            redPacketApi.loadRedPacketDetail(packetId, 2);
        }
        //加载最低金额
        redPacketApi.fetchMinPrice();
    }

    private void readIntent() {
        if (getIntent().hasExtra("key_id")) {
            packetId = getIntent().getStringExtra("key_id");
        }
    }

    private void initPayPresenter() {
        payPresenter = new WechatPayPresenter(this, this);
    }

    @Override
    protected void onBaseEvent(BaseBean baseEvent, int eventCode, Response response) {
        super.onBaseEvent(baseEvent, eventCode, response);
        // Each code is handled by the response type it is cast to: 25 gives the minimum price, 53
        // a packet with its advert, 23 the created-packet data used to open a pay order, and 26
        // the WeChat pay parameters.
        switch (eventCode) {
            case 25: {
                if (response.isSuccess()) {
                    showContentView();
                    MinPricePacketBean bean = (MinPricePacketBean) response;
                    if (bean.getData() != null) {
                        minPrice = bean.getData().getMinRedPrice();
                        mMinPricePacketText.setText(String.format("每个红包的最小金额为%s", String.valueOf(minPrice)));
                    } else {
                        // minPrice stays 0 on this path, so submission remains blocked.
                        EmptyStateUtils.showEmptyState(getViewManager(), "红包最小金额异常，请稍后再试");
                    }
                } else {
                    // The retry action on the error state repeats only the minimum-price request.
                    EmptyStateUtils.showErrorState(this, getViewManager(), response, new OnActionListener() {
                        @Override
                        public void onClick(View v) {
                            redPacketApi.fetchMinPrice();
                        }
                    });
                }
            }
            break;
            case 53: {
                if (response.isSuccess()) {
                    RedPacketOpenBean bean = (RedPacketOpenBean) response;
                    if (bean.getData() != null) {
                        RedPacketOpenBean.RedPackeOpenWrap wrapData = bean.getData();
                        //填充数据
                        fillAdvertData(wrapData.getAdvertisement());
                        //填充红包信息
                        fillPacketInfo(wrapData.getRedEnvelope());
                    }
                } else {
                    ToastUtils.showToast(this, response.getErrorMessage());
                }
            }
            break;
            case 23: {
                if (response.isSuccess()) {
                    CreatePacketBean bean = (CreatePacketBean) response;
                    // An empty data string ends the flow here without any message.
                    if (!TextUtils.isEmpty(bean.getData())) {
                        //创建微信预支付订单
                        new PayApi(this).createWechatPay(bean.getData());
                    }
                } else {
                    ToastUtils.showErrorToast(this, response.getErrorMessage());
                }
            }
            break;
            case 26: {
                //微信支付接口
                if (response.isSuccess()) {
                    PayWechatBean bean = (PayWechatBean) response;
                    if (bean.getData() != null) {
                        // This activity was passed to the presenter as its PayCallback, so the
                        // outcome comes back through onPayStatus or onPayResult.
                        payPresenter.startWechatPay(bean.getData());
                    }
                } else {
                    ToastUtils.showErrorToast(this, response.getErrorMessage());
                }
            }
            break;
        }
    }

    /**
     * Amount shown is the sent amount grossed back up by the fee. For example, service rate "20"
     * and sent amount "80" give rate 0.8 and 100.0, displayed as "100". intValue drops any
     * fraction rather than rounding. Without both values, the amount field defaults to "1".
     */
    private void fillPacketInfo(RedPacketData data) {
        if (data != null) {
            if (!TextUtils.isEmpty(data.getServiceRate()) && !TextUtils.isEmpty(data.getSendAmount())) {
                //扣完手续费后的金额，反推回去
                double rate = (100 - Double.parseDouble(data.getServiceRate())) / 100;
                double amount = Double.parseDouble(data.getSendAmount()) / rate;
                mPacketAmount.setRightText(String.valueOf(new BigDecimal(amount).intValue()));
            } else {
                mPacketAmount.setRightText("1");
            }
            // A failed scope-name lookup leaves the label and the scope as they were.
            try {
                String scopeName = DataManager.resolveName(this, LocalData.DataType.PACKET_SCOPE, String.valueOf(data.getRangeType()));
                mLocationAndScope.setRightText(scopeName);
                scope = new Data(scopeName, String.valueOf(data.getRangeType()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            mPacketCount.setRightText(String.valueOf(data.getQuantity()));
        }
    }

    /**
     * images is a JSON array string of URLs. It replaces the adapter's data and is appended to
     * imagePaths. The placeholder is re-added only below nine images; for example, three images
     * become four items: three URLs and "ADD".
     */
    private void fillAdvertData(AdvertData data) {
        if (data != null) {
            String images = data.getImages();
            if (!TextUtils.isEmpty(images)) {
                List<String> imageList = GsonUtils.getGson().fromJson(images, new TypeToken<List<String>>() {
                }.getType());
                if (imageList != null && !imageList.isEmpty()) {
                    imageAdapter.setNewData(imageList);
                    imagePaths.addAll(imageList);
                    if (imageList.size() < 9) {
                        imageAdapter.addData("ADD");
                    }
                }
            }
            mTitle.setText(data.getTitle());
            mSaySomeThing.setText(data.getContent());
        }
    }

    /**
     * 初始化九宫格图片列表
     */
    private void initImageList() {
        // Four columns, so nine images plus the placeholder fill at most three rows.
        mImageList.setLayoutManager(new GridLayoutManager(this, 4));
        mImageList.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_5)));
        imageAdapter = new AdImageAdapter(null);
        //代理
        AddPhotoGridDelegate delegate = new AddPhotoGridDelegate();
        imageAdapter.setMultiTypeDelegate(delegate);

        mImageList.setAdapter(imageAdapter);
        // The grid starts with only the placeholder; appendImage later inserts each uploaded image
        // in front of it.
        imageAdapter.addData("ADD");
        imageAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Clicks are dispatched by the clicked child's id: icon opens the preview, delete
                // removes the image, and anything else (the placeholder) starts adding images.
                switch (view.getId()) {
                    case R.id.icon: {
                        //查看大图
                        if (imageAdapter.getData() != null) {
                            if (imageAdapter.getData().contains("ADD")) {
                                //图片预览的时候，不包含“ADD”
                                List<String> list = imageAdapter.getData().subList(0, imageAdapter.getItemCount() - 1);
                                PictrueDisplayerActivity.start(SendRedPacketActivity.this, new ArrayList<>(list), position);
                            } else {
                                PictrueDisplayerActivity.start(SendRedPacketActivity.this, new ArrayList<>(imageAdapter.getData()), position);
                            }
                        }
                    }
                    break;
                    case R.id.delete: {
                        removeImage(position);
                    }
                    break;
                    default: {
                        //添加
                        ImagePickerUtils.prepareCapture(SendRedPacketActivity.this);
                        requestStoragePermission();
                    }
                    break;
                }
            }
        });
    }

    /**
     * 请求sdcard权限
     */
    private void requestStoragePermission() {
        // Storage and camera are requested together. RxPermissions emits a single Boolean that is
        // true only when every requested permission is granted.
        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {

                    }

                    @Override
                    public void onNext(@NonNull Boolean o) {
                        handlePermissionResult(o);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handlePermissionResult(Boolean granted) {
                        if (granted) {
                            showImagePopup();
                        } else {
                            //跳转到系统设置页面
                            try {
                                // On denial the user is offered a dialog whose positive button
                                // opens this app's system settings; the other button has no
                                // action.
                                DialogFactory.showAlertDialog(SendRedPacketActivity.this, getString(R.string.app_name) + "需要对应的权限",
                                        getString(R.string.to_setting), getString(R.string.suanle),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent intent = AppSettingsHelper.getSettingsIntent(SendRedPacketActivity.this);
                                                startActivity(intent);
                                            }
                                        }, null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    private void showImagePopup() {
        if (selectPopup == null) {
            // The popup is created once at full screen width and then reused; the user's choice
            // comes back through onItemSelected.
            selectPopup = new PhotoSelectPopup(this, ScreenUtils.getScreenWidth(this), WindowManager.LayoutParams.WRAP_CONTENT);
            selectPopup.setListener(this);
        }
        selectPopup.setAnchorView(null);
        selectPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 2);

    }

    private void removeImage(int position) {
        // When the grid is full (nine images and no placeholder), the placeholder is added back
        // first, so after the removal it shows eight images plus "ADD".
        if (imageAdapter.getItemCount() == 9 && !imageAdapter.getData().contains("ADD")) {
            imageAdapter.addData("ADD");
        }
        imageAdapter.remove(position);
        // The same index is removed from imagePaths, which keeps the two lists aligned because the
        // images precede the placeholder in the adapter.
        if (imagePaths != null && !imagePaths.isEmpty()) {
            imagePaths.remove(position);
        }
    }

    private void initTitleBar() {
        setTopBarTitle(R.string.title_send_red_packet);
        setBackFinish();
        setTopBarLeftIcon(R.mipmap.icon_back);
        // The right button opens the packet record list at tab index 1.
        setTopBarRightButton(R.string.red_packet_record, getResources().getColor(R.color.color_text_1), new OnActionListener() {
            @Override
            public void onClick(View v) {
                //跳转到红包列表
                TakeAndSendPacketListActivity.startAtIndex(SendRedPacketActivity.this, 1);
            }
        });
    }

    @OnClick({R.id.locationAndScope, R.id.isEncrypt, R.id.packetPassTips, R.id.alterPass, R.id.showMyLocation
            , R.id.broughtInPacket})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.locationAndScope: {
                //位置范围
                ClickThrottle.throttleClicks(view, 2000L);
                SelectScopeInMapActivity.start(this, 1001);
            }
            break;
            case R.id.isEncrypt: {
                //是否开启密码红包
                if (mIsEncrypt.isSelected()) {
                    mIsEncrypt.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_check_normal, 0, 0, 0);
                    mPacketPass.setText("");
                    mAlterPass.setVisibility(View.GONE);
                    mIsEncrypt.setSelected(!mIsEncrypt.isSelected());
                } else {
                    showPasswordInput();
                }
            }
            break;
            case R.id.packetPassTips: {
                //密码红包规则
                ClickThrottle.throttleClicks(view, 2000L);
                showPasswordRule();
            }
            break;
            case R.id.alterPass: {
                //修改密码
                ClickThrottle.throttleClicks(view, 2000L);
                showPasswordInput();
            }
            break;
            case R.id.showMyLocation: {
                //是否显示定位信息
                if (mShowLocationIcon.isSelected()) {
                    mShowLocationIcon.setImageResource(R.mipmap.icon_check_normal);
                } else {
                    mShowLocationIcon.setImageResource(R.mipmap.icon_check_light);
                }
                mShowLocationIcon.setSelected(!mShowLocationIcon.isSelected());
            }
            break;
            case R.id.broughtInPacket: {
                //带入红包
                submitRedPacket(view);
            }
            break;
        }
    }

    private void showPasswordRule() {
        final PasswordRuleDialog dialog = new PasswordRuleDialog(this);
        dialog.setTitle("密码红包规则");
        dialog.setContent(getString(R.string.pass_rule));
        dialog.setYesButton(getString(R.string.i_know), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setNoButton("", null);
        dialog.setWidth(ScreenUtils.getScreenWidth(this) * 3 / 4);
    }

    private void showPasswordInput() {
        final PasswordInputDialog dialog = new PasswordInputDialog(this);
        dialog.setTitle("设置红包密码")
                .setTips("该密码用于开启本红包")
                .setListener(new OnResultListener() {
                    @Override
                    public void onResult(int what, Object payload) {
                        // Only result 200 dismisses the dialog. The form changes only if that
                        // result also carries a non-null password.
                        if (what == 200) {
                            dialog.dismiss();
                            if (payload != null) {
                                String pass = (String) payload;
                                if (mAlterPass.getVisibility() != View.VISIBLE) {
                                    mAlterPass.setVisibility(View.VISIBLE);
                                }
                                mPacketPass.setText(pass);
                                // This flips the current state rather than setting it, so it
                                // depends on the state the box was in when the dialog opened.
                                mIsEncrypt.setSelected(!mIsEncrypt.isSelected());
                                mIsEncrypt.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_check_light, 0, 0, 0);
                            }
                        }
                    }
                })
                .setWidth(ScreenUtils.getScreenWidth(this) * 3 / 4);
    }

    /**
     * Checks run in a fixed order, and the first failure shows a toast and returns. The order is:
     * minimum price loaded, title, content, at least one uploaded image, amount entered and not
     * below the minimum, count entered and at least 1, count covered by the amount, scope, and
     * location.
     */
    private void submitRedPacket(View view) {
        if (minPrice <= 0) {
            ToastUtils.showToast(getApplicationContext(), "红包最小金额异常");
            return;
        }
        //提交
        String title = mTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showToast(getApplicationContext(), "给广播起一个拉风的标题吧！");
            return;
        }
        //内容
        String content = mSaySomeThing.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(getApplicationContext(), "随便说点什么吧");
            return;
        }
        //图片
        if (imagePaths.isEmpty()) {
            ToastUtils.showToast(getApplicationContext(), "请选择至少一张图片");
            return;
        }
        //红包金额
        String amountStr = mPacketAmount.getRightText();
        if (TextUtils.isEmpty(amountStr)) {
            ToastUtils.showToast(getApplicationContext(), "请输入红包金额");
            return;
        }
        //不低于最小金额
        if (Double.parseDouble(amountStr) < minPrice) {
            ToastUtils.showToast(getApplicationContext(), String.format("红包最小金额为%f元", minPrice));
            return;
        }
        //红包个数
        String countStr = mPacketCount.getRightText();
        if (TextUtils.isEmpty(countStr)) {
            ToastUtils.showToast(getApplicationContext(), "请输入红包个数");
            return;
        }
        //最小个数1
        if (Double.parseDouble(countStr) < 1) {
            ToastUtils.showToast(getApplicationContext(), "红包最小个数为1个");
            return;
        }
        float sendAmount = Float.parseFloat(amountStr);
        int redPacketNum = Integer.parseInt(countStr);
        // Each packet must receive at least minPrice. For example, minPrice 0.5 and amount "3"
        // give floor(6.0) = 6, so a count of 7 is rejected.
        int actualNum = (int) Math.floor(sendAmount / minPrice);
        if (redPacketNum > actualNum) {
            ToastUtils.showToast(getApplicationContext(), "最小红包金额为0.01元,红包数超上限");
            return;
        }
        //位置范围
        if (scope == null) {
            ToastUtils.showToast(getApplicationContext(), "请选择红包发送的范围");
            return;
        }
        MapLocation location = LocationManager.getInstance(this).getLastLocation();
        // A missing fix blocks submission only while LocationManager is not stopped. Once it is
        // stopped, a null location is passed to createRedPacket.
        if (location == null && !LocationManager.getInstance(this).isStopped()) {
            ToastUtils.showToast(getApplicationContext(), "没有获取到您的定位");
            return;
        }
        //是否需要密码
        String pass = mPacketPass.getText().toString().trim();
        //红包类型
        String type = TextUtils.isEmpty(pass) ? "2" : "3";
        //是否对外显示位置
        String showLocation = mShowLocationIcon.isSelected() ? "1" : "0";
        //调取创建接口
        redPacketApi.createRedPacket(location, title, content, buildImagesJson(),
                amountStr, String.valueOf(redPacketNum), type,
                scope.getValue(), pass, showLocation);
    }

    @NonNull
    private String buildImagesJson() {
        String imageJson = "";
        if (imagePaths != null) {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < imagePaths.size(); i++) {
                jsonArray.put(imagePaths.get(i));
            }
            imageJson = jsonArray.toString();
        }
        return imageJson;
    }

    @Override
    public void onItemSelected(int index) {
        // Assumes the placeholder is present, as it must be for the add action to be tapped. For
        // example, three images plus "ADD" is 4 items, so 3 are counted and up to 6 more can be
        // picked.
        int currentPicNum = imageAdapter.getItemCount() - 1;
        switch (index) {
            case 0: {
                //拍摄
                MatisseLauncher.openWithCapture(this, 9 - currentPicNum, 5);
            }
            break;
            case 1: {
                //相册
                MatisseLauncher.openPicker(this, 9 - currentPicNum, 5);
            }
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A null intent, as when the user backs out, keeps the previous scope. An intent
            // without "key_scope" sets scope to null, which refreshScope leaves unshown and
            // submitRedPacket then reports.
            case 1001: {
                //选择发送的范围
                if (data != null) {
                    scope = (Data) data.getSerializableExtra("key_scope");
                    refreshScope();
                }
            }
            break;
            case 1002:
            // Both request codes are read as picker path results and uploaded the same way.
            case 1003: {
                // 图片
                if (data != null) {
                    List<String> resultList = Matisse.obtainPathResult(data);
                    uploadImages(resultList);
                }
            }
            break;
        }
    }

    private void updateCurrentLocation(MapLocation location) {
        //当前位置
        if (mShowLocationIcon.isSelected()) {
            if (location == null) {
                mCurrentLocation.setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(location.getCity())) {
                    mCurrentLocation.setVisibility(View.GONE);
                } else {
                    mCurrentLocation.setText(location.getCity() + " " + SymbolEnum.SUSPENSION_ONE_POINTS_SMALL.getName() + " " + location.getDistrict());
                    mCurrentLocation.setVisibility(View.VISIBLE);
                }
            }
        } else {
            mCurrentLocation.setVisibility(View.GONE);
        }
    }

    private void refreshScope() {
        if (scope != null) {
            mLocationAndScope.setRightText(scope.getText());
        }
    }

    private void uploadImages(List<String> resultList) {
        if (resultList != null) {
            // Each file is uploaded as its own request, and onResponse appends each URL as it
            // arrives. The grid order therefore follows the order in which uploads finish, not the
            // order of selection.
            final String filePath = AppUrls.UPLOAD_URL;
            for (int i = 0; i < resultList.size(); i++) {
                String path = resultList.get(i);
                //判断是否需要压缩
                Bitmap bitmap = BitmapUtils.decodeSampledFile(path, AppConstants.screenWidth, AppConstants.screenHeight);
                File file;
                if (bitmap != null) {
                    file = new File(getExternalCacheDir(), "umi_" + System.currentTimeMillis() + ".jpg");
                    BitmapUtils.compressAndSave(bitmap, file, 500);
                } else {
                    //不需要压缩
                    file = new File(path);
                }
                // Paths whose file does not exist are skipped without any message.
                if (file.exists()) {
                    Map<String, String> headers = new TreeMap<>();
                    // The upload carries the user's token as a header and sends no extra form
                    // fields.
                    headers.put("token", UserManager.getInstance().getToken2());
                    FileUploader.getInstance().setCallback(this).upload(1, filePath, "file", new HashMap<String, String>(), file,
                            new HandlerProgressListener(new Handler(), 0), headers, UploadFileBean.class);
                }
            }
        }
    }

    @Override
    public void onResponse(int callbackType, Response response) {
        //上传结果
        try {
            // Only a successful reply with a non-empty URL updates imagePaths and the grid
            // together. A failure in between, such as a failed cast, shows an error toast instead.
            if (response.isSuccess()) {
                UploadFileBean bean = (UploadFileBean) response;
                if (!TextUtils.isEmpty(bean.getData())) {
                    LogUtils.log("upload", "onUpload==" + bean.getData());
                    imagePaths.add(bean.getData());
                    appendImage(bean.getData());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showErrorToast(getApplicationContext(), "图片上传异常");
        }
    }

    private void appendImage(String data) {
        //此时是9张图片，判断是否需要去除最后一个
        if (imageAdapter.getItemCount() == 9) {
            imageAdapter.remove(imageAdapter.getItemCount() - 1);
            imageAdapter.addData(data);
        } else {
            imageAdapter.addData(imageAdapter.getItemCount() - 1, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // payPresenter is released here, and the location listener is removed so updates stop
        // reaching a finished screen.
        if (payPresenter != null) {
            payPresenter.onDestroy();
        }
        LocationManager.getInstance(this).removeListener(this);
    }

    @Override
    public void onPayStatus(String message) {
        //成功支付
        PayAndWithdrawResultActivity.start(this, 0, 0);
        finish();
    }

    @Override
    public void onPayResult(String code, String message, String source) {
        // Every outcome reported here shows the same failure toast; code, message and source are
        // not read.
        ToastUtils.showToast(this, "小手一抖，红包赛歪了!");
    }

    @Override
    public void onLocation(int type, MapLocation location) {
        //定位成功
        if (type == 1) {
            locationRetries = 0;
            updateCurrentLocation(location);
        } else {
            //定位失败
            locationRetries++;
            // Failures restart location only while fewer than five have occurred in a row. This
            // allows four restarts: the fifth consecutive failure stops retrying until a fix
            // resets the count.
            if (locationRetries < 5) {
                LocationManager.getInstance(this).start();
            }
        }
    }
}
