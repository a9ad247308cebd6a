/*
 * Extends the base fragment binding: super binds statusBarView first, then this class binds
 * view_status_bar to the same id, so both fields hold one view.
 */
package com.brirolor.smartberry.base.fragment;

import android.view.View;

import butterknife.internal.Utils;

import com.brirolor.smartberry.R;

/**
 * 基础标题栏页面
 */
public class BaseTitleFragment_ViewBinding extends BaseFragment_ViewBinding {
    private BaseTitleFragment target;

    public BaseTitleFragment_ViewBinding(BaseTitleFragment target, View source) {
        super(target, source);
        this.target = target;

        target.view_status_bar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'view_status_bar'");
    }

    @Override
    public void unbind() {
        BaseTitleFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.view_status_bar = null;

        // Its own field is cleared before the parent's; each level keeps its own target and throws
        // on a repeated unbind.
        super.unbind();
    }
}
