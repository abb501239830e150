/*
 * Marks the packet sender's conversation as flagged in ConversationManager2, but only when the
 * packet's sub-type is 2 and its status is 0. The static block prepares the log message and tag
 * once at class load, and process reuses them on each call.
 */
package cn.zensaro.biz.dispatch;

import cn.zensaro.biz.manager.ConversationManager2;
import cn.zensaro.biz.proto.message.Packet;
import ext.base.common.log.Logger;

public class ConversationFlagSync extends SyncHandler {

    private static final String logMessage;
    private static final String tag;

    static {
        char[] chars = ""
                .toCharArray();
        int length = chars.length;
        int index = 0;
        // Runs only for a non-empty literal; each outer pass XORs exactly one character, because
        // the inner loop breaks at once whenever length is non-zero.
        if (length == 1 || length > index) {
            do {
                int next = index;
                while (true) {
                    char c = chars[index];
                    int mod = next % 5;
                    chars[index] = (char) (c ^ (mod != 0 ? mod != 1 ? mod != 2 ? mod != 3 ? 36 : 3 : 109 : 98 : 32));
                    next++;
                    if (length != 0) {
                        break;
                    }
                    index = length;
                }
                index = next;
            } while (length > index);
        }
        logMessage = new String(chars).intern();
        tag = ConversationFlagSync.class.getSimpleName();
    }

    public ConversationFlagSync(Packet packet) {
        super(packet);
    }

    @Override
    protected final void process() {

    	// Any other sub-type, or a non-zero status, leaves the flag untouched and logs nothing.
    	if(2 == packet.getSubType() && 0 == packet.getStatus()){
    		
            Logger.info(tag, logMessage);
            
            ConversationManager2.getInstance().setFlag(packet.getFromUid(), true);
    		
    	}   
    }
}
