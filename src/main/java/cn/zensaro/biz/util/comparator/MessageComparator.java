package cn.zensaro.biz.util.comparator;

import cn.zensaro.biz.model.MessageRecord;

import java.util.Comparator;

/** Orders messages by the time they were made, then by server id. */
public final class MessageComparator implements Comparator<MessageRecord> {

    @Override
    public int compare(MessageRecord a, MessageRecord b) {
        int byTime = Long.compare(a.getCreateTime(), b.getCreateTime());
        return byTime != 0 ? byTime : Long.compare(a.getServerMessageId(), b.getServerMessageId());
    }
}
