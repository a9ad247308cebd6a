/*
 * Binds only tb_title of SelectContactActivity, found under the window's decor view or a given
 * root, and clears it on unbind. A missing or mistyped view fails at bind time, and a second
 * unbind throws IllegalStateException.
 */
package com.brirolor.smartberry.function.contact;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolor.smartberry.R;
import com.brirolor.smartberry.base.title.TitleBar;

public class SelectContactActivity_ViewBinding implements Unbinder {
  private SelectContactActivity target;

  public SelectContactActivity_ViewBinding(SelectContactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectContactActivity_ViewBinding(SelectContactActivity target, View source) {
    this.target = target;

    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
  }

  @Override
  public void unbind() {
    SelectContactActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field so a repeat call hits the null check.
    this.target = null;

    target.tb_title = null;
  }
}
