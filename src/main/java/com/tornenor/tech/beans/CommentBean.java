/*
 * Maps one page of comments on a red packet: a total count plus a list of CommentData.
 * ReplyCommentBean uses the same item type for replies.
 */
package com.tornenor.tech.beans;

import com.bririvan.cc.common.bean.OkResponse;
import java.util.List;

/**
 * 红包评论 /um/v1/envelope/comments
 */
public class CommentBean extends OkResponse {

    private CommentWrap data;

    public CommentWrap getData() {
        return data;
    }

    public static class CommentWrap {

        /**
         * total is an int here, while the address and detail lists use long.
         */
        private int total;
        private List<CommentData> comments;

        public int getTotal() {
            return total;
        }

        public List<CommentData> getComments() {
            return comments;
        }
    }
}
