/*
 * Edits one shipping address or adds a new one. When the launching intent carries an AddressData
 * under "key_addressdata", the form is filled from it and commit modifies that record. Otherwise
 * commit adds a new record, and a location listener prefills empty fields. The province, city and
 * district are kept as one space-separated string in mTvProCityCounty, written by the picker, the
 * location callback or showRegion. That string is split again when preselecting the picker and
 * when submitting. A successful response for event 61 or 62 returns RESULT_OK and closes the
 * screen.
 */
package com.tornenor.tech.ui.activitys.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bririvan.cc.common.bean.BaseBean;
import com.bririvan.cc.common.bean.Response;
import com.bririvan.cc.common.callback.OnResultListener;
import com.bririvan.cc.common.utils.ToastUtils;
import com.bririvan.cc.common.utils.permisionUtils.PermissionRequester;
import com.bririvan.cc.common.view.ClearEditText;
import com.tornenor.tech.R;
import com.tornenor.tech.api.AddressApi;
import com.tornenor.tech.base.BririVanBaseSwipeDismissActivity;
import com.tornenor.tech.beans.AddressData;
import com.tornenor.tech.manager.location.LocationManager;
import com.tornenor.tech.manager.location.MapLocation;
import com.tornenor.tech.ui.views.widget.citypick.AddressPicker;

public class AddressEditActivty extends BririVanBaseSwipeDismissActivity implements View.OnClickListener, OnResultListener, LocationManager.LocationCallback {
    @Bind(R.id.etConsignee)
    ClearEditText mEtConsignee;
    @Bind(R.id.etPhoneNum)
    ClearEditText mEtPhoneNum;
    @Bind(R.id.tvProCityCounty)
    TextView mTvProCityCounty;
    @Bind(R.id.etAddressDetail)
    ClearEditText mEtAddressDetail;
    @Bind(R.id.cbSaveDefault)
    CheckBox mCbSaveDefault;
    @Bind(R.id.llyt_china)
    LinearLayout mLlytChina;
    @Bind(R.id.btnCommit)
    TextView mBtnCommit;

    private AddressPicker cityPicker;

    private PermissionRequester permissionHelper;
    private AddressData addressData;
    private AddressApi addressPresenter;

    public static void startAddAddress(Activity activity, int requestCode) {
        // Passes null data, so the screen opens in add mode.
        startForResult(activity, null, requestCode);
    }

    public static void startForResult(Activity activity, AddressData addressData, int requestCode) {
        Intent intent = new Intent(activity, AddressEditActivty.class);
        if (addressData != null) {
            // Set only when editing; without it readIntentData reads null and the screen runs in
            // add mode.
            intent.putExtra("key_addressdata", addressData);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    private boolean locationLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addressedit);
        ButterKnife.bind(this);
        // Runs before the title choice and fillForm, because both depend on addressData.
        readIntentData();
        setBackFinish();
        if (addressData != null) {
            setTopBarBackText("编辑地址");
        } else {
            setTopBarBackText("添加地址");
            // Prefill the form from the current location when adding a new address
            LocationManager.getInstance(this).addListener(this);
        }
        setClickListeners();
        fillForm(addressData);
        initPresenter();
    }

