/*
 * WebViewClient that passes three load events to the one OnLoadJSListener given at construction;
 * each override first runs the WebViewClient version, then calls the listener.
 */
package com.fenvino.android.js.jsbridge;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Tells the page's screen when the page starts and finishes loading, and when the page itself
 * fails to load.
 */
public class BridgeWebViewClient extends WebViewClient {

    public interface OnLoadJSListener {
        void onLoadStart();

        void onLoadFinished();

        void onLoadError();
    }

    /**
     * The listener must not be null, because every callback calls it without a check.
     */
    private final OnLoadJSListener listener;

    public BridgeWebViewClient(OnLoadJSListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        listener.onLoadStart();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        listener.onLoadFinished();
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Only failures of the main page reach onLoadError; a failed image or script inside the
        // page leaves the page shown and the listener is not told.
        if (request.isForMainFrame()) {
            listener.onLoadError();
        }
    }
}
