package com.fenvino.android.entity;

import java.util.List;

/** The answer to a roommate request: one page of users and the paging value for the next. */
public class RoomMateEntity {
    private String pagingParam;
    private List<CommentsEntity.UserInfo> rows;

    public String getPagingParam() {
        return pagingParam;
    }

    public List<CommentsEntity.UserInfo> getRows() {
        return rows;
    }
}
