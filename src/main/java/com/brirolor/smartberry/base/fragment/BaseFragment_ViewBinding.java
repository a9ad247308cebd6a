/*
 * Butter Knife binding for the base fragment: finds the status bar view under R.id.view_status_bar
 * in the given root and clears that field on unbind.
 */
package com.brirolor.smartberry.base.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolor.smartberry.R;

/**
 * 基础页面
 */
public class BaseFragment_ViewBinding implements Unbinder {
    private BaseFragment target;

    /**
     * Only a root-view constructor exists, so the caller must pass the fragment's inflated view.
     */
    public BaseFragment_ViewBinding(BaseFragment target, View source) {
        this.target = target;

        target.statusBarView = Utils.findRequiredView(source, R.id.view_status_bar, "field 'statusBarView'");
    }

    @Override
    public void unbind() {
        BaseFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statusBarView = null;
    }
}
