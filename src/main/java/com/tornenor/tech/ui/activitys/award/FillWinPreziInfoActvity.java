/*
 * Shows one prize term and collects how the winner wants to receive it, then submits the claim.
 * onCreate reads the term number from the intent, binds the views and asks AwardApi for the term
 * detail; answers return through onBaseEvent keyed by event type, which fills the screen, closes
 * it after a successful claim, or shows an address. The term's type chooses the form: type 1 needs
 * a delivery address, type 2 a recharge account and real name with an optional remark, and any
 * other type sends no extra data. The fields term and address are shared state: showTerms and
 * showAddress set them, while submitInfo and the address picker read them.
 */
package com.tornenor.tech.ui.activitys.award;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bririvan.cc.common.bean.Response;
import com.bririvan.cc.common.bean.BaseBean;
import com.bririvan.cc.common.listener.OnActionListener;
import com.bririvan.cc.common.utils.SystemUtils;
import com.bririvan.cc.common.utils.ToastUtils;
import com.bririvan.cc.common.utils.image.ImageLoader;
import com.bririvan.cc.common.view.ItemEditCardView;
import com.bririvan.cc.common.view.dialog.alert.DialogFactory;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tornenor.tech.R;
import com.tornenor.tech.api.AddressApi;
import com.tornenor.tech.api.AwardApi;
import com.tornenor.tech.base.BririVanBaseSwipeDismissActivity;
import com.tornenor.tech.beans.AddressBean;
import com.tornenor.tech.beans.AddressData;
import com.tornenor.tech.beans.TermDetailBean;
import com.tornenor.tech.beans.TermsData;
import com.tornenor.tech.enums.CoinEnum;
import com.tornenor.tech.manager.UserManager;
import com.tornenor.tech.ui.activitys.address.AddressListActivity;
import com.tornenor.tech.ui.activitys.wallet.BoundAccountActivity;
import com.tornenor.tech.utils.ClickThrottle;
import com.tornenor.tech.utils.EmptyStateUtils;

import org.greenrobot.eventbus.EventBus;

public class FillWinPreziInfoActvity extends BririVanBaseSwipeDismissActivity {


    @Bind(R.id.goodsImage)
    SimpleDraweeView mGoodsImage;
    @Bind(R.id.goodsName)
    TextView mGoodsName;
    @Bind(R.id.showPrice)
    TextView mShowPrice;
    @Bind(R.id.terms)
    TextView mTerms;
    @Bind(R.id.iconLocation)
    ImageView mIconLocation;
    @Bind(R.id.receiver)
    TextView mReceiver;
    @Bind(R.id.receiverPhone)
    TextView mReceiverPhone;
    @Bind(R.id.receiveAddress)
    TextView mReceiveAddress;
    @Bind(R.id.editAddress)
    TextView mEditAddress;
    @Bind(R.id.layout_addressInfo)
    RelativeLayout mLayoutAddressInfo;
    @Bind(R.id.virtualReceiveInfo)
    TextView mVirtualReceiveInfo;
    @Bind(R.id.remarkInfo)
    EditText mRemarkInfo;
    @Bind(R.id.layoutVirtual)
    LinearLayout mLayoutVirtual;
    @Bind(R.id.tips)
    TextView mTips;
    @Bind(R.id.saveInfo)
    TextView mSaveInfo;
    @Bind(R.id.deliveryNo)
    TextView mDeliveryNo;
    @Bind(R.id.copyDeliverNo)
    TextView mCopyDeliverNo;
    @Bind(R.id.deliveryCompany)
    TextView mDeliveryCompany;
    @Bind(R.id.layout_delivery)
    RelativeLayout mLayoutDelivery;
    @Bind(R.id.rechargeNo)
    ItemEditCardView mRechargeNo;
    @Bind(R.id.realName)
    ItemEditCardView mRealName;


    /**
     * Loads the term detail, again from the error state's retry, and sends the claim.
     */
    private AwardApi infoPresenter;

    private AddressApi addressPresenter;

