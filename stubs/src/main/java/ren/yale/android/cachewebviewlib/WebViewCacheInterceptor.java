// Stand-in for CacheWebView's WebViewCacheInterceptor: its Builder holds the cache settings the app gives.
package ren.yale.android.cachewebviewlib;

import android.content.Context;

import java.io.File;

import ren.yale.android.cachewebviewlib.config.CacheExtensionConfig;

/**
 * This stub only keeps the builder, while the library's interceptor also serves and caches WebView
 * requests.
 */
public class WebViewCacheInterceptor {
    final Builder builder;

    WebViewCacheInterceptor(Builder builder) {
        this.builder = builder;
    }

    public static class Builder {
        final Context context;
        File cachePath;
        File dynamicCachePath;
        CacheType cacheType = CacheType.NORMAL;
        ResourceInterceptor resourceInterceptor;
        CacheExtensionConfig extensionConfig = new CacheExtensionConfig();

        public Builder(Context context) {
            this.context = context;
            this.cachePath = new File(context.getCacheDir(), "CacheWebViewCache");
        }

        public Builder setCachePath(File file) {
            if (file != null) cachePath = file;
            return this;
        }

        public Builder setDynamicCachePath(File file) {
            if (file != null) dynamicCachePath = file;
            return this;
        }

        public Builder setCacheType(CacheType type) {
            cacheType = type;
            return this;
        }

        public Builder setResourceInterceptor(ResourceInterceptor interceptor) {
            resourceInterceptor = interceptor;
            return this;
        }

        public Builder setCacheExtensionConfig(CacheExtensionConfig config) {
            if (config != null) extensionConfig = config;
            return this;
        }
    }
}
