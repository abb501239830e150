// Stand-in for CacheWebView's CacheExtensionConfig: the set of file extensions that are cached.
package ren.yale.android.cachewebviewlib.config;

import java.util.HashSet;
import java.util.Set;

public class CacheExtensionConfig {
    private final Set<String> extensions = new HashSet<>();

    public CacheExtensionConfig() {
        for (String e : new String[]{"html", "htm", "js", "css", "png", "jpg", "jpeg", "gif", "webp", "svg", "ico", "woff", "ttf"}) {
            extensions.add(e);
        }
    }

    public CacheExtensionConfig addExtension(String extension) {
        extensions.add(extension.replace(".", "").toLowerCase());
        return this;
    }

    public CacheExtensionConfig removeExtension(String extension) {
        extensions.remove(extension.replace(".", "").toLowerCase());
        return this;
    }
}
