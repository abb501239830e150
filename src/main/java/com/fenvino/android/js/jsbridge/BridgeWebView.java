package com.fenvino.android.js.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view of detail pages and the editor: script and DOM storage on, so that the page can
 * talk to the app through the interface its screen adds, and the screen hears the load through
 * setOnLoadJSListener.
 */
public class BridgeWebView extends WebView {

    public BridgeWebView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }

    public void setOnLoadJSListener(BridgeWebViewClient.OnLoadJSListener listener) {
        setWebViewClient(new BridgeWebViewClient(listener));
    }
}
