package com.fenvino.android.entity;

/** The answer to a new comment: its id. */
public class CommentRespEntity {
    private String commentId;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }
}
