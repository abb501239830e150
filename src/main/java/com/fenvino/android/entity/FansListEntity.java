/*
 * Holds one page of FansEntity rows with a paging string, the same shape as the mention page.
 */
package com.fenvino.android.entity;

import java.util.List;

/** One page of followers or followed users. */
public class FansListEntity {
    /**
     * Opaque to this class; returned exactly as stored.
     */
    private String pagingParam;
    private List<FansEntity> rows;

    public String getPagingParam() {
        return pagingParam;
    }

    public void setPagingParam(String pagingParam) {
        this.pagingParam = pagingParam;
    }

    public List<FansEntity> getRows() {
        return rows;
    }

    public void setRows(List<FansEntity> rows) {
        this.rows = rows;
    }
}
