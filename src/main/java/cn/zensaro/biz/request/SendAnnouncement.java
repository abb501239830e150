/*
 * Sends a group announcement as a type-86 request. `buildPacket` sends `announceId` and `text`,
 * and `handleResult` hands the reply to an `AnnouncementTask` on `TaskExecutor`. That task saves
 * the announcement, may post it to the group chat, and invokes this request's callback. The static
 * `strings` table is shared with `AnnouncementTask`, which uses it for JSON keys.
 */
package cn.zensaro.biz.request;

import cn.zensaro.biz.proto.message.AnnouncementProto;
import cn.zensaro.core.task.TaskExecutor;
import cn.zensaro.support.google.gson.annotations.Expose;
import cn.zensaro.support.google.protobuf.ByteString;

public class SendAnnouncement extends GroupRequest {
    private static final String className = SendAnnouncement.class.getSimpleName();
    /**
     * Six entries: indexes 0 to 4 are JSON keys read by `AnnouncementTask`, and index 5 is the
     * `sendDefault` message.
     */
    static final String[] strings;
    static {
        // Every entry is made by the same loop, restarting from a fresh source string and cycling
        // keys 119, 86, 86, 12, 96 on index mod 5 (index 7 gives 7 % 5 = 2, key 86).
        String[] array = new String[6];
        String s = new String();
        StringBuffer sb;
        int key;
        /* decode string constant */
        sb = new StringBuffer();
        int size = s.length();
        for (int i = 0; i < size; i++) {
            switch (i % 5) {
                case 0: key = 119; break;
                case 1: key = 86; break;
                case 2: key = 86; break;
                case 3: key = 12; break;
                default: key = 96; break;
            }
            sb.append((char) (s.charAt(i) ^ key));
        }
        // Each decoded result is interned and stored before `s` and `sb` are reset for the next
        // entry.
        array[0] = sb.toString().intern();
        s= new String();
        /* decode string constant */
        sb = new StringBuffer();
        size = s.length();
        for (int i = 0; i < size; i++) {
            switch (i % 5) {
                case 0: key = 119; break;
                case 1: key = 86; break;
                case 2: key = 86; break;
                case 3: key = 12; break;
                default: key = 96; break;
            }
            sb.append((char) (s.charAt(i) ^ key));
        }
        array[1] = sb.toString().intern();
        s= new String();
        /* decode string constant */
        sb = new StringBuffer();
        size = s.length();
        for (int i = 0; i < size; i++) {
            switch (i % 5) {
                case 0: key = 119; break;
                case 1: key = 86; break;
                case 2: key = 86; break;
                case 3: key = 12; break;
                default: key = 96; break;
            }
            sb.append((char) (s.charAt(i) ^ key));
        }
        array[2] = sb.toString().intern();
        s= new String();
        /* decode string constant */
        sb = new StringBuffer();
        size = s.length();
        for (int i = 0; i < size; i++) {
            switch (i % 5) {
                case 0: key = 119; break;
                case 1: key = 86; break;
                case 2: key = 86; break;
                case 3: key = 12; break;
                default: key = 96; break;
            }
            sb.append((char) (s.charAt(i) ^ key));
        }
        array[3] = sb.toString().intern();
        s= new String();
        /* decode string constant */
        sb = new StringBuffer();
        size = s.length();
        for (int i = 0; i < size; i++) {
            switch (i % 5) {
                case 0: key = 119; break;
                case 1: key = 86; break;
                case 2: key = 86; break;
                case 3: key = 12; break;
                default: key = 96; break;
            }
            sb.append((char) (s.charAt(i) ^ key));
        }
        array[4] = sb.toString().intern();
        s= new String();
        /* decode string constant */
        sb = new StringBuffer();
        size = s.length();
        for (int i = 0; i < size; i++) {
            switch (i % 5) {
                case 0: key = 119; break;
                case 1: key = 86; break;
                case 2: key = 86; break;
                case 3: key = 12; break;
                default: key = 96; break;
            }
            sb.append((char) (s.charAt(i) ^ key));
        }
        array[5] = sb.toString().intern();
        // The array is published only after all six entries are filled.
        strings = array;
    }
    @Expose
    String text;
    @Expose
    long announceId;
    boolean sendToChat;

    public SendAnnouncement(final long announceId, final String text, final boolean sendToChat, long groupId,
                            long userId)
    {
        // Type 86 must match the `Command` type in `buildPacket`.
        super(86, userId, groupId);
        this.announceId = announceId;
        this.text = text;
        this.sendToChat = sendToChat;
    }

    /*--------------- GroupRequest ---------------*/

    @Override final Command buildPacket(long seq, String extra) {
        final AnnouncementProto.Builder b = AnnouncementProto.newBuilder();
        // `announceId` fills the proto's group id field, and `AnnouncementTask` uses the same
        // value as the conversation id.
        b.setGroupId(announceId);
        // A null `text` leaves the proto field unset.
        if (text != null) {
            b.setText(ByteString.copyFromUtf8(this.text));
        }
        return new Command(86, 1, seq, extra, b.build());
    }

    @Override public final void sendDefault() {
        invokeCallback(871201, strings[5]);
    }

    @Override public final void handleResult(Command command) {
        // Unlike the other requests here, no `ResultHandler` is chained; `AnnouncementTask`
        // reports to the callback itself.
        TaskExecutor.execute(new AnnouncementTask(this, command));
    }

    @Override public final void sendWithText(String text) {
        invokeCallback(871300, text);
    }

}
