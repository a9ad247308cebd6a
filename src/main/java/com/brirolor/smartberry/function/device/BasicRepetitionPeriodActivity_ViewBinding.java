/*
 * Binds BasicRepetitionPeriodActivity's title bar and seven check boxes, cb_one through cb_seven,
 * from the decor view or a given root. Each lookup throws right away if its id is missing or the
 * view is not a CheckBox. unbind drops the target, nulls all eight fields and throws
 * IllegalStateException on a second call.
 */
package com.brirolor.smartberry.function.device;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolor.smartberry.R;
import com.brirolor.smartberry.base.title.TitleBar;

public class BasicRepetitionPeriodActivity_ViewBinding implements Unbinder {
  private BasicRepetitionPeriodActivity target;

  public BasicRepetitionPeriodActivity_ViewBinding(BasicRepetitionPeriodActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BasicRepetitionPeriodActivity_ViewBinding(BasicRepetitionPeriodActivity target,
      View source) {
    this.target = target;

    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    // Fields are assigned in order one to seven, but each box is found by its id, not by its
    // position in the layout.
    target.cb_one = Utils.findRequiredViewAsType(source, R.id.cb_one, "field 'cb_one'", CheckBox.class);
    target.cb_two = Utils.findRequiredViewAsType(source, R.id.cb_two, "field 'cb_two'", CheckBox.class);
    target.cb_three = Utils.findRequiredViewAsType(source, R.id.cb_three, "field 'cb_three'", CheckBox.class);
    target.cb_four = Utils.findRequiredViewAsType(source, R.id.cb_four, "field 'cb_four'", CheckBox.class);
    target.cb_five = Utils.findRequiredViewAsType(source, R.id.cb_five, "field 'cb_five'", CheckBox.class);
    target.cb_six = Utils.findRequiredViewAsType(source, R.id.cb_six, "field 'cb_six'", CheckBox.class);
    target.cb_seven = Utils.findRequiredViewAsType(source, R.id.cb_seven, "field 'cb_seven'", CheckBox.class);
  }

  @Override
  public void unbind() {
    BasicRepetitionPeriodActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind fails the null check above instead of nulling the fields
    // again.
    this.target = null;

    target.tb_title = null;
    target.cb_one = null;
    target.cb_two = null;
    target.cb_three = null;
    target.cb_four = null;
    target.cb_five = null;
    target.cb_six = null;
    target.cb_seven = null;
  }
}
