/*
 * A Message subclass that holds where a message goes (target type, id, name and app key) and where
 * it came from (sender id, name and app key), plus transient target info, attributes and unreceipt
 * count and time. GroupConversation.newMessage fills the target fields and sets the sender id to
 * the logged-in uid; MessageRecord adds the JSON-read fields. fromID and fromName have no setters,
 * so code in this package assigns the package-private fields directly.
 */
package cn.zensaro.biz.model;

import cn.jpush.im.android.api.attr.MessageAttributes;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Message;

/** A message as the IM layer stores it in a conversation: whom it is to and from, and its delivery state. */
public class InternalMessage extends Message {
    ConversationType targetType;
    String targetID;
    String targetName;
    String targetAppKey;
    String fromID;
    String fromName;
    String fromAppKey;
    /**
     * Transient fields are skipped by Java serialization and by Gson by default, so a
     * MessageRecord read from JSON starts with them null or 0.
     */
    transient Object targetInfo;
    transient MessageAttributes attributes;
    transient int unreceiptCnt;
    transient long unreceiptMtime;

    public ConversationType getTargetType() {
        return targetType;
    }

    public void setTargetType(ConversationType targetType) {
        this.targetType = targetType;
    }

    public String getTargetID() {
        return targetID;
    }

    public void setTargetID(String targetID) {
        this.targetID = targetID;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetAppKey() {
        return targetAppKey;
    }

    public void setTargetAppKey(String targetAppKey) {
        this.targetAppKey = targetAppKey;
    }

    public String getFromID() {
        return fromID;
    }

    public String getFromName() {
        return fromName;
    }

    public String getFromAppKey() {
        return fromAppKey;
    }

    public void setFromAppKey(String fromAppKey) {
        this.fromAppKey = fromAppKey;
    }

    public Object getTargetInfo() {
        return targetInfo;
    }

    public void setTargetInfo(Object targetInfo) {
        this.targetInfo = targetInfo;
    }

    public MessageAttributes getAttributes() {
        return attributes;
    }

    public void setAttributes(MessageAttributes attributes) {
        this.attributes = attributes;
    }

    public void setUnreceiptCnt(int count) {
        unreceiptCnt = count;
    }

    public void setUnreceiptMtime(long time) {
        unreceiptMtime = time;
    }
}
