/*
 * Holds member, group and sender ids plus a member type, and buildRequest packs them into a
 * ContactBody carried by a Command built with 39 and 1.
 */
package cn.zensaro.biz.request;

import cn.zensaro.biz.proto.message.ContactBody;
import cn.zensaro.biz.proto.message.FromEntry;
import cn.zensaro.biz.proto.message.GroupEntry;
import cn.zensaro.biz.proto.message.MemberEntry;
import cn.zensaro.support.google.gson.annotations.Expose;

public final class ContactRequest extends GroupRequest {
	
	@Expose long userId;

	@Expose long groupId;

	@Expose long fromId;

	@Expose int memberType;
	
	/**
	 * Passes 39, the same type buildRequest gives Command, together with timestamp and appId to
	 * GroupRequest.
	 */
	public ContactRequest(long userId, long groupId, long fromId, int memberType, long appId, long timestamp) {
        super(39, timestamp, appId);
        this.userId = userId;
        this.groupId = groupId;
        this.fromId = fromId;
        this.memberType = memberType;
    }

	@Override
	public final void execute() {
		
	}

	@Override
	final Command buildRequest(long requestId, String session) {
		// memberType sits next to userId inside the MemberEntry, while groupId and fromId each get
		// their own entry.
		ContactBody content = 
				ContactBody.newBuilder().setMember(MemberEntry.newBuilder().setUid(userId).setMemberType(memberType)).setGroup(GroupEntry.newBuilder().setGroupId(groupId)).setFrom(FromEntry.newBuilder().setFromId(fromId)).build();
		return new Command(39, 1, requestId, session, content);
	}

	@Override
	public final void onResponse(Command paramCommand) {
		
	}

	@Override
	public final void onError(String paramString) {
		
	}

}
