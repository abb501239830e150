package cn.zensaro.biz.model;

import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.zensaro.biz.proto.message.MemberEntry;

/** A member of a group, as the server answered it. */
public final class GroupMemberEntry extends GroupMemberInfo {
    private final long groupId;
    private final MemberEntry member;

    public GroupMemberEntry(long groupId, MemberEntry member) {
        this.groupId = groupId;
        this.member = member;
    }

    @Override
    public long getUid() {
        return member.getUid();
    }
}
