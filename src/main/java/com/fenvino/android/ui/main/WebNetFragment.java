/*
 * Builds a fragment that shows one web address. newInstance stores the address in the arguments
 * Bundle under "url", and onCreateView reads it back and loads it into a WebView made in code,
 * with no layout file. Because the address travels in the arguments rather than in a field, it is
 * still there when the system recreates the fragment.
 */
package com.fenvino.android.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A "web" channel of the discover page: shows the page at the channel's address, links open in
 * the same view.
 */
public class WebNetFragment extends Fragment {

    public static WebNetFragment newInstance(String url) {
        WebNetFragment fragment = new WebNetFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        WebView webView = new WebView(inflater.getContext());
        webView.setWebViewClient(new WebViewClient());
        // With no arguments, or no "url" key in them, the WebView is returned without loading
        // anything and the channel stays blank.
        String url = getArguments() == null ? null : getArguments().getString("url");
        if (url != null) {
            webView.loadUrl(url);
        }
        return webView;
    }
}
