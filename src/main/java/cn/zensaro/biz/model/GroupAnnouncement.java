/*
 * Holds one group announcement as fixed values: the group id, the announcement's int id, its text,
 * the publisher's uid and the ctime value; AnnouncementCache files it under getGroupID.
 */
package cn.zensaro.biz.model;

/** An announcement published in a group. */
public final class GroupAnnouncement {
    private final long groupID;
    private final int announceID;
    private final String text;
    private final long publisherUid;
    private final long ctime;

    /**
     * No argument is checked, so a null text is kept as given.
     */
    public GroupAnnouncement(long groupID, int announceID, String text, long publisherUid, long ctime) {
        this.groupID = groupID;
        this.announceID = announceID;
        this.text = text;
        this.publisherUid = publisherUid;
        this.ctime = ctime;
    }

    public long getGroupID() {
        return groupID;
    }

    public int getAnnounceID() {
        return announceID;
    }

    public String getText() {
        return text;
    }

    public long getPublisherUid() {
        return publisherUid;
    }

    public long getCtime() {
        return ctime;
    }
}
