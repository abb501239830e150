/*
 * Holds the channel list and the id of the default channel; each ChannelListBean is Parcelable so
 * a single channel can be passed between screens, while mainPartentity itself is not Parcelable.
 */
package com.fenvino.android.entity;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/** The home page's channel tabs and the one shown first. */
public class mainPartentity {
    /**
     * defaultId is text; the first tab is found by matching it against each bean's channelId, and
     * nothing here ensures that a match exists.
     */
    private String defaultId;
    /**
     * The list is kept by reference: setChannelList stores the caller's list and getChannelList
     * returns that same list.
     */
    private List<ChannelListBean> channelList;

    public String getDefaultId() {
        return defaultId;
    }

    public void setDefaultId(String defaultId) {
        this.defaultId = defaultId;
    }

    public List<ChannelListBean> getChannelList() {
        return channelList;
    }

    public void setChannelList(List<ChannelListBean> channelList) {
        this.channelList = channelList;
    }

    public static class ChannelListBean implements Parcelable {
        private String channelId;
        private String channelName;
        /**
         * isLogin is a String, so a check on it compares text.
         */
        private String isLogin;
        /**
         * itemType is the only int field; it is 0 on a new bean and goes through writeInt and
         * readInt, unlike the String fields.
         */
        private int itemType;

        public ChannelListBean() {
        }

        /**
         * Reads in the order writeToParcel writes (channelId, channelName, isLogin, then
         * itemType); changing one side alone shifts the values or reads the int from string data.
         */
        protected ChannelListBean(Parcel in) {
            channelId = in.readString();
            channelName = in.readString();
            isLogin = in.readString();
            itemType = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(channelId);
            dest.writeString(channelName);
            dest.writeString(isLogin);
            dest.writeInt(itemType);
        }

        @Override
        public int describeContents() {
            // Returning 0 declares that the parcel holds no file descriptors.
            return 0;
        }

        /**
         * Android finds CREATOR by name when unparceling; createFromParcel passes the parcel to
         * the protected constructor above.
         */
        public static final Creator<ChannelListBean> CREATOR = new Creator<ChannelListBean>() {
            @Override
            public ChannelListBean createFromParcel(Parcel in) {
                return new ChannelListBean(in);
            }

            @Override
            public ChannelListBean[] newArray(int size) {
                return new ChannelListBean[size];
            }
        };

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public String getChannelName() {
            return channelName;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public String getIsLogin() {
            return isLogin;
        }

        public void setIsLogin(String isLogin) {
            this.isLogin = isLogin;
        }

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }
    }
}
