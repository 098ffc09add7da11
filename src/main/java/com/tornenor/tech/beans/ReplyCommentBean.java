/*
 * Maps one page of replies to a comment. data wraps an int total and a list of CommentData, the
 * same item type used for top-level comments.
 */
package com.tornenor.tech.beans;

import com.bririvan.cc.common.bean.OkResponse;
import java.util.List;

/**
 * 评论的回复 /um/v1/envelope/replies
 */
public class ReplyCommentBean extends OkResponse {

    private ReplyWrap data;

    public ReplyWrap getData() {
        return data;
    }

    public static class ReplyWrap {

        private int total;
        private List<CommentData> replies;

        public int getTotal() {
            return total;
        }

        public List<CommentData> getReplies() {
            return replies;
        }
    }
}
