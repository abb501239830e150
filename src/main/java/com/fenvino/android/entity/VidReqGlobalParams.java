/*
 * Groups four paging values as Strings, each stored and returned unchanged.
 */
package com.fenvino.android.entity;

public class VidReqGlobalParams {
    private String firstRecommend;
    /**
     * pageSize and nextPageSize are text, so arithmetic needs parsing and a null check first, e.g.
     * "20" becomes 20 only after Integer.parseInt.
     */
    private String nextPageSize;
    private String pageIdent;
    private String pageSize;

    public String getFirstRecommend() {
        return firstRecommend;
    }

    public String getNextPageSize() {
        return nextPageSize;
    }

    public String getPageIdent() {
        return pageIdent;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setFirstRecommend(String firstRecommend) {
        this.firstRecommend = firstRecommend;
    }

    public void setNextPageSize(String nextPageSize) {
        this.nextPageSize = nextPageSize;
    }

    public void setPageIdent(String pageIdent) {
        this.pageIdent = pageIdent;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
