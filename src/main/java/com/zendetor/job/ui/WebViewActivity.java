/*
 * Shows one web page. skipTo packs the URL and title as extras. onCreate sets the title from them
 * and loads the URL into a full-screen WebView built in code.
 */
package com.zendetor.job.ui;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.zendetor.job.base.BaseActivity;

public class WebViewActivity extends BaseActivity {
    public static void skipTo(Fragment fragment, String url, String title) {
        // Started without a request code, so nothing comes back to the fragment.
        fragment.startActivity(new Intent(fragment.getContext(), WebViewActivity.class).putExtra("url", url).putExtra("title", title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        WebView webView = new WebView(this);
        webView.loadUrl(getIntent().getStringExtra("url"));
        setContentView(webView);
    }
}
