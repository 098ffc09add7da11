/*
 * Shows the invited friends in a refreshable, pageable list, with a header that shows the invite
 * count. onCreate binds views, builds the recycler with its header, and then asks for page 1.
 * Responses with hints 51 and 52 reach onBaseEvent and pass into addInvites, which replaces or
 * extends the adapter data. addInvites and the two list callbacks share page and hasMore: page
 * holds the page to ask for next, and hasMore decides whether findViews asks for it.
 */
package com.tornenor.tech.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bririvan.cc.common.bean.BaseBean;
import com.bririvan.cc.common.bean.Response;
import com.bririvan.cc.common.view.RefreshRecyclerLayout;
import com.tornenor.tech.R;
import com.tornenor.tech.api.InviteApi;
import com.tornenor.tech.base.BririVanBaseSwipeDismissActivity;
import com.tornenor.tech.beans.FollowerBean;
import com.tornenor.tech.ui.adapters.FollowerAdapter;
import com.tornenor.tech.utils.EmptyStateUtils;

import java.util.List;

/**
 * 我的好友列表
 */
public class FollowersActivity extends BririVanBaseSwipeDismissActivity implements RefreshRecyclerLayout.RefreshListener {

    /**
     * This is only created in loadFirstPage, so initView and findViews need onCreate to have run
     * first.
     */
    private InviteApi requester;

    @Bind(R.id.followersList)
    RefreshRecyclerLayout mFollowersList;

    private FollowerAdapter adapter;
    private TextView inviteCount;

    private boolean hasMore;
    private int page = 1;

    public static void start(Context context) {
        Intent intent = new Intent(context, FollowersActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_followers);
        // Must come before setupRecycler, which uses the bound mFollowersList.
        ButterKnife.bind(this);
        setupToolbar();
        setupRecycler();
        // Comes last, so the adapter and inviteCount exist before any response is handled.
        loadFirstPage();
    }

    private void setupToolbar() {
        setTopBarBackText("我的好友");
        setBackFinish();
    }

    private void setupRecycler() {
        mFollowersList.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; the header added below counts as an item, so addInvites subtracts it when
        // it counts invites.
        adapter = new FollowerAdapter(null);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_personal_hb_detail_head, null, false);
        inviteCount = (TextView) view.findViewById(R.id.howMuchTake);
        adapter.addHeaderView(view);
        mFollowersList.setOnRefreshListener(this);
        mFollowersList.setAdapter(adapter);
    }

    private void loadFirstPage() {
        this.requester = new InviteApi(this);
        page = 1;
        this.requester.loadInvitedUsers(page, true, true);
    }

    @Override
    protected void onBaseEvent(BaseBean bean, int hint, Response response) {
        super.onBaseEvent(bean, hint, response);
        switch (hint) {
            case 51:
            case 52:

                mFollowersList.refreshComplete();
                if (response.isSuccess()) {
                    showContentView();
                    FollowerBean o = (FollowerBean) response;
                    if (o.getData() != null) {
                        inviteCount.setText("邀请人数：" + o.getData().getTotal());
                        addInvites(o.getData().getTotal(), o.getData().getInvites(), page == 1);
                    } else {
                        // A successful response with no data block shows an empty state instead of
                        // rows.
                        EmptyStateUtils.showEmptyState(getViewManager(), "您还没有邀请好友哟");
                    }
                } else {
                    EmptyStateUtils.showErrorState(this, getViewManager(), response, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The retry starts again from page 1, so the next response clears the
                            // list.
                            requester.loadInvitedUsers(page = 1, true, true);
                        }
                    });
                }
                break;
        }
    }

    private void addInvites(long total, List<FollowerBean.FollowerData.FollowerDetail> invites, boolean clear) {
        try {
            // Only page 1 clears the list; later pages append. Any exception in this block is
            // printed and swallowed.
            if (clear) adapter.setNewData(null);
            if (invites.size() > 0) {
                adapter.addData(invites);
            }
            // Counts invite rows only. Example: total 25 with 20 rows and one header gives 21 - 1
            // - 0 = 20 < 25, so hasMore is true and page becomes 2; after 5 more rows, 25 is not
            // greater than 25, so loading stops.
            hasMore = total > adapter.getItemCount() - adapter.getHeaderLayoutCount() - adapter.getFooterLayoutCount();
            if (hasMore) page += 1;
            mFollowersList.finishLoad(true, hasMore);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        // Sets page back to 1, so the response replaces the list.
        this.requester.loadInvitedUsers(page = 1, true, false);
    }

    @Override
    public void findViews() {
        if (hasMore) {
            // addInvites has already advanced page, so this asks for the next unread page.
            this.requester.loadInvitedUsers(page, false, false);
        } else {
            mFollowersList.finishLoad(false, false);
        }
    }
}
