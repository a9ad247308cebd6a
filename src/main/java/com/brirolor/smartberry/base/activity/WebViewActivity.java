/*
 * Shows a web page inside the app: init puts a back image and a black title from the "title" extra
 * on the title bar, then loads the "url" extra in the WebView with JavaScript on.
 */
package com.brirolor.smartberry.base.activity;

import android.graphics.Color;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brirolor.smartberry.R;
import com.brirolor.smartberry.base.title.TitleBar;

/**
 * Shows the page of the "url" extra under the title of the "title" extra.
 */
public class WebViewActivity extends BaseActivity {

    TitleBar tv_title;
    WebView wb_content;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void init() {
        tv_title.setLeftImage(R.mipmap.icon_left_arrow_grey);
        tv_title.setTitle(getIntent().getStringExtra("title"), Color.BLACK);
        // Without a WebViewClient set, a link clicked in the page would be handed to another app
        // instead of loading in this view.
        wb_content.setWebViewClient(new WebViewClient());
        wb_content.getSettings().setJavaScriptEnabled(true);
        wb_content.loadUrl(getIntent().getStringExtra("url"));
    }
}
