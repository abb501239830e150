/*
 * Backend stand-in (stubs/server): the emoji ops. else_emoji_collectMeme adds the meme set memeId to
 * the logged-in user's collection (a guest is told to log in) and answers the set's collected state;
 * else_emoji_delCollectMeme takes it out (refused when it is not there). The sets are the "meme" table
 * (memeId, memeName, memeIcon, memeDesc, type), their emojis the "emoji" table. else_emoji_queryEmojiMenu
 * answers the sets of type "default" and those the caller collected; else_emoji_queryMemeEmojis a
 * set's emojis; else_emoji_memeDetail the set with the caller's isCollection. else_emoji_add stores the
 * caller's uploaded emoji (its static and dynamic icons and sizes) and collects it for the caller;
 * else_emoji_collectEmoji collects a stored emoji, else_emoji_delCollectEmojis takes the emojis of
 * emojiIdList out of the caller's collection.
 */
package qiyin.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class EmojiOps {

    private EmojiOps() {
    }

    static void register() {
        BackendServer.op("fenvino_else_emoji_collectMeme", EmojiOps::collectMeme);
        BackendServer.op("fenvino_else_emoji_delCollectMeme", request -> {
            String memeId = request.need("memeId");
            if (!request.store.marked("meme", memeId, request.userId())) throw Refusal.message("未添加该表情包");
            request.store.toggle("meme", memeId, request.userId());
            return Map.of("memeId", memeId, "isCollection", "0");
        });
        BackendServer.op("fenvino_else_emoji_queryEmojiMenu", request -> {
            String caller = request.callerId();
            List<Map<String, Object>> menu = new ArrayList<>();
            for (Map<String, Object> meme : request.store.table("meme").values()) {
                String memeId = String.valueOf(meme.get("memeId"));
                if ("default".equals(meme.get("type"))) {
                    menu.add(Map.of("type", "default", "memeId", memeId));
                } else if (caller != null && request.store.marked("meme", memeId, caller)) {
                    menu.add(Map.of("type", "meme", "memeId", memeId));
                }
            }
            return menu;
        });
        BackendServer.op("fenvino_else_emoji_queryMemeEmojis", request -> {
            String memeId = request.need("memeId");
            List<Map<String, Object>> emojis = new ArrayList<>();
            for (Map<String, Object> emoji : request.store.table("emoji").values()) {
                if (memeId.equals(emoji.get("memeId"))) emojis.add(bean(emoji));
            }
            return Map.of("emojiList", emojis);
        });
        BackendServer.op("fenvino_else_emoji_memeDetail", request -> {
            Map<String, Object> meme = new LinkedHashMap<>(request.store.detail("meme", request.need("memeId")));
            String caller = request.callerId();
            meme.put("isCollection", caller != null && request.store.marked("meme", request.get("memeId"), caller) ? "1" : "0");
            return meme;
        });
        BackendServer.op("fenvino_else_emoji_add", request -> {
            String userId = request.userId();
            Map<String, Object> emoji = request.store.add("emoji", request, "emojiId");
            request.store.toggle("emojiCollect", (String) emoji.get("emojiId"), userId);
            return emoji;
        });
        BackendServer.op("fenvino_else_emoji_collectEmoji", request -> {
            String userId = request.userId();
            String emojiId = request.need("emojiId");
            request.store.detail("emoji", emojiId);
            if (!request.store.marked("emojiCollect", emojiId, userId)) request.store.toggle("emojiCollect", emojiId, userId);
            return new Reply("0", "收藏成功", null);
        });
        BackendServer.op("fenvino_else_emoji_delCollectEmojis", request -> {
            String userId = request.userId();
            for (String emojiId : request.need("emojiIdList").replaceAll("[\\[\\]\" ]", "").split(",")) {
                if (request.store.marked("emojiCollect", emojiId, userId)) request.store.toggle("emojiCollect", emojiId, userId);
            }
            return null;
        });
    }

    /** A stored emoji as the app reads it (EmojiBean): the static image, and the dynamic one for type "1". */
    private static Map<String, Object> bean(Map<String, Object> emoji) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("emojiId", emoji.get("emojiId"));
        bean.put("emojiType", emoji.get("emojiType"));
        bean.put("memeId", emoji.get("memeId"));
        bean.put("staticImg", image(emoji.get("staticIcon"), emoji.get("staticWidth"), emoji.get("staticHight")));
        if ("1".equals(emoji.get("emojiType"))) {
            bean.put("dynamicImg", image(emoji.get("dynamicIcon"), emoji.get("dynamicWidth"), emoji.get("dynamicHight")));
        }
        return bean;
    }

    private static Map<String, Object> image(Object url, Object width, Object hight) {
        Map<String, Object> image = new LinkedHashMap<>();
        image.put("url", url);
        image.put("width", width);
        image.put("hight", hight);
        return image;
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
