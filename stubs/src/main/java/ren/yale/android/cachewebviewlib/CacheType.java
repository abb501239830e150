// Stand-in for CacheWebView's CacheType: FORCE serves cached resources without asking the server.
package ren.yale.android.cachewebviewlib;

public enum CacheType {
    NORMAL, FORCE
}
