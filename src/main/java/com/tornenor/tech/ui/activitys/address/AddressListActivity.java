/*
 * Shows the user's addresses in a paged, refreshable list and lets them add, edit, delete or set a
 * default address. When started with the key_jsondata extra, it also returns a chosen address to
 * the caller. Requests go through an AddressApi presenter. Replies are handled in onBaseEvent by
 * event number, and they update the adapter and the shared page, hasMore, selectedAddress,
 * selectedPosition and selectionLost fields. Row buttons record selectedPosition before sending a
 * request, so the later reply acts on that row. The back key and the top-bar back button both
 * return an address only when selectionLost is set.
 */
package com.tornenor.tech.ui.activitys.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bririvan.cc.common.bean.BaseBean;
import com.bririvan.cc.common.bean.Response;
import com.bririvan.cc.common.listener.OnActionListener;
import com.bririvan.cc.common.listener.OnItemChildClickListener;
import com.bririvan.cc.common.utils.ToastUtils;
import com.bririvan.cc.common.view.RefreshRecyclerLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tornenor.tech.R;
import com.tornenor.tech.api.AddressApi;
import com.tornenor.tech.base.BririVanBaseSwipeDismissActivity;
import com.tornenor.tech.beans.AddressBean;
import com.tornenor.tech.beans.AddressData;
import com.tornenor.tech.ui.adapters.AddressAdapter;
import com.tornenor.tech.utils.ViewStateUtils;

import java.util.List;

/**
 * @类名：AddressListActivity
 * @页面功能：地址列表
 */