    private void initPresenter() {
        addressPresenter = new AddressApi(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocationManager.getInstance(this).removeListener(this);
    }

    private void setClickListeners() {
        mBtnCommit.setOnClickListener(this);
        mTvProCityCounty.setOnClickListener(this);
    }

    private void readIntentData() {
        addressData = (AddressData) getIntent().getSerializableExtra("key_addressdata");
    }

    @Override
    protected void onBaseEvent(BaseBean bean, int eventId, Response response) {
        super.onBaseEvent(bean, eventId, response);
        switch (eventId) {
            // Both ids share one handling: success finishes with a result, and failure shows the
            // server message while keeping the form open.
            case 61:
            case 62:
                if (response.isSuccess()) {
                    finishWithResult();
                } else {
                    ToastUtils.show(this, response.getErrorMessage());
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void finishWithResult() {
        // The result intent carries no extras, so RESULT_OK is the only signal to the caller.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    private void fillForm(AddressData addressData) {
        if (addressData != null) {
            mEtConsignee.setText(addressData.getReceiver());
            mEtPhoneNum.setText(addressData.getMobile());
            showRegion(addressData);
            mEtAddressDetail.setText(addressData.getAddress());
            // Only the value 1 checks the box; any other value leaves it unchecked.
            mCbSaveDefault.setChecked(addressData.getIsDefault() == 1);
        }
    }

    private void showRegion(AddressData addressData) {
        // Written in the same "province city district" form that submitAddress splits on single
        // spaces.
        mTvProCityCounty.setText(addressData.getProvince() + " " + addressData.getCity() + " " + addressData.getDistrict());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvProCityCounty:
                if (cityPicker == null) {
                    cityPicker = new AddressPicker(this);
                    cityPicker.setListener(this);
                }
                // Preselection happens only for two or three space-separated parts. "A B C"
                // selects all three levels and "A B" selects the first two, while an empty or
                // one-part text leaves the picker's default.
                cityPicker.show();
                String start = mTvProCityCounty.getText().toString();
                if (!TextUtils.isEmpty(start)) {
                    String[] split = start.split(" ");
                    if (split.length == 3) {
                        cityPicker.setSelectedAddress(split[0], split[1], split[2], null);
                    } else if (split.length == 2) {
                        cityPicker.setSelectedAddress(split[0], split[1], null, null);
                    }
                }
                break;
            case R.id.btnCommit:
                // The mode follows whether intent data was supplied, so the guard at the top of
                // submitAddress is not tripped from here.
                submitAddress(addressData != null);
                break;
        }
    }

    private void submitAddress(boolean isEditAddress) {
        if (isEditAddress && addressData == null) {
            return;
        }
        String proCityCounty = mTvProCityCounty.getText().toString();
        // The checks run in order (region, detail, receiver, mobile), and only the first one that
        // fails shows a toast before returning.
        if (TextUtils.isEmpty(proCityCounty)) {
            ToastUtils.show(this, "请选择省市区");
            return;
        }
        String addressStr = mEtAddressDetail.getText().toString();
        if (TextUtils.isEmpty(addressStr)) {
            ToastUtils.show(this, "请填写详细地址");
            return;
        }
        String receiver = mEtConsignee.getText().toString();
        if (TextUtils.isEmpty(receiver)) {
            ToastUtils.show(this, "请填写收货人");
            return;
        }
        String mobile = mEtPhoneNum.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.show(this, "请填写手机号码");
            return;
        }
        // Only the length is checked: an entry of exactly 11 characters passes, while 10 or 12 are
        // rejected.
        if (mobile.length() != 11) {
            ToastUtils.show(this, "请填写正确的手机号码");
            return;
        }
        // With fewer than three parts, s[2] throws ArrayIndexOutOfBoundsException, which the catch
        // below turns into a long toast, so nothing is sent.
        String[] s = proCityCounty.split(" ");
        // Sent as "1" or "0", matching the getIsDefault() == 1 check in fillForm.
        String isDefault = mCbSaveDefault.isChecked() ? "1" : "0";
        try {
            if (isEditAddress) {
                addressPresenter.modifyAddress(addressData.getId(), addressStr, s[0], s[1], s[2], isDefault, mobile, receiver);
            } else {
                addressPresenter.addAddress(addressStr, s[0], s[1], s[2], isDefault, mobile, receiver);
            }
        } catch (Exception e) {
            ToastUtils.showLong(this, "数据异常，请联系客服");
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(int type, Object o) {
        // The picker's result is shown through String.valueOf, so it must already read as
        // "province city district" for submitAddress to split it into three.
        if (o != null) {
            String data = String.valueOf(o);
            mTvProCityCounty.setText(data);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onLocation(int errCode, MapLocation location) {
        // Only errCode 1 is acted on; any other code leaves the form untouched.
        if (errCode == 1) {
            // Text the user or the edit data already entered is never overwritten by the location.
            if (TextUtils.isEmpty(mTvProCityCounty.getText().toString())) {
                mTvProCityCounty.setText(location.getProvince() + " " + location.getCity() + " " + location.getDistrict());
            }
            if (TextUtils.isEmpty(mEtAddressDetail.getText().toString())) {
                mEtAddressDetail.setText(location.getAoiinfo());
            }
            locationLoaded = true;
        }
    }

}
