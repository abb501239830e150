package cn.zensaro.biz.protocol.proto;

/** How many receivers have not yet received a sent message, and since when. */
public final class ConversationState {
    int unreceiptCount;
    long unreceiptMtime;

    public int getUnreceiptCount() {
        return unreceiptCount;
    }

    public long getUnreceiptMtime() {
        return unreceiptMtime;
    }
}
