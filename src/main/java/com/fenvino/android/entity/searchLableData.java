/*
 * One result page: list holds the label's posts as serachlableEntity rows, and the three totals
 * sit beside it as Strings; none of the totals is computed here.
 */
package com.fenvino.android.entity;

import java.util.List;

/** One page of a label's posts and the label's totals. */
public class searchLableData {
    private List<serachlableEntity> list;
    private String allThumbNum;
    /**
     * The totals are text and are not derived from list, so allDynamicNum need not equal the
     * number of rows on a page; parse them before doing any sums.
     */
    private String allBrowseNum;
    private String allDynamicNum;

    public List<serachlableEntity> getList() {
        return list;
    }

    public void setList(List<serachlableEntity> list) {
        this.list = list;
    }

    public String getAllThumbNum() {
        return allThumbNum;
    }

    public void setAllThumbNum(String allThumbNum) {
        this.allThumbNum = allThumbNum;
    }

    public String getAllBrowseNum() {
        return allBrowseNum;
    }

    public void setAllBrowseNum(String allBrowseNum) {
        this.allBrowseNum = allBrowseNum;
    }

    public String getAllDynamicNum() {
        return allDynamicNum;
    }

    public void setAllDynamicNum(String allDynamicNum) {
        this.allDynamicNum = allDynamicNum;
    }
}
