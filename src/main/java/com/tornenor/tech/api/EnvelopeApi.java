/*
 * Sends requests for comments and likes on envelopes: paged comments and replies, posting a
 * comment or reply, and liking. Envelope-level calls identify their target through a varargs array
 * read by position, id first and then type. A non-empty commentId switches a post or like to act
 * on a comment. Post and like pass a View to the post overload. onSuccess is overridden with an
 * empty body, so the base onSuccess that calls view.onRequestFinished does not run for these
 * requests.
 */
package com.tornenor.tech.api;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.bririvan.cc.common.bean.OkResponse;
import com.bririvan.cc.common.bean.Response;
import com.tornenor.tech.beans.CommentBean;
import com.tornenor.tech.beans.PraiseBean;
import com.tornenor.tech.beans.ReplyCommentBean;
import com.tornenor.tech.net.BaseRequest;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EnvelopeApi extends BaseRequest {
    public EnvelopeApi(Context context) {
        super(context);
    }


    /**
     * 红包回复列表
     */
    public void loadReplies(int pageIndex, String commentId, boolean isRefresh, boolean isUseCache) {
        Map<String, String> params = createParams();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("commentId", commentId);
            jsonObject.put("pageIndex", String.valueOf(pageIndex));
            jsonObject.put("pageSize", String.valueOf(10));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("request", jsonObject.toString());
        if (isUseCache)
            executeCached(isRefresh ? 21 : 22, post(params, "/um/v1/envelope/replies", ReplyCommentBean.class));
        else
            execute(isRefresh ? 21 : 22, post(params, "/um/v1/envelope/replies", ReplyCommentBean.class));
    }

    /**
     * 红包评论列表
     */
    public void loadComments(int pageIndex, boolean isRefresh, boolean isUseCache, @NonNull String... id) {
        Map<String, String> params = createParams();

        JSONObject jsonObject = new JSONObject();
        try {
            // The id array is read by position: index 0 is the id and index 1 the type. With fewer
            // than two elements neither is sent and only the paging fields go out. Any extra
            // elements are ignored.
            if (id != null && id.length >= 2) {
                jsonObject.put("id", id[0]);
                jsonObject.put("type", id[1]);
            }
            jsonObject.put("pageIndex", String.valueOf(pageIndex));
            jsonObject.put("pageSize", String.valueOf(10));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("request", jsonObject.toString());
        if (isUseCache)
            executeCached(isRefresh ? 16 : 17, post(params, "/um/v1/envelope/comments", CommentBean.class));
        else
            execute(isRefresh ? 16 : 17, post(params, "/um/v1/envelope/comments", CommentBean.class));

    }

    public void postComment(String commentId, View tag, @NonNull String... content) {
        Map<String, String> params = createParams();

        JSONObject jsonObject = new JSONObject();
        try {
            // content needs at least three elements: id, type and text, in that order. With fewer,
            // none of them is sent. commentId is added only when non-empty, so postComment("", v,
            // "7", "1", "hi") sends id, type and content only.
            if (content != null && content.length >= 3) {
                jsonObject.put("id", content[0]);
                jsonObject.put("type", content[1]);
                jsonObject.put("content", content[2]);
            }
            if (!TextUtils.isEmpty(commentId)) {
                jsonObject.put("commentId", commentId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("request", jsonObject.toString());
        executeCached(18, post(params, "/um/v1/envelope/comment", OkResponse.class, tag));
    }

    public void likeEnvelope(String commentId, View tag, @NonNull String... id) {
        Map<String, String> params = createParams();

        JSONObject jsonObject = new JSONObject();
        // isEnvelope starts true and turns false only when commentId is non-empty, which also
        // sends commentId as zanId. That choice gives code 19 for an envelope like and 20 for a
        // comment like.
        boolean isEnvelope = true;
        try {
            if (id != null && id.length >= 2) {
                jsonObject.put("id", id[0]);
                jsonObject.put("type", id[1]);
            }
            if (!TextUtils.isEmpty(commentId)) {
                isEnvelope = false;
                jsonObject.put("zanId", commentId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("request", jsonObject.toString());
        executeCached(isEnvelope ? 19 : 20, post(params, "/um/v1/envelope/zan", PraiseBean.class, tag));
    }

    @Override
    protected void onSuccess(int total, Response response) {

    }
}
