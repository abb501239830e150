/*
 * Holds one search word in whichever of three string fields fits its source. Nothing checks that
 * only one field is set, so unset fields read as null and callers must read the field for their
 * own source.
 */
package com.fenvino.android.entity;

/** A search word: from history (searchKeyword), recommended (keyword) or a topic (topicName). */
public class SearchHistoryEntity {
    private String keyword;
    private String searchKeyword;
    private String topicName;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getSearchKeyword() {
        return searchKeyword;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }
}
