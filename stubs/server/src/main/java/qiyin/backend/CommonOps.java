/*
 * Part of the backend stand-in: the shared ops that are not about one kind of content. A file upload
 * stores each file part as it came and answers its path; the video config search lists the config
 * rows that are stored.
 */
package qiyin.backend;

import java.util.LinkedHashMap;
import java.util.Map;

final class CommonOps {

    private CommonOps() {
    }

    static void register() {
        BackendServer.openOp("fenvino_public_common_file_upload", request -> {
            Map<String, Object> stored = null;
            for (Map.Entry<String, Request.Part> file : request.files.entrySet()) {
                stored = request.store.add("files", request, "id");
                stored.put("name", file.getValue().filename);
                stored.put("bytes", file.getValue().bytes);
                stored.put("path", "files/" + stored.get("id") + "/" + file.getValue().filename);
            }
            if (stored == null) throw new Refusal("1", "no file");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("path", stored.get("path"));
            return data;
        });
        BackendServer.openOp("fenvino_pass_dynamics_searchVideoConf", request -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("rows", request.store.list("videoConf", null, null));
            return data;
        });
    }
}
