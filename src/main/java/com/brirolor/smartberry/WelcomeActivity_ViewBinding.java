/*
 * Binds WelcomeActivity's bgImg field to the welcome_bg_img view, found under the window's decor
 * view unless a source view is passed, and clears the field again on unbind.
 */
package com.brirolor.smartberry;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WelcomeActivity_ViewBinding implements Unbinder {
    private WelcomeActivity target;

    public WelcomeActivity_ViewBinding(WelcomeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
        this.target = target;

        // Throws if the view is missing or is not an ImageView, naming the field in the message.
        target.bgImg = Utils.findRequiredViewAsType(source, R.id.welcome_bg_img, "field 'bgImg'", ImageView.class);
    }

    @Override
    public void unbind() {
        WelcomeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw instead of nulling fields again.
        this.target = null;

        target.bgImg = null;
    }
}
