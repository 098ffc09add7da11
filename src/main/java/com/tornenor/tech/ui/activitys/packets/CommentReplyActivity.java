/*
 * Shows one comment with its replies and lets the user post a reply. The comment, an id and a type
 * arrive as intent extras; the comment fills a list header, and its comment id keys the reply
 * requests. Reply pages come back to onBaseEvent under flags 21 and 22 and are appended by
 * appendComments, which tracks hasMore and pageIndex for the next page. A successful post (flag
 * 18) clears the input, bumps the header's reply count, reloads page 1 and posts a change message
 * on EventBus.
 */
package com.tornenor.tech.ui.activitys.packets;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bririvan.cc.common.bean.Response;
import com.bririvan.cc.common.bean.BaseBean;
import com.bririvan.cc.common.listener.OnActionListener;
import com.bririvan.cc.common.utils.ToastUtils;
import com.bririvan.cc.common.utils.image.ImageLoader;
import com.bririvan.cc.common.view.RefreshRecyclerLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tornenor.tech.R;
import com.tornenor.tech.api.EnvelopeApi;
import com.tornenor.tech.base.BririVanBaseSwipeDismissActivity;
import com.tornenor.tech.beans.CommentData;
import com.tornenor.tech.beans.ReplyCommentBean;
import com.tornenor.tech.ui.adapters.CommentReplyAdapter;
import com.tornenor.tech.utils.BitmapUtils;
import com.tornenor.tech.utils.DateUtils;
import com.tornenor.tech.utils.EmptyStateUtils;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommentReplyActivity extends BririVanBaseSwipeDismissActivity implements View.OnClickListener, RefreshRecyclerLayout.RefreshListener {
    @Bind(R.id.commentList)
    RefreshRecyclerLayout mCommentList;
    @Bind(R.id.commentContent)
    EditText mCommentContent;
    @Bind(R.id.sendComment)
    TextView mSendComment;
    private EnvelopeApi presenter;
    private CommentReplyAdapter adapter;
    private boolean hasMore;
    /**
     * Next page to request; it is reset to 1 for a full reload and advanced by appendComments only
     * while more replies remain.
     */
    private int pageIndex = 1;
    private CommentData commentData;
    private SimpleDraweeView headIcon;
    private TextView hbStatus;
    private TextView lookMoreView;
    private TextView dateView;
    private TextView adContentView;
    /**
     * These extras are passed as the first two values of each posted reply; the type defaults to 1
     * when the extra is absent.
     */
    private String commentId;
    private int commentType;

    /**
     * readIntentExtras reads the comment back with getSerializableExtra, so it must travel as a
     * Serializable extra.
     */
    public static void start(Context context, CommentData bean, String id, int type) {
        Intent intent = new Intent(context, CommentReplyActivity.class);
        intent.putExtra("key_commentdata", bean);
        intent.putExtra("key_id", id);
        intent.putExtra("key_type", type);
        context.startActivity(intent);
    }

    /**
     * The order matters: extras are read before the header is bound, views are bound before the
     * list is set up, and the adapter exists before the header is added. Header views are found
     * before bindHeader fills them, and the first load runs last, once presenter exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commentreply);
        readIntentExtras();
        ButterKnife.bind(this);
        initTitleBar();
        initRecyclerView();
        addListHeader();
        bindHeader(commentData);
        initPresenter();
        mSendComment.setOnClickListener(this);
    }

    private void initPresenter() {
        presenter = new EnvelopeApi(this);
        loadComments();
    }

    private void readIntentExtras() {
        commentData = (CommentData) getIntent().getSerializableExtra("key_commentdata");
        commentId = getIntent().getStringExtra("key_id");
        commentType = getIntent().getIntExtra("key_type", 1);
    }

    private void initTitleBar() {
        setTopBarBackText("评论详情");
        setBackFinish();
    }

    private void initRecyclerView() {
        mCommentList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommentReplyAdapter(null);
        mCommentList.setAdapter(adapter);
        mCommentList.setOnRefreshListener(this);
    }

    private void addListHeader() {
        View headView = LayoutInflater.from(this).inflate(R.layout.layout_commont_reply_head, null, false);
        headIcon = (SimpleDraweeView) headView.findViewById(R.id.headIcon);
        hbStatus = (TextView) headView.findViewById(R.id.hbstatus);
        adContentView = (TextView) headView.findViewById(R.id.adContent);
        dateView = (TextView) headView.findViewById(R.id.date);
        lookMoreView = (TextView) headView.findViewById(R.id.lookMore);
        adapter.addHeaderView(headView);
    }

    /**
     * Does nothing when no comment was passed. The date view shows the creation time as a date
     * line and a time line, both taken from the same timestamp.
     */
    private void bindHeader(CommentData bean) {
        if (commentData != null) {
            BitmapUtils.setRoundedCorners(this, headIcon, 10);
            ImageLoader.load(headIcon, bean.getIcon());
            hbStatus.setText(bean.getNickName());
            lookMoreView.setText(getString(R.string.all_reply, bean.getCommentCnt()));
            dateView.setText(DateUtils.formatDate(new Date(bean.getCreateTime())) + "\n" + DateUtils.formatTime(new Date(bean.getCreateTime())));
            adContentView.setText(bean.getContent());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sendComment:
                // Trimmed text is checked, so input of only whitespace shows the tip and posts
                // nothing; with no comment data nothing is posted either.
                String content = mCommentContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showTip(this, "说点好听的乐一乐吧~！");
                    return;
                }
                if (commentData != null)
                    presenter.postComment(commentData.getCommentId(), v, new String[]{commentId, String.valueOf(commentType), content});
                break;
        }

    }

    @Override
    protected void onBaseEvent(BaseBean eventBean, int flag, Response response) {
        super.onBaseEvent(eventBean, flag, response);
        switch (flag) {
            case 18: // comment posted
                if (response.isSuccess()) {
                    // 刷新下该评论即可。
                    mCommentContent.setText("");
                    // The header count is updated locally and page 1 is reloaded, so the new reply
                    // shows without fetching the comment again.
                    commentData.setCommentCnt(commentData.getCommentCnt() + 1);
                    bindHeader(commentData);
                    pageIndex = 1;
                    presenter.loadReplies(1, commentData.getCommentId(), true, false);
                    // Notifies EventBus subscribers that this comment's replies changed.
                    EventBus.getDefault().post(new BaseBean().setMessage("action_red_packet_reply_comment_change"));
                } else {
                    ToastUtils.showToast(this, response.getErrorMessage());
                }
                break;
        }
        switch (flag) {
            case 21: // reply list loaded
            case 22:
                // The refresh indicator is stopped on both success and failure; flag 22 is handled
                // exactly like 21.
                mCommentList.refreshComplete();
                if (response.isSuccess()) {
                    showContentView();
                    ReplyCommentBean bean = (ReplyCommentBean) response;
                    // pageIndex == 1 is read before appendComments advances it, so a first-page
                    // response replaces the list and later pages append to it. A response without
                    // data or replies leaves the list as it was.
                    if (bean.getData() != null)
                        if (bean.getData().getReplies() != null)
                            appendComments(bean.getData().getTotal(), bean.getData().getReplies(), pageIndex == 1);
                } else {
                    // On failure the error state offers a retry that reloads the current
                    // pageIndex.
                    EmptyStateUtils.showErrorState(this, getViewManager(), response, new OnActionListener() {
                        @Override
                        public void onAction(View view) {
                            loadComments();
                        }
                    });
                }
                break;
        }


    }

    private void loadComments() {
        if (commentData != null)
            presenter.loadReplies(pageIndex, String.valueOf(commentData.getCommentId()), true, true);

    }

    /**
     * Counts only reply rows by subtracting header and footer views from the adapter's item count.
     * Example: total 25 with 21 items, one header and no footer gives 20 rows, so hasMore is true
     * and pageIndex goes from 1 to 2; at total 20, hasMore is false and the page stays. Exceptions
     * are printed and swallowed, leaving the list as far as it got.
     */
    private void appendComments(int total, List<CommentData> list, boolean clear) {
        try {
            if (clear) {
                adapter.setNewData(null);
            }
            if (list.size() > 0) {
                adapter.addData(list);
            }
            hasMore = total > adapter.getItemCount() - adapter.getHeaderLayoutCount() - adapter.getFooterLayoutCount();
            if (hasMore) {
                pageIndex++;
            }
            mCommentList.finishLoad(true, hasMore);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the whole list from page 1; does nothing when no comment was passed.
     */
    @Override
    public void initView() {
        if (commentData != null) {
            pageIndex = 1;
            presenter.loadReplies(1, String.valueOf(commentData.getCommentId()), true, false);
        }
    }

    /**
     * Requests the next page only while hasMore is set; otherwise it ends the load at once,
     * reporting no more data.
     */
    @Override
    public void findViews() {
        if (hasMore) {
            if (commentData != null)
                presenter.loadReplies(pageIndex, String.valueOf(commentData.getCommentId()), false, false);
        } else {
            mCommentList.finishLoad(false, false);
        }
    }
}
