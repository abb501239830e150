/*
 * Backend stand-in (stubs/server): the emoji ops. else_emoji_collectMeme adds the meme set memeId to
 * the logged-in user's collection (a guest is told to log in) and answers the set's collected state.
 */
package qiyin.backend;

import java.util.LinkedHashMap;
import java.util.Map;

final class EmojiOps {

    private EmojiOps() {
    }

    static void register() {
        BackendServer.op("fenvino_else_emoji_collectMeme", EmojiOps::collectMeme);
    }

    private static Object collectMeme(Request request) throws Refusal {
        String userId = request.userId();
        String memeId = request.need("memeId");
        if (!request.store.marked("meme", memeId, userId)) {
            request.store.toggle("meme", memeId, userId);
        }
        Map<String, Object> meme = new LinkedHashMap<>();
        meme.put("memeId", memeId);
        meme.put("isCollection", "1");
        return meme;
    }
}
