/*
 * Plays two roles: an instance holds one page (paging value, page number, rows), and the single
 * shared instance from getIntance renders such pages. A caller chains setFragment and setType on
 * the shared instance and then calls deal with the page. deal reads both settings, so they must be
 * set first, and they stay in place for later calls until replaced. The shown-page count lives
 * only on the shared instance and decides the pageNum written back into each page.
 */
package com.fenvino.android.entity;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvino.android.qiyin.R;

import java.util.List;

/**
 * One page of a news channel. The shared instance (getIntance) merges a page into the list
 * (R.id.recyclerView) of the fragment it is given: request type 1 (refresh) replaces the rows,
 * any other type appends them. It counts the pages shown and hands the next page number back
 * through the page's pageNum.
 */
public class NewsHomeEntity {
    /**
     * Created once when the class loads; every getIntance call returns this same object, so its
     * fragment, type and page count are shared by all callers.
     */
    private static final NewsHomeEntity INSTANCE = new NewsHomeEntity();

    private String pagingParam;
    private int pageNum;
    private List<NewsHomeBean> rows;

    /**
     * Transient because these are view state of the shared instance, not page data; serializers
     * that honour the modifier leave them out of a page.
     */
    private transient Fragment fragment;
    private transient int type;
    /**
     * Pages shown since the last refresh; starts at 0 and is reset to 1 by a type-1 call.
     */
    private transient int shownPages;

    public static NewsHomeEntity getIntance() {
        return INSTANCE;
    }

    public NewsHomeEntity setFragment(Fragment fragment) {
        this.fragment = fragment;
        return this;
    }

    public NewsHomeEntity setType(int type) {
        this.type = type;
        return this;
    }

    /** Shows data's rows in the fragment's list and sets data's pageNum to the next page to ask. */
    public void deal(NewsHomeEntity data) {
        // Counts before any view check, so the number moves even when nothing is drawn. Trace:
        // type 1 gives 1, then two later calls with type 2 give 2 and 3. A type that was never set
        // is 0 and counts as a load-more.
        shownPages = type == 1 ? 1 : shownPages + 1;
        // Tells the caller which page to ask for next: after a refresh (1 shown) it is 2, after
        // the next append 3.
        data.setPageNum(shownPages + 1);
        View view = fragment == null ? null : fragment.getView();
        RecyclerView list = view == null ? null : view.findViewById(R.id.recyclerView);
        // Returns quietly when there is no fragment, no view yet, no list with that id, an adapter
        // of another kind, or no rows; pageNum has already been set by then.
        if (list == null || !(list.getAdapter() instanceof BaseQuickAdapter) || data.getRows() == null) {
            return;
        }
        // The cast checks only the adapter class, not its item type, so the list's adapter must
        // hold NewsHomeBean items.
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<NewsHomeBean, ?> adapter = (BaseQuickAdapter<NewsHomeBean, ?>) list.getAdapter();
        if (type == 1) {
            // setList replaces all rows with this page; addData puts them after the rows already
            // shown.
            adapter.setList(data.getRows());
        } else {
            adapter.addData(data.getRows());
        }
    }

    public String getPagingParam() {
        return pagingParam;
    }

    public void setPagingParam(String pagingParam) {
        this.pagingParam = pagingParam;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public List<NewsHomeBean> getRows() {
        return rows;
    }

    public void setRows(List<NewsHomeBean> rows) {
        this.rows = rows;
    }

    /** One news row: title, cover, author, browse count and whether it is pinned. */
    public static class NewsHomeBean {
        private String dynamicId;
        private String dynamicTitle;
        private String isTop;
        private String browseNum;
        private Cover cover;
        private UserInfo userInfo;

        public String getDynamicId() {
            return dynamicId;
        }

        public void setDynamicId(String dynamicId) {
            this.dynamicId = dynamicId;
        }

        public String getDynamicTitle() {
            return dynamicTitle;
        }

        public void setDynamicTitle(String dynamicTitle) {
            this.dynamicTitle = dynamicTitle;
        }

        public String getIsTop() {
            return isTop;
        }

        public void setIsTop(String isTop) {
            this.isTop = isTop;
        }

        public String getBrowseNum() {
            return browseNum;
        }

        public void setBrowseNum(String browseNum) {
            this.browseNum = browseNum;
        }

        public Cover getCover() {
            return cover;
        }

        public void setCover(Cover cover) {
            this.cover = cover;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        public static class Cover {
            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        public static class UserInfo {
            private String accountNickName;
            private String headAvatar;
            private IdentityEntity capacityInfo;

            public String getAccountNickName() {
                return accountNickName;
            }

            public void setAccountNickName(String accountNickName) {
                this.accountNickName = accountNickName;
            }

            public String getHeadAvatar() {
                return headAvatar;
            }

            public void setHeadAvatar(String headAvatar) {
                this.headAvatar = headAvatar;
            }

            public IdentityEntity getCapacityInfo() {
                return capacityInfo;
            }

            public void setCapacityInfo(IdentityEntity capacityInfo) {
                this.capacityInfo = capacityInfo;
            }
        }
    }
}
