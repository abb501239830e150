/*
 * Mutable per-tab state with plain getters and setters and no checks. A fresh instance has a null
 * keyword, a null cursor and pageNum 0 until they are set.
 */
package com.fenvino.android.entity;

/** The state of one search tab: keyword, page and paging cursor. */
public class SearchParam {
    private String keyword;
    private int pageNum;
    /**
     * Kept as an opaque string; nothing here ties it to pageNum.
     */
    private String pagingParam;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public String getPagingParam() {
        return pagingParam;
    }

    public void setPagingParam(String pagingParam) {
        this.pagingParam = pagingParam;
    }
}
