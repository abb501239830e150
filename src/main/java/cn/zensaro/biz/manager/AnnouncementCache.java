/*
 * Process-wide in-memory store of group announcements and group members keyed by group id; every
 * method locks the singleton, and readers get copies of the list or map, so changing a result
 * leaves the cache as it was.
 */
package cn.zensaro.biz.manager;

import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.zensaro.biz.model.GroupAnnouncement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Announcements and members of the groups, in memory. */
public final class AnnouncementCache {
    private static final AnnouncementCache INSTANCE = new AnnouncementCache();
    private final Map<Long, List<GroupAnnouncement>> announcements = new LinkedHashMap<>();
    private final Map<Long, Map<Long, GroupMemberInfo>> members = new LinkedHashMap<>();

    public static AnnouncementCache getInstance() {
        return INSTANCE;
    }

    public synchronized void saveAnnouncement(GroupAnnouncement announcement) {
        // Announcements are appended in arrival order with no check on announceID, so saving the
        // same one twice keeps both.
        announcements.computeIfAbsent(announcement.getGroupID(), id -> new ArrayList<>()).add(announcement);
    }

    public synchronized List<GroupAnnouncement> getAnnouncements(long groupId) {
        return new ArrayList<>(announcements.getOrDefault(groupId, new ArrayList<>()));
    }

    public synchronized void addGroupMembers(long groupId, Map<Long, GroupMemberInfo> added) {
        // Members merge by uid: a uid already present is replaced by the new entry, and all others
        // stay.
        members.computeIfAbsent(groupId, id -> new LinkedHashMap<>()).putAll(added);
    }

    public synchronized Map<Long, GroupMemberInfo> getGroupMembers(long groupId) {
        return new LinkedHashMap<>(members.getOrDefault(groupId, new LinkedHashMap<>()));
    }
}
