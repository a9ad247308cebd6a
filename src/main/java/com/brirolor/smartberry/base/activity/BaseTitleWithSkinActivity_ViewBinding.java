/*
 * Butter Knife view binding that, on construction, looks up the title bar under R.id.tb_title and
 * stores it in the activity's tb_title field, and on unbind clears that field again. The
 * one-argument constructor uses the window's decor view as the search root.
 */
package com.brirolor.smartberry.base.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolor.smartberry.R;
import com.brirolor.smartberry.base.title.TitleBar;

/**
 * 基础标题栏页面
 */
public class BaseTitleWithSkinActivity_ViewBinding implements Unbinder {
    private BaseTitleWithSkinActivity target;

    public BaseTitleWithSkinActivity_ViewBinding(BaseTitleWithSkinActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BaseTitleWithSkinActivity_ViewBinding(BaseTitleWithSkinActivity target, View source) {
        this.target = target;

        target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    }

    @Override
    public void unbind() {
        BaseTitleWithSkinActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tb_title = null;
    }
}