    /**
     * Term number from the launching intent, used by both the detail load and the claim;
     * getStringExtra gives null when the intent lacks the key.
     */
    private String termNo;

    /**
     * Address currently shown and sent with a type 1 claim; null until one is picked, loaded or
     * found in the term detail.
     */
    private AddressData address;

    /**
     * Set by showTerms when a detail response carries a result order; submitInfo and
     * bindTermDetail branch on its type.
     */
    private TermsData term;



    /**
     * Puts the term number under the same key readIntent reads.
     */
    public static void start(Context context, String termNo) {
        Intent intent = new Intent(context, FillWinPreziInfoActvity.class);
        intent.putExtra("key_term_no", termNo);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_fillwinpreziinfo);

        readIntent();

        // Binds the @Bind fields; initViews and every response handler below touch these views, so
        // binding comes before them.
        ButterKnife.bind(this);

        initViews();

        // Runs last because the detail response fills views that must already be bound.
        initPresenters();
    }

    private void readIntent() {
        Intent intent = getIntent();
        termNo = intent.getStringExtra("key_term_no");
    }

    private void initPresenters() {
        infoPresenter = new AwardApi(this);

        addressPresenter = new AddressApi(this);

        infoPresenter.loadTermDetail(termNo);
    }

    private void initViews() {
        setBackFinish();

        setTopBarBackText("收货信息");
    }


    @OnClick({R.id.layout_addressInfo, R.id.saveInfo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_addressInfo:
                // Passes the current address id, or an empty string when none is set, with request
                // code 1005, the code onActivityResult checks before taking back the chosen
                // address.
                AddressListActivity.start(this, address == null ? "" : address.getId(), 1005);
                break;
            case R.id.saveInfo:
                // The claim is only sent when UserManager's getAlipayAccount2 is non-empty;
                // otherwise a dialog offers to open BoundAccountActivity, and its negative button
                // has no listener, so it only closes the dialog.
                if (TextUtils.isEmpty(UserManager.getInstance().getAlipayAccount2())) {
                    try {
                        DialogFactory.showAlertDialog(this, "领奖前需要绑定手机号，改手机号为联系您的唯一方式，请务必认真填写！", "立即绑定", "不领奖",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        BoundAccountActivity.start(FillWinPreziInfoActvity.this);
                                    }
                                }, null);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {

                    ClickThrottle.throttleClicks(view);
                    submitInfo();
                }
                break;

        }
    }

    /**
     * Checks the inputs the term's type needs, then calls receiveAward with term number, address
     * id, real name, recharge account and remark in that order, using empty strings for parts the
     * type does not use. Example: a type 2 claim with account and name filled sends an empty
     * address id, those two values and the trimmed remark.
     */
    private void submitInfo() {
        if (term.getType() == 1) {
            // A type 1 claim stops with a toast while no address is set.
            if (address == null) {
                ToastUtils.showToast(getApplicationContext(), "请添加收货地址");
                return;
            } else {
                infoPresenter.receiveAward(termNo, address.getId(), "", "", "");
            }
        } else if (term.getType() == 2) {
            String rechargeNo = mRechargeNo.getRightText();
            // The account is checked before the name, so when both are empty only the account
            // toast shows.
            if (TextUtils.isEmpty(rechargeNo)) {
                ToastUtils.showToast(getApplicationContext(), "请填写充值账号");
                return;
            }
            String realName = mRealName.getRightText();
            if (TextUtils.isEmpty(realName)) {
                ToastUtils.showToast(getApplicationContext(), "请填写真实姓名");
                return;
            }
            String remark = mRemarkInfo.getText().toString().trim();
            infoPresenter.receiveAward(termNo, "", realName, rechargeNo, remark);
        } else {
            // Any type other than 1 or 2 needs no input and sends only the term number.
            infoPresenter.receiveAward(termNo, "", "", "", "");
        }
    }


    @Override
    protected void onBaseEvent(BaseBean event, int eventType, Response response) {
        super.onBaseEvent(event, eventType, response);
        switch (eventType) {
            case 76:
                // A successful response with data fills the screen; one without data shows an
                // error state whose retry reloads the detail.
                if (response.isSuccess()) {
                    showContentView();
                    TermDetailBean detailBean = (TermDetailBean) response;
                    if (detailBean.getData() != null) {
                        bindTermDetail(detailBean.getData());
                    } else {
                        EmptyStateUtils.showErrorState(this, getViewManager(), response, new OnActionListener() {
                            @Override
                            public void onAction(View view) {
                                infoPresenter.loadTermDetail(termNo);
                            }
                        });
                    }
                }
                break;
            case 75:

                // On success the screen closes and an EventBus message action_prezi_status_update
                // is posted so subscribers can react; on failure the server's error message is
                // toasted and the form stays open.
                if (response.isSuccess()) {
                    finish();
                    EventBus.getDefault().post(new BaseBean().setMessage("action_prezi_status_update"));

                } else {
                    ToastUtils.showErrorToast(getApplicationContext(), response.getErrorMessage());
                }
                break;

            case 58:
                if (response.isSuccess()) {
                    AddressBean addressBean = (AddressBean) response;
                    // Shows the first address, or the add-address prompt when the data or list is
                    // missing or empty.
                    if (addressBean.getData() != null && addressBean.getData().getAddresses() != null && !addressBean.getData().getAddresses().isEmpty()) {
                        showAddress(addressBean.getData().getAddresses().get(0));
                    } else {
                        showAddress(null);
                    }
                }
                break;
        }
    }


    /**
     * Without a result order nothing is shown and term stays unset; otherwise showTerms sets term,
     * which every later check in this method reads.
     */
    private void bindTermDetail(TermDetailBean.TermDetailWrap data) {

        if (data.getResAwardOrder() != null) {
            showTerms(data.getResAwardOrder());
        } else {
            return;
        }


        // Shown here but hidden again below whenever isReceived is 0, so it stays visible for 1 or
        // any other value.
        mLayoutDelivery.setVisibility(View.VISIBLE);

        // With no delivery company the term's status text fills that line instead.
        if (TextUtils.isEmpty(term.getDeliveryCompany())) {
            mDeliveryCompany.setText(term.getStatusText());
        } else {
            mDeliveryCompany.setText(term.getDeliveryCompany());
        }

        // With no tracking number both the number and its copy button are hidden.
        if (TextUtils.isEmpty(term.getDeliveryNo())) {
            mDeliveryNo.setVisibility(View.GONE);
            mCopyDeliverNo.setVisibility(View.GONE);

        } else {
            mCopyDeliverNo.setVisibility(View.VISIBLE);
            mCopyDeliverNo.setOnClickListener(new OnActionListener() {
                @Override
                public void onAction(View view) {
                    // Copies the current term's tracking number to the clipboard when the button
                    // is tapped.
                    SystemUtils.copyToClipboard(getApplicationContext(), term.getDeliveryNo());
                    ToastUtils.showErrorToast(getApplicationContext(), "运单号复制成功！");
                }
            });
            mDeliveryNo.setText(term.getDeliveryNo());
        }

        // isReceived 0 shows an editable form with the save button, 1 shows the claimed details
        // read-only, and any other value keeps only the delivery setup above.
        if (data.getIsReceived() == 0) {

            // Type 3 needs no input, so only the save button is left visible.
            if (term.getType() == 3) {
                mLayoutDelivery.setVisibility(View.GONE);
                mLayoutVirtual.setVisibility(View.GONE);
                mSaveInfo.setVisibility(View.VISIBLE);
                mLayoutAddressInfo.setVisibility(View.GONE);

            } else {
                // 显示用户输入信息
                mSaveInfo.setVisibility(View.VISIBLE);
                if (term.getType() == 1) {
                    mLayoutVirtual.setVisibility(View.GONE);

                    mLayoutAddressInfo.setVisibility(View.VISIBLE);
                    // Uses the first address from the detail as the default, or the add-address
                    // prompt when none exists; either way showAddress sets the address field.
                    if (data.getAddresses() == null || data.getAddresses().getAddresses() == null || data.getAddresses().getAddresses().isEmpty()) {

                        showAddress(null);
                    } else {
                        showAddress(data.getAddresses().getAddresses().get(0));
                    }
                } else {
                    // Every type other than 1 and 3 gets the recharge form.
                    mLayoutVirtual.setVisibility(View.VISIBLE);
                    mLayoutAddressInfo.setVisibility(View.GONE);
                }
                mLayoutDelivery.setVisibility(View.GONE);
            }
        } else if (data.getIsReceived() == 1) {

            if (term.getType() == 3) {
                mLayoutVirtual.setVisibility(View.GONE);
                mSaveInfo.setVisibility(View.GONE);
                mLayoutAddressInfo.setVisibility(View.GONE);

            } else {
                mSaveInfo.setVisibility(View.GONE);
                if (term.getType() == 1) {
                    // Builds an address from the term with empty province, city and district so
                    // the concatenation in showAddress shows only the stored street address; this
                    // local shadows the field, but showAddress still stores it there.
                    AddressData address = new AddressData();
                    address.setProvince("");
                    address.setCity("");
                    address.setDistrict("");
                    address.setAddress(term.getAddress());
                    address.setMobile(term.getMobile());
                    address.setReceiver(term.getReceiver());
                    showAddress(address);
                    mLayoutVirtual.setVisibility(View.GONE);
                    mLayoutAddressInfo.setVisibility(View.VISIBLE);
                    // Disabled so tapping the row no longer opens the address list.
                    mLayoutAddressInfo.setEnabled(false);
                } else {

                    // A claimed recharge keeps its name in the term's receiver and its account in
                    // mobile; both are shown and made read-only.
                    mRealName.setRightText(term.getReceiver());
                    mRechargeNo.setRightText(term.getMobile());
                    // A null or empty message becomes an empty string.
                    mRemarkInfo.setText(TextUtils.isEmpty(term.getUserMessage()) ? "" : term.getUserMessage());
                    mRechargeNo.setRightTextEnable(false);
                    mRealName.setRightTextEnable(false);
                    mRemarkInfo.setEnabled(false);

                    mLayoutVirtual.setVisibility(View.VISIBLE);
                    mLayoutAddressInfo.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * Stores the given address, null allowed, as the one submitInfo sends; null hides the phone
     * and address lines and turns the receiver line into an add-address prompt.
     */
    private void showAddress(AddressData data) {
        this.address = data;
        if (this.address != null) {
            mReceiver.setText(data.getReceiver());
            mReceiverPhone.setText(data.getMobile());
            // Parts are joined with no separator, so province A, city B, district C and address D
            // display as ABCD.
            mReceiveAddress.setText(data.getProvince() + data.getCity() + data.getDistrict() + data.getAddress());
            mReceiverPhone.setVisibility(View.VISIBLE);
            mReceiveAddress.setVisibility(View.VISIBLE);

        } else {
            mReceiverPhone.setVisibility(View.GONE);
            mReceiveAddress.setVisibility(View.GONE);
            mReceiver.setText("暂未添加收货地址，点击添加");
        }
    }


    /**
     * Sets the term field even when null; only a non-null term fills image, name, price and term
     * label.
     */
    private void showTerms(TermsData term) {
        this.term = term;
        if (this.term != null) {
            ImageLoader.display(mGoodsImage, term.getLogo());
            mGoodsName.setText(term.getName());
            // Shows a fixed prefix, then CoinEnum.RMB's name, then the price; a price of 99 ends
            // in the RMB name followed by 99.
            mShowPrice.setText("价值：" + CoinEnum.RMB.getName() + term.getPrice());
            // Term number 12 shows as 第12期.
            mTerms.setText(String.format("第%s期", term.getTermNo()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1005 && data != null) {
                showAddress((AddressData) data.getSerializableExtra("key_addressdata"));
            }
        }
    }

}
