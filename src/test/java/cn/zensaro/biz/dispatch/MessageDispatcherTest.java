/*
 * Feeds JSON frames, built as strings, through MessageDispatcher.dispatchPacket and checks what
 * ConversationManager then holds. A single chat message lands in the sender's conversation and
 * raises its unread count. Events on that sender change its flag or turn the message into a
 * prompt. A message without targetType still lands, a repeated message in a batch does not block
 * later ones, and a version 2 message makes no conversation.
 */
package cn.zensaro.biz.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.Message;
import cn.zensaro.biz.LocalConfig;
import cn.zensaro.biz.manager.ConversationManager;
import cn.zensaro.biz.model.GroupConversation;
import cn.zensaro.biz.model.InternalUserInfo;

import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Frames as the IM server sends them, taken in by MessageDispatcher.dispatchPacket. */
@RunWith(RobolectricTestRunner.class)
public class MessageDispatcherTest {

    @Before
    public void logIn() {
        // Runs before every test, so each dispatch happens with uid 7 set in LocalConfig.
        LocalConfig.setUid(7L);
    }

    private static void dispatch(String frame) {
        // Frames are written with single quotes to avoid escaping; the replace turns each into a
        // double quote before the text is sent as UTF-8 bytes.
        MessageDispatcher.dispatchPacket(100, 0L, frame.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
    }

    /** A chat message (command 48) from the user with that uid and name, its JSON in the content. */
    private static String chat(long messageId, long fromUid, String from, int version) {
        return "{'command':48,'body':{'messageId':" + messageId + ",'fromUid':" + fromUid
                + ",'createTime':1700000000000,'content':'" + messageJson(from, version, "'targetType':'single',") + "'}}";
    }

    /** The message's JSON as the content carries it, with targetType (or none) as given. */
    private static String messageJson(String from, int version, String targetType) {
        String json = "{'version':" + version + "," + targetType + "'targetID':'me','fromID':'" + from
                + "','fromName':'" + from + "','contentType':'text','content':{'text':'hello'}}";
        // The message JSON rides as a string inside the frame, so its quotes are escaped.
        // 'version' becomes \'version\' here, and \"version\" after dispatch's replace, which the
        // outer JSON string keeps as a quote.
        return json.replace("'", "\\'");
    }

    /** A message of a pushed batch (command 14). */
    private static String pushed(long messageId, long fromUid, String from) {
        // Unlike chat, the message JSON sits under content.body rather than directly in content.
        return "{'messageId':" + messageId + ",'fromUid':" + fromUid + ",'createTime':1700000000000,'content':{'body':'"
                + messageJson(from, 1, "'targetType':'single',") + "'}}";
    }

    @Test
    public void messageSyncAndRecallReachTheSendersConversation() {
        dispatch(chat(9001L, 42L, "alice", 1));
        GroupConversation conversation = ConversationManager.getInstance().getSingleConversation("alice", "");
        Message message = conversation.getMessage(9001L);
        assertEquals("hello", ((TextContent) message.getContent()).getText());
        assertEquals(1, conversation.getUnreadCount());

        // Event frames use command 13. The test expects eventType 5 with subType 2 to set the
        // sender's flag, and eventType 6 to clear it.
        dispatch("{'command':13,'body':{'eventType':5,'subType':2,'status':0,'fromUid':42}}");
        assertTrue(((InternalUserInfo) conversation.getTargetInfo()).getFlag());
        dispatch("{'command':13,'body':{'eventType':6,'fromUid':42}}");
        assertFalse(((InternalUserInfo) conversation.getTargetInfo()).getFlag());

        // eventType 55 names message 9001; afterwards that message and the conversation's latest
        // are expected to be prompts.
        dispatch("{'command':13,'body':{'eventType':55,'eventId':3,'fromUid':42,'messageId':9001}}");
        assertEquals(ContentType.prompt, conversation.getMessage(9001L).getContentType());
        assertTrue(conversation.getLatestMessage().getContent() instanceof PromptContent);
    }

    @Test
    public void aMessageWithoutATargetTypeReachesTheSendersConversation() {
        dispatch("{'command':48,'body':{'messageId':9003,'fromUid':44,'createTime':1700000000000,'content':'"
                + messageJson("dave", 1, "") + "'}}");
        GroupConversation conversation = ConversationManager.getInstance().getSingleConversation("dave", "");
        assertEquals("hello", ((TextContent) conversation.getMessage(9003L).getContent()).getText());
    }

    @Test
    public void aBatchHoldingAMessageTakenBeforeStillTakesTheMessagesAfterIt() {
        dispatch("{'command':14,'body':{'messages':[" + pushed(9004L, 45L, "erin") + "]}}");
        // 9004 arrives a second time ahead of 9005, and 9005 is still expected to be taken.
        dispatch("{'command':14,'body':{'messages':[" + pushed(9004L, 45L, "erin") + "," + pushed(9005L, 45L, "erin") + "]}}");
        GroupConversation conversation = ConversationManager.getInstance().getSingleConversation("erin", "");
        assertEquals("hello", ((TextContent) conversation.getMessage(9005L).getContent()).getText());
    }

    @Test
    public void messageOfAnotherProtocolVersionMakesNoConversation() {
        dispatch(chat(9002L, 43L, "carol", 2));
        // Version 2 on an otherwise valid message leaves no conversation for carol.
        assertNull(ConversationManager.getInstance().getSingleConversation("carol", ""));
    }
}
