package cn.zensaro.biz.model;

import cn.jpush.im.android.api.model.UserInfo;

/** A user as the IM layer keeps it: name and app key, nickname, and the owner's flag, label and note for it. */
public class InternalUserInfo extends UserInfo {
    private final String nickname;
    boolean flag;
    String label = "";
    String note = "";

    public InternalUserInfo(long uid, String userName, String appKey, String nickname) {
        super(uid, userName, appKey);
        this.nickname = nickname;
    }

    /** The note the owner gave this user if asked for and set, else the nickname, else the user name. */
    public String getDisplayName(boolean useNote) {
        if (useNote && note != null && !note.isEmpty()) {
            return note;
        }
        return nickname != null && !nickname.isEmpty() ? nickname : userName;
    }

    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getLabel() {
        return label;
    }

    public String getNote() {
        return note;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