public class AddressListActivity extends BririVanBaseSwipeDismissActivity
        implements OnItemChildClickListener,
        RefreshRecyclerLayout.RefreshListener {
    @Bind(R.id.addressList)
    RefreshRecyclerLayout mAddressList;

    //Adapters
    private AddressAdapter addressAdapter;

    // Presenters
    private AddressApi presenter;

    /**
     * True until the first non-empty list arrives while hasInitialData is set, so showAddresses
     * captures the default address only once.
     */
    private boolean firstLoad = true;
    /**
     * Next page to request. It is reset to 1 before each full reload and advanced by showAddresses
     * only while more items remain, so a reply seen with page == 1 replaces the list and later
     * replies append to it.
     */
    private int page = 1;
    private boolean hasMore;
    /**
     * Address treated as chosen: either the default found on the first load with hasInitialData,
     * or the row marked default by the 61 branch.
     */
    private AddressData selectedAddress;
    /**
     * Set only by the 60 branch when the chosen address no longer matches any row by id. When it
     * is true, leaving the screen returns an address with RESULT_OK instead of finishing without a
     * result.
     */
    private boolean selectionLost;
    /**
     * True when the activity was started with the key_jsondata extra; a row tap then returns that
     * row instead of opening the editor.
     */
    private boolean hasInitialData;
    /**
     * Row index of the last child-view click, read later by the 60 and 61 branches of onBaseEvent.
     */
    private int selectedPosition;

    public static void start(Activity activity, int requestCode) {
        start(activity, null, requestCode);
    }

    /**
     * The extra is added only for non-empty JSON, and readIntent tests only whether it is present,
     * so null or empty JSON starts the screen with hasInitialData false.
     */
    public static void start(Activity activity, String jsonData, int requestCode) {
        Intent intent = new Intent(activity, AddressListActivity.class);
        if (!TextUtils.isEmpty(jsonData)) {
            intent.putExtra("key_jsondata", jsonData);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addresslist);
        // bind must come before initRecyclerView, which uses mAddressList, and readIntent runs
        // before the first request so hasInitialData is set before any list reply reaches
        // showAddresses.
        ButterKnife.bind(this);
        readIntent();
        initRecyclerView();
        initTitleBar();
        initData();
    }

    private void initTitleBar() {
        setTopBarTitle(R.string.title_address);
        setTopBarLeftButton(R.mipmap.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same exit rule as onKeyDown. With selectionLost set, the chosen address is
                // looked up with indexOf; a miss gives -1, which returnSelected clamps to the
                // first row.
                if (selectionLost) {
                    if (selectedAddress != null) {
                        returnSelected(addressAdapter.getData().indexOf(selectedAddress));
                    } else {
                        returnSelected(0);
                    }
                } else {
                    finish();
                }
            }
        });

        setTopBarRightIconButton(R.mipmap.icon_add_address, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes -1 to openEdit; if getItem yields null for that index, the add screen
                // opens instead of the editor.
                openEdit(-1);
            }
        });
    }

    /**
     * Finishes with RESULT_OK carrying one row under key_addressdata, or null when the adapter
     * data is null or empty.
     */
    private void returnSelected(int index) {
        Intent intent = new Intent();
        // A selection that is no longer in the list falls back to the first address
        intent.putExtra("key_addressdata",
                addressAdapter.getData() != null && !addressAdapter.getData().isEmpty() ? addressAdapter.getData().get(Math.max(index, 0)) : null);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void initData() {
        presenter = new AddressApi(this);
        presenter.setView(getViewManager());
        // Sets page to 1 inside the call so the first reply resets the list. The third argument is
        // true here and on error retry, but false on refresh and after an edit.
        presenter.loadAddressList(page = 1, true, true);
    }

    private void initRecyclerView() {
        mAddressList.setLayoutManager(new LinearLayoutManager(this));
        addressAdapter = new AddressAdapter(null);
        mAddressList.setAdapter(addressAdapter);
        // Clicks on child views inside a row are sent to onItemChildClick.
        addressAdapter.setItemClickListener(this);
        addressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // When hasInitialData is set, a tap hands that row back to the caller; otherwise
                // it opens the editor for it.
                if (hasInitialData){
                    returnSelected(position);
                } else {
                    openEdit(position);
                }
            }
        });
        mAddressList.setOnRefreshListener(this);
    }

    @Override
    protected void onBaseEvent(BaseBean baseBean, int type, Response baseData) {
        super.onBaseEvent(baseBean, type, baseData);
        switch (type) {
            case 58: // 地址列表
            case 59: // 加载更多
                // Ends the refresh indicator on both success and failure. A success whose data or
                // address list is null changes nothing else.
                mAddressList.refreshComplete();
                if (baseData.isSuccess()) {
                    AddressBean bean = (AddressBean) baseData;
                    if (bean.getData() != null && bean.getData().getAddresses() != null) {
                        // The reset flag is page == 1 at reply time: a full reload set page to 1,
                        // while an earlier reply with items left has already moved it past 1.
                        showAddresses(bean.getData().getTotal(),
                                bean.getData().getAddresses(), page == 1);
                    }
                } else { // Error State
                    showError(baseData);
                }
                break;
            // On success, removes the row at selectedPosition and recomputes selectionLost. If the
            // chosen address was removed and rows remain, row 0 is marked as default in the local
            // copy only.
            case 60:
                if (baseData.isSuccess()) {
                    if (addressAdapter != null) {
                        addressAdapter.remove(selectedPosition);
                        selectionLost = isSelectionLost();
                        if (addressAdapter.getData().isEmpty()) {
                            showEmpty();
                        } else if (selectionLost) {
                            addressAdapter.getItem(0).setIsDefault(1);
                            addressAdapter.notifyItemChanged(0);
                        }
                    } else {
                        showEmpty();
                    }
                } else {
                    ToastUtils.showToast(this, baseData.getErrorMessage());
                }
                break;
            case 61:
                if (baseData.isSuccess()) {
                    // Every row is cleared to non-default first, so after the loop only the row at
                    // selectedPosition is marked. That row becomes selectedAddress, and a later
                    // exit with selectionLost still true finds it by indexOf.
                    for (AddressData data : addressAdapter.getData()) {
                        data.setIsDefault(0);
                    }
                    addressAdapter.getData().get(selectedPosition).setIsDefault(1);
                    selectedAddress = addressAdapter.getItem(selectedPosition);
                    addressAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(this, baseData.getErrorMessage());
                }
                break;
        }
    }

    /**
     * Returns false only when selectedAddress is set and some row has the same id string. A null
     * selection or a null or empty list counts as lost.
     */
    private boolean isSelectionLost() {
        List<AddressData> datas = addressAdapter.getData();
        if (selectedAddress != null
                && datas != null && !datas.isEmpty()) {
            for (int i = 0; i < datas.size(); i++) {
                if (TextUtils.equals(datas.get(i).getId(), selectedAddress.getId())) {
                    return false;
                }
            }
        }
        return true;
    }

    private void showEmpty() {
        showEmptyViewWithIcon(R.mipmap.base_ic_empty, "您还未添加地址", "添加地址", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAddAddress();
            }
        }, false);
    }

    /**
     * Example: total 25 with 10 items per reply. After the first reply currentSize is 10, so
     * hasMore is true and page becomes 2. After the third reply currentSize is 25, hasMore is
     * false and page stays at 3.
     */
    private void showAddresses(long total, List<AddressData> list, boolean reset) {
        try {
            if (reset) addressAdapter.setNewData(null);
            if (list.size() > 0) addressAdapter.addData(list);
            // Header and footer views are counted as items and are subtracted; for example, 12
            // items with one header and one footer give 10 addresses.
            int currentSize = addressAdapter.getItemCount()
                    - addressAdapter.getHeaderLayoutCount()
                    - addressAdapter.getFooterLayoutCount();
            hasMore = total > currentSize;
            if (hasMore) page++;

            if (currentSize == 0) {
                showEmpty();
            } else if (hasInitialData && firstLoad) {
                selectedAddress = findDefaultAddress();
                firstLoad = false;
            }

            mAddressList.finishLoad(true, hasMore);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first row whose isDefault is 1, or null if there is none or the adapter has no
     * data.
     */
    private AddressData findDefaultAddress() {
        if (addressAdapter != null && addressAdapter.getData() != null) {
            for (AddressData data : addressAdapter.getData()) {
                if (data.getIsDefault() == 1) return data;
            }
        }
        return null;
    }

    private void openAddAddress() {
        // Request code 1004 is shared by every add and edit launch, and onActivityResult reloads
        // the list for it.
        AddressEditActivty.startForResult(this, null, 1004);
    }

    private void showError(Response baseData) {
        ViewStateUtils.showErrorState(this, getViewManager(), baseData, new OnActionListener() {
            @Override
            public void onAction(View v) {
                // Retry starts again from page 1, so its reply replaces the list.
                presenter.loadAddressList(page = 1, true, true);
            }
        });
    }

    @Override
    public void initView() {
        // Reloads from page 1; the reply replaces the current rows.
        presenter.loadAddressList(page = 1, true, false);
    }

    @Override
    public void findViews() {
        // Requests the next page only while the last reply reported more items; otherwise loading
        // is closed with no more data.
        if (hasMore) {
            presenter.loadAddressList(page, false, false);
        } else {
            mAddressList.finishLoad(false, false);
        }
    }

    private void openEdit(int index) {
        // Opens the add screen instead when there is no item at index.
        if (addressAdapter != null && addressAdapter.getItem(index) != null){
            AddressEditActivty.startForResult(this, addressAdapter.getItem(index), 1004);
        } else {
            AddressEditActivty.startAddAddress(this, 1004);
        }
    }

    @Override
    public void onItemChildClick(View view, int index) {
        // Stored before the switch because the 60 and 61 branches of onBaseEvent read this
        // position when their replies arrive.
        selectedPosition = index;
        switch (view.getId()) {
            case R.id.editAddress:
                openEdit(index);
                break;
            case R.id.isDefault:
                setDefaultAddress(addressAdapter.getItem(index));
                break;
            case R.id.addressCancle:
                deleteAddress(addressAdapter.getItem(index));
                break;
        }
    }

    private void readIntent() {
        // Only the presence of the extra is used; its JSON content is not read here.
        hasInitialData = getIntent().hasExtra("key_jsondata");
    }

    private void setDefaultAddress(AddressData addressData) {
        // Resends the row's current fields with String.valueOf(1) as the sixth argument.
        presenter.modifyAddress(
                addressData.getId(),
                addressData.getAddress(),
                addressData.getProvince(),
                addressData.getCity(),
                addressData.getDistrict(),
                String.valueOf(1),
                addressData.getMobile(),
                addressData.getReceiver()
        );
    }

    private void deleteAddress(AddressData addressData) {
        presenter.deleteAddress(addressData.getId());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key follows the same rule as the top-bar button and is always consumed;
            // other keys go to the superclass.
            if (selectionLost) {
                if (selectedAddress != null) {
                    returnSelected(addressAdapter.getData().indexOf(selectedAddress));
                } else {
                    returnSelected(0);
                }
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request 1004 reloads the list, with page reset to 1 so the reply
        // replaces the rows.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1004:
                    presenter.loadAddressList(page = 1, true, false);
                    break;
            }
        }
    }
}
