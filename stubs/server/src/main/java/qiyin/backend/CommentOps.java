/*
 * Backend stand-in (stubs/server): the comment ops of a resource (resId). service_comment_add stores
 * the logged-in user's comment, or a reply when it names the comment (commentId) it answers;
 * service_comment_commentList pages the comments of a resource (or the replies of a comment), the
 * newest first, or with sortType "0" the most answered first, each with its author, its reply
 * count, and isDelete "1" when the caller wrote it; service_comment_delete deletes the caller's
 * comment with its replies and refuses another's.
 */
package qiyin.backend;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class CommentOps {

    private CommentOps() {
    }

    static void register() {
        BackendServer.op("fenvino_service_comment_add", request -> {
            request.userId();
            String parent = request.get("commentId");
            if (!parent.isEmpty()) request.store.detail("comment", parent);
            Map<String, Object> comment = request.store.add("comment", request, "commentId");
            comment.put("parentId", parent);
            return Map.of("commentId", comment.get("commentId"));
        });
        BackendServer.op("fenvino_service_comment_commentList", request -> {
            List<Map<String, Object>> comments = replies(request.store, request.need("resId"), request.get("commentId"));
            if ("0".equals(request.get("sortType"))) {
                comments.sort(Comparator.comparingInt((Map<String, Object> item) -> replyCount(request.store, item)).reversed());
            }
            String caller = request.callerId();
            return request.store.page(comments, request).rows.stream().map(item -> row(request.store, item, caller)).collect(Collectors.toList());
        });
        BackendServer.op("fenvino_service_comment_delete", request -> {
            Map<String, Object> comment = request.store.detail("comment", request.need("commentId"));
            if (!request.userId().equals(comment.get("userId"))) throw Refusal.message("只能删除自己的评论");
            for (Map<String, Object> reply : replies(request.store, String.valueOf(comment.get("resId")), (String) comment.get("commentId"))) {
                request.store.delete("comment", (String) reply.get("commentId"));
            }
            request.store.delete("comment", (String) comment.get("commentId"));
            return null;
        });
    }

    /** The comments of the resource that answer parent ("" for the resource's own comments), newest first. */
    private static List<Map<String, Object>> replies(Store store, String resId, String parent) {
        return store.list("comment", "resId", resId).stream().filter(item -> parent.equals(item.get("parentId"))).collect(Collectors.toList());
    }

    private static int replyCount(Store store, Map<String, Object> comment) {
        return replies(store, String.valueOf(comment.get("resId")), (String) comment.get("commentId")).size();
    }

    /** A comment as the app reads it (CommentsEntity). */
    private static Map<String, Object> row(Store store, Map<String, Object> comment, String caller) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("commentId", comment.get("commentId"));
        info.put("content", comment.get("content"));
        info.put("createTime", comment.get("createTime"));
        info.put("level", "".equals(comment.get("parentId")) ? "1" : "2");
        info.put("userId", comment.get("userId"));
        info.put("replayNum", String.valueOf(replyCount(store, comment)));
        Map<String, Object> user = store.table("user").getOrDefault(String.valueOf(comment.get("userId")), Map.of());
        Map<String, Object> userInfo = new LinkedHashMap<>();
        userInfo.put("userId", comment.get("userId"));
        userInfo.put("accountNickname", user.getOrDefault("accountNickName", ""));
        userInfo.put("headAvatar", user.getOrDefault("headAvatar", ""));
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("commentInfo", info);
        row.put("userInfo", userInfo);
        row.put("isDelete", comment.get("userId").equals(caller) ? "1" : "0");
        return row;
    }
}
