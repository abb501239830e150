/*
 * Drives group requests end to end without a network. Each test sends a request with
 * send(callback) and builds the server's reply from a JSON frame. It hands that reply to the
 * request registered under the sent request id, then checks the callback's code and message and
 * what the group caches and conversation hold afterwards. The callback fields and the latch belong
 * to the test instance. answer() blocks until the callback has run, so the assertions read settled
 * values.
 */
package cn.zensaro.biz.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Message;
import cn.zensaro.biz.manager.AnnouncementCache;
import cn.zensaro.biz.manager.ConversationManager;
import cn.zensaro.biz.model.GroupAnnouncement;
import cn.zensaro.biz.model.GroupConversation;
import cn.zensaro.biz.packet.PacketFrame;
import cn.zensaro.biz.protocol.RequestRegistry;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.callback.api.base.ResultCallback;

@RunWith(RobolectricTestRunner.class)
public class GroupRequestTest {

    /**
     * With a count of one, the first callback result releases the waiter; JUnit builds a new
     * instance for each test, so each test starts with a fresh latch.
     */
    private final CountDownLatch answered = new CountDownLatch(1);
    /**
     * Starts at -1 so that a callback which never ran can be told apart from a success code of 0.
     */
    private int code = -1;
    private String message;

    private final ResultCallback callback = new ResultCallback() {
        @Override
        public void gotResult(int responseCode, String responseMessage) {
            code = responseCode;
            message = responseMessage;
            answered.countDown();
        }
    };

    /** The server's answer to a sent command, read from its frame and handed on as MessageDispatcher does. */
    private void answer(Command sent, String frame) throws InterruptedException {
        // The frame is tagged with the sent request id and carries the UTF-8 bytes of the JSON
        // text; getCommand parses them into the reply command that the pending request receives.
        Command reply = new PacketFrame(sent.getRequestId(), ByteBuffer.wrap(frame.getBytes(StandardCharsets.UTF_8))).getCommand();
        // Fetching by request id needs the request to still be pending; once it has been answered
        // or released, it is gone from the registry, as the first and last tests check.
        RequestRegistry.requests.get(sent.getRequestId()).onResponse(reply);
        // The five-second bound turns a callback that never fires into a failed assertion instead
        // of a hung test.
        assertTrue(answered.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void announcementIsSavedAndSentIntoTheGroupConversation() throws Exception {
        // Each test uses its own group id, so entries another test left in the shared getInstance
        // caches can neither satisfy nor upset its assertions.
        Command sent = new SendAnnouncement(501L, "Meeting at eight", true, 501L, 7L).send(callback);
        assertEquals(86, sent.getCommandId());

        // The reply body carries only the announcement id and creation time, so the text checked
        // below comes from the request itself.
        answer(sent, "{\"command\":86,\"code\":0,\"message\":\"ok\",\"body\":{\"announceId\":3,\"ctime\":1700000000000}}");

        assertEquals(0, code);
        List<GroupAnnouncement> saved = AnnouncementCache.getInstance().getAnnouncements(501L);
        // Exactly one entry is cached for group 501, holding announceId 3 from the reply.
        assertEquals(1, saved.size());
        assertEquals(3, saved.get(0).getAnnounceID());
        assertEquals("Meeting at eight", saved.get(0).getText());
        GroupConversation group = ConversationManager.getInstance().getGroupConversation(501L);
        Message latest = group.getLatestMessage();
        assertEquals("Meeting at eight", ((TextContent) latest.getContent()).getText());
        // The posted message is marked as sent successfully and can be fetched again by its server
        // message id.
        assertEquals(MessageStatus.send_success, latest.getStatus());
        assertEquals(latest, group.getMessage(latest.getServerMessageId()));
        // Handling the response removes the request from the registry.
        assertFalse(RequestRegistry.requests.containsKey(sent.getRequestId()));
    }

    @Test
    public void addedMemberIsCachedOnlyWhenTheServerAgrees() throws Exception {
        Command sent = new AddGroupMember(1L, 601L, 602L, 0L, 0, "welcome", 601L, 7L).send(callback);
        assertEquals(56, sent.getCommandId());

        answer(sent, "{\"command\":56,\"code\":0,\"message\":\"ok\",\"body\":{\"member\":{\"uid\":42}}}");

        assertEquals(0, code);
        // The uid 42 is taken from the member object in the reply body and keyed under group 601.
        assertNotNull(AnnouncementCache.getInstance().getGroupMembers(601L).get(42L));
    }

    @Test
    public void aReplyWhoseTextFieldIsNullIsStillRead() throws Exception {
        Command sent = new AddGroupMember(3L, 901L, 902L, 0L, 0, null, 901L, 7L).send(callback);

        // An explicit JSON null for reason must not stop the reply from being parsed and the
        // member cached.
        answer(sent, "{\"command\":56,\"code\":0,\"message\":\"ok\",\"body\":{\"member\":{\"uid\":44},\"reason\":null}}");

        assertEquals(0, code);
        assertNotNull(AnnouncementCache.getInstance().getGroupMembers(901L).get(44L));
    }

    @Test
    public void refusedAddReportsTheServersCodeAndCachesNothing() throws Exception {
        Command sent = new AddGroupMember(2L, 701L, 702L, 0L, 0, null, 701L, 7L).send(callback);

        // The body still names a member, so the empty cache below shows that the nonzero code
        // alone keeps it out.
        answer(sent, "{\"command\":56,\"code\":899,\"message\":\"no right\",\"body\":{\"member\":{\"uid\":43}}}");

        // The callback receives the server's own code and message unchanged.
        assertEquals(899, code);
        assertEquals("no right", message);
        assertTrue(AnnouncementCache.getInstance().getGroupMembers(701L).isEmpty());
    }

    @Test
    public void releasedRequestFailsWithTheDefaultErrorAndIsForgotten() throws Exception {
        Command sent = new SendAnnouncement(801L, "never answered", false, 801L, 7L).send(callback);

        // Releasing the pending request with no reply at all fails it locally.
        RequestRegistry.requests.get(sent.getRequestId()).release();

        assertTrue(answered.await(5, TimeUnit.SECONDS));
        // This is the code a released request reports; no server frame in this test supplies it.
        assertEquals(871201, code);
        assertFalse(RequestRegistry.requests.containsKey(sent.getRequestId()));
    }
}
