// Stand-in for CacheWebView's ResourceInterceptor: says whether a URL's resource may be cached.
package ren.yale.android.cachewebviewlib;

public interface ResourceInterceptor {
    boolean interceptor(String url);
}
