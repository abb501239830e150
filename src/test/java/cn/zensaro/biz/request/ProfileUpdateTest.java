/*
 * Sends a profile update and feeds the server's reply through MessageDispatcher.dispatchPacket
 * under the sent request id, then waits for the callback. The accepted and refused cases then
 * compare the callback code and the uid held in LocalConfig.
 */
package cn.zensaro.biz.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.zensaro.biz.LocalConfig;
import cn.zensaro.biz.dispatch.MessageDispatcher;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.callback.api.base.ResultCallback;

/** The server's answer to a profile update (command 1), taken in by MessageDispatcher, logs the IM user in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileUpdateTest {

    private final CountDownLatch answered = new CountDownLatch(1);
    private int code = -1;

    private void sendAndAnswer(String answer) throws InterruptedException {
        // Resetting the uid to 0 first means a 7 afterwards can only come from the reply, and a
        // refused reply can be shown to leave 0.
        LocalConfig.setUid(0L);
        Command sent = new ProfileUpdateRequest("Alice", "http://127.0.0.1/a.png", null, 1L).send(new ResultCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                code = responseCode;
                answered.countDown();
            }
        });
        assertEquals(1, sent.getCommandId());
        // The reply goes in as raw UTF-8 bytes keyed by the sent request id, the id under which
        // the pending request waits.
        MessageDispatcher.dispatchPacket(100, sent.getRequestId(), answer.getBytes(StandardCharsets.UTF_8));
        assertTrue(answered.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void acceptedUpdateLogsTheUserIn() throws Exception {
        // A reply with uid 7, code 0 and an empty device list counts as accepted.
        sendAndAnswer("{\"command\":1,\"uid\":7,\"code\":0,\"message\":\"ok\",\"body\":{\"deviceList\":[]}}");
        assertEquals(0, code);
        assertEquals(7L, LocalConfig.getUid());
    }

    @Test
    public void refusedUpdateReportsTheCodeAndLogsNoOneIn() throws Exception {
        // The refusal carries no body; its code 898 must reach the callback unchanged.
        sendAndAnswer("{\"command\":1,\"uid\":7,\"code\":898,\"message\":\"refused\"}");
        assertEquals(898, code);
        assertEquals(0L, LocalConfig.getUid());
    }
}
