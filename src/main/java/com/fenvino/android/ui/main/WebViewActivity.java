package com.fenvino.android.ui.main;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvino.android.qiyin.R;

/**
 * Shows the page whose address comes in the "url" extra, under the "title" extra as the screen's
 * title. Links open in the same view.
 */
public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            setTitle(title);
        }
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(R.layout.activity_titled);
        ((TextView) findViewById(R.id.tv_title)).setText(getTitle());
        ((ViewGroup) findViewById(R.id.fl_content)).addView(webView);
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
