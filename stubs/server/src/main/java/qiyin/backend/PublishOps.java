/*
 * Part of the backend stand-in (stubs/server): publishing. service_pass_dynamic_publish stores the
 * caller's new dynamic in the "dynamic" table, where the feeds, the spaces, the tribe and topic
 * pages read it: its type (dynamicType), text (dynamicContent, may be empty), the uploaded video
 * (videoUrl, required for a video) with the cover frame's time (coverTime, microseconds) or the
 * uploaded pictures (imgUrls, separated by commas, required for an image dynamic), the
 * channel, tribes and topic it goes to (channelId, tribeId with the ids separated by commas, topicId,
 * when sent) and its labels
 * (labelNames, separated by commas), with its publish time (pushTime, the same as createTime).
 * The first commit names no publish op (its publish screen is
 * missing); this is the one the written PreviewVideoActivity and RelesePicActivity send.
 */
package qiyin.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PublishOps {

    private PublishOps() {
    }

    static void register() {
        BackendServer.op("fenvino_service_pass_dynamic_publish", PublishOps::publish);
    }

    private static Object publish(Request request) throws Refusal {
        request.userId();
        String type = request.need("dynamicType");
        if ("video".equals(type) && request.get("videoUrl").isEmpty()) throw Refusal.message("请选择视频");
        if ("image".equals(type) && request.get("imgUrls").isEmpty()) throw Refusal.message("请选择图片");
        Map<String, Object> item = request.store.add("dynamic", request, "dynamicId");
        item.put("pushTime", item.get("createTime"));
        for (String empty : new String[]{"channelId", "tribeId", "topicId"}) {
            if (request.get(empty).isEmpty()) item.remove(empty);
        }
        Object url = item.remove("videoUrl");
        Object cover = item.remove("coverTime");
        if (url != null) {
            Map<String, Object> video = new LinkedHashMap<>();
            video.put("url", url);
            video.put("coverTime", cover);
            item.put("videoInfo", video);
        }
        Object images = item.remove("imgUrls");
        if (images != null) {
            List<Map<String, Object>> imgList = new ArrayList<>();
            for (String image : images.toString().split(",")) imgList.add(Map.of("url", image));
            item.put("imgList", imgList);
        }
        List<Map<String, Object>> labels = new ArrayList<>();
        Object names = item.remove("labelNames");
        if (names != null) {
            for (String name : names.toString().split(",")) {
                if (!name.trim().isEmpty()) labels.add(Map.of("labelName", name.trim()));
            }
        }
        item.put("dynamicLabelInfoList", labels);
        return Map.of("dynamicId", item.get("dynamicId"));
    }
}
