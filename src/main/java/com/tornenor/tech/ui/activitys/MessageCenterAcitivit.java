/*
 * Shows a paged message list that is filled through ConfigApi requests, whose replies come back to
 * onBaseEvent. Code 31 replies replace the list and code 32 replies append to it. pageIndex and
 * hasMore are shared between the loaders and the reply handler: a full page advances pageIndex and
 * allows one more load, while anything shorter ends paging. Pull-to-refresh arrives in initView,
 * load-more in findViews, and an update event reloads the first page without the loading overlay.
 */
package com.tornenor.tech.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bririvan.cc.common.bean.Response;
import com.bririvan.cc.common.bean.BaseBean;
import com.bririvan.cc.common.view.RefreshRecyclerLayout;
import com.bririvan.cc.common.view.recyclerview.DividerItemDecoration;
import com.tornenor.tech.R;
import com.tornenor.tech.api.ConfigApi;
import com.tornenor.tech.base.BririVanBaseSwipeDismissActivity;
import com.tornenor.tech.beans.MessageListBean;
import com.tornenor.tech.ui.adapters.MessageAdapter;
import com.tornenor.tech.utils.EmptyStateUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterAcitivit extends BririVanBaseSwipeDismissActivity implements RefreshRecyclerLayout.RefreshListener {
    @Bind(R.id.messageList)
    RefreshRecyclerLayout mMessageList;
    private MessageAdapter adapter;
    private ConfigApi configApi;
    /**
     * A reply with at least this many items is taken to mean another page may exist.
     */
    private int pageSize = 10;
    /**
     * This is the 1-based page to request next. It is reset to 1 on every refresh and advanced
     * only after a full page arrives.
     */
    private int pageIndex = 1;
    private boolean hasMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivit_messagecenter);
        ButterKnife.bind(this);
        initToolbar();
        initRecyclerView();
        initData();
    }

    private void initData() {
        configApi = new ConfigApi(this);
        loadMessages(true, true);
    }

    private void loadMessages(boolean refresh, boolean showLoading) {
        // On refresh, the assignment inside the conditional resets pageIndex to 1 before it is
        // passed. On load-more, the current value is passed unchanged.
        configApi.loadMessages(refresh ? pageIndex = 1 : pageIndex, refresh, showLoading);
    }

    private void initRecyclerView() {
        mMessageList.setLayoutManager(new LinearLayoutManager(this));
        mMessageList.addItemDecoration(new DividerItemDecoration(this, 1, getResources().getDimensionPixelOffset(R.dimen.dp_20), 0));
        adapter = new MessageAdapter(new ArrayList<MessageListBean.MessageListData.MessagesDetail>());
        mMessageList.setAdapter(adapter);
        mMessageList.setOnRefreshListener(this);
    }

    private void initToolbar() {
        setTopBarTitle(R.string.messageCenter);
        setBackFinish();
    }

    @Override
    protected void onBaseEvent(BaseBean response, int code, Response dataResponse) {
        super.onBaseEvent(response, code, dataResponse);
        switch (code) {
            case 31:
            case 32:
                // The refresh indicator is stopped before branching, so it ends on success and on
                // failure alike.
                mMessageList.refreshComplete();
                if (dataResponse.isSuccess()) {
                    MessageListBean listBean = (MessageListBean) dataResponse;
                    if (null != listBean.getData()) {
                        List<MessageListBean.MessageListData.MessagesDetail> messageList = listBean.getData().getMessages();
                        onMessagesLoaded(messageList, code == 32);
                    } else {
                        // A successful reply with no data shows the empty state without touching
                        // the adapter or hasMore.
                        EmptyStateUtils.showEmptyState(getViewManager(), "暂无消息");
                    }
                } else {
                    showError(dataResponse);
                }
                break;
        }
    }

    @Override
    protected void onUnhandledEvent(BaseBean response) {
        super.onUnhandledEvent(response);
        if (TextUtils.equals(response.getMessage(), "action_message_center_update")) {
            pageIndex = 1;
            // Silent reload of page 1: a refresh without the loading overlay.
            configApi.loadMessages(pageIndex, true, false);
        }
    }

    private void onMessagesLoaded(List<MessageListBean.MessageListData.MessagesDetail> messagesList, boolean loadMore) {
        if (!loadMore) {
            // A code-31 reply passes null to setNewData before the new items are added, so the
            // refreshed page replaces the old items instead of extending them.
            adapter.setNewData(null);
        }
        if (null != messagesList) {
            int size = messagesList.size();
            if (size > 0) {
                adapter.addData(messagesList);
            }
            // Example: 10 items sets hasMore to true and moves pageIndex from 1 to 2, while 7
            // items sets hasMore to false and leaves pageIndex as it is.
            hasMore = size >= pageSize;
            if (hasMore) {
                pageIndex++;
            }
        } else {
            hasMore = false;
        }
        // The empty state depends on the adapter's total item count. An empty load-more page that
        // follows earlier items therefore still shows the content.
        if (adapter.getItemCount() == 0) {
            EmptyStateUtils.showEmptyState(getViewManager(), "暂无消息");
        } else {
            showContentView();
        }
        mMessageList.finishLoad(true, hasMore);
    }

    private void showError(Response dataResponse) {
        EmptyStateUtils.showErrorState(this, getViewManager(), dataResponse, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMessages(true, true);
            }
        });
    }


    // Pull-to-refresh
    @Override
    public void initView() {
        loadMessages(true, false);
    }

    // Load the next page if there is one
    @Override
    public void findViews() {
        if (hasMore) {
            loadMessages(false, false);
        } else {
            mMessageList.finishLoad(false, false);
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MessageCenterAcitivit.class);
        context.startActivity(intent);
    }
}
