/*
 * Binds AlarmClockRemindActivity's title bar and alarm RecyclerView from its layout, searching the
 * decor view by default or a given root, and undoes the binding on unbind.
 */
package com.brirolor.smartberry.function.device;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolor.smartberry.R;
import com.brirolor.smartberry.base.title.TitleBar;

public class AlarmClockRemindActivity_ViewBinding implements Unbinder {
  private AlarmClockRemindActivity target;

  public AlarmClockRemindActivity_ViewBinding(AlarmClockRemindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AlarmClockRemindActivity_ViewBinding(AlarmClockRemindActivity target, View source) {
    this.target = target;

    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    // Throws at bind time if rv_alarm_remind_list is absent or is not a RecyclerView, rather than
    // leaving the field null.
    target.rv_alarm_remind_list = Utils.findRequiredViewAsType(source, R.id.rv_alarm_remind_list, "field 'rv_alarm_remind_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AlarmClockRemindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, any further unbind call fails the null check above.
    this.target = null;

    target.tb_title = null;
    target.rv_alarm_remind_list = null;
  }
}
