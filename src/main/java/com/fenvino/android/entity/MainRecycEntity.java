/*
 * Holds one page of a home channel feed as plain fields with getters and setters and no logic of
 * its own. The outer object carries a paging string, the list of posts and the list of Insertion
 * blocks. Each Insertion carries InsertionInfo rows, and InsertionTopic groups InsertionInfo rows
 * with page counters. Getters hand back the stored list objects themselves, so changes made
 * through a returned list show up in the entity.
 */
package com.fenvino.android.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a home channel: the posts and the insertions (music, news, topic blocks) placed
 * between them.
 */
public class MainRecycEntity {
    /**
     * Kept as opaque text; nothing in this class reads, checks or changes it.
     */
    private String pagingParam;
    private List<MainRecycDataEntity.DynamicInfoBean> dynamicList;
    /**
     * Starts null, unlike InsertionTopic.topicOneList, so callers must check it before iterating.
     */
    private List<Insertion> insertions;

    public String getPagingParam() {
        return pagingParam;
    }

    public void setPagingParam(String pagingParam) {
        this.pagingParam = pagingParam;
    }

    public List<MainRecycDataEntity.DynamicInfoBean> getDynamicList() {
        return dynamicList;
    }

    public void setDynamicList(List<MainRecycDataEntity.DynamicInfoBean> dynamicList) {
        this.dynamicList = dynamicList;
    }

    public List<Insertion> getInsertions() {
        return insertions;
    }

    public void setInsertions(List<Insertion> insertions) {
        this.insertions = insertions;
    }

    public static class Insertion {
        private String insertionType;
        /**
         * Held as a String, so any numeric use needs parsing; Integer.parseInt throws
         * NumberFormatException on null or on text that is not digits.
         */
        private String position;
        private String partId;
        private String insertionDesc;
        private List<InsertionInfo> insertionDataList;

        public String getInsertionType() {
            return insertionType;
        }

        public void setInsertionType(String insertionType) {
            this.insertionType = insertionType;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getPartId() {
            return partId;
        }

        public void setPartId(String partId) {
            this.partId = partId;
        }

        public String getInsertionDesc() {
            return insertionDesc;
        }

        public void setInsertionDesc(String insertionDesc) {
            this.insertionDesc = insertionDesc;
        }

        public List<InsertionInfo> getInsertionDataList() {
            return insertionDataList;
        }

        public void setInsertionDataList(List<InsertionInfo> insertionDataList) {
            this.insertionDataList = insertionDataList;
        }
    }

    public static class InsertionInfo {
        private String dynamicId;
        private String title;
        private String playNum;

        /**
         * title has a getter but no setter in this class, so outside code cannot assign it through
         * a method, and it stays null for an object built with the constructor and setters.
         */
        public String getTitle() {
            return title;
        }

        public String getPlayNum() {
            return playNum;
        }

        public void setPlayNum(String playNum) {
            this.playNum = playNum;
        }

        public String getDynamicId() {
            return dynamicId;
        }

        public void setDynamicId(String dynamicId) {
            this.dynamicId = dynamicId;
        }
    }

    public static class InsertionTopic {
        private String page;
        /**
         * page and pageCount are text, so comparing them needs parsing first; compared as strings,
         * "10" sorts before "9".
         */
        private String pageCount;
        /**
         * Starts as an empty list, so getTopicOneList returns a non-null list until
         * setTopicOneList is given null.
         */
        private List<InsertionInfo> topicOneList = new ArrayList<>();

        public String getPage() {
            return page;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public String getPageCount() {
            return pageCount;
        }

        public void setPageCount(String pageCount) {
            this.pageCount = pageCount;
        }

        public List<InsertionInfo> getTopicOneList() {
            return topicOneList;
        }

        public void setTopicOneList(List<InsertionInfo> topicOneList) {
            this.topicOneList = topicOneList;
        }
    }
}
