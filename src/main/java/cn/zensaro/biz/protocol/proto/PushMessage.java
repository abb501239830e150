/*
 * Holds one pushed message as bound from JSON inside a MemberListPacket: its ids and time, its
 * Flags, and its Content with body bytes and a Notification. Each nested object and ByteString
 * starts non-null, so a key absent from the JSON leaves an empty value rather than null.
 */
package cn.zensaro.biz.protocol.proto;

import cn.zensaro.support.google.protobuf.ByteString;

/** A pushed chat message: its JSON body, its notification and its flags. */
public final class PushMessage {
    long messageId;
    long fromUid;
    long createTime;
    Flags flags = new Flags();
    Content content = new Content();

    public long getMessageId() {
        return messageId;
    }

    public long getFromUid() {
        return fromUid;
    }

    public long getCreateTime() {
        return createTime;
    }

    public Flags getFlags() {
        return flags;
    }

    public Content getContent() {
        return content;
    }

    public static final class Flags {
        boolean noNotification;
        /**
         * Boxed so that an absent count can be told from zero: hasMsgCount reports whether one was
         * sent, and getMsgCount gives 0 when none was.
         */
        Integer msgCount;

        public boolean getNoNotification() {
            return noNotification;
        }

        public boolean hasMsgCount() {
            return msgCount != null;
        }

        public int getMsgCount() {
            return msgCount == null ? 0 : msgCount;
        }
    }

    public static final class Content {
        ByteString body = ByteString.EMPTY;
        Notification notification = new Notification();

        public ByteString getBody() {
            return body;
        }

        public Notification getNotification() {
            return notification;
        }
    }

    /**
     * Each text field starts as ByteString.EMPTY, and PacketFrame's adapter reads an explicit JSON
     * null as EMPTY too, so these getters give non-null values for bound data.
     */
    public static final class Notification {
        boolean customEnabled;
        ByteString title = ByteString.EMPTY;
        ByteString text = ByteString.EMPTY;
        ByteString atPrefix = ByteString.EMPTY;

        public boolean getCustomEnabled() {
            return customEnabled;
        }

        public ByteString getTitle() {
            return title;
        }

        public ByteString getText() {
            return text;
        }

        public ByteString getAtPrefix() {
            return atPrefix;
        }
    }
}
