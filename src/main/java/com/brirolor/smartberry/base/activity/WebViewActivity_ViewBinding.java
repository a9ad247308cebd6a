/*
 * Butter Knife view binding that fills the activity's title bar and web view fields from the
 * window's view tree and nulls both on unbind, after which a second unbind throws.
 */
package com.brirolor.smartberry.base.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolor.smartberry.R;
import com.brirolor.smartberry.base.title.TitleBar;

public class WebViewActivity_ViewBinding implements Unbinder {
    private WebViewActivity target;

    public WebViewActivity_ViewBinding(WebViewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
        this.target = target;

        // The field tv_title is filled from the tb_title id; the quoted string only names the
        // field in the error thrown when the view is missing.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tv_title'", TitleBar.class);
        target.wb_content = Utils.findRequiredViewAsType(source, R.id.wb_content, "field 'wb_content'", WebView.class);
    }

    @Override
    public void unbind() {
        WebViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.wb_content = null;
    }
}
