/*
 * Holds one comment or reply. Only commentCnt can be changed after parsing.
 */
package com.tornenor.tech.beans;

import java.io.Serializable;

/**
 * 一条评论或回复
 */
public class CommentData implements Serializable {

    private String commentId;
    private String icon;
    private String nickName;
    private String content;
    private long createTime;
    /**
     * commentCnt is the one mutable field, so a held item can be updated in place, for example
     * from 3 to 4, without a new request.
     */
    private int commentCnt;

    public String getCommentId() {
        return commentId;
    }

    public String getIcon() {
        return icon;
    }

    public String getNickName() {
        return nickName;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getCommentCnt() {
        return commentCnt;
    }

    public void setCommentCnt(int commentCnt) {
        this.commentCnt = commentCnt;
    }
}
