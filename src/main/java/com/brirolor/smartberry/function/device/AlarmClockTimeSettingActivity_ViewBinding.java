/*
 * Binds AlarmClockTimeSettingActivity's title bar and two text views, and routes taps on the warn
 * time and repeat time rows to its click method. Each row is kept in its own field so unbind can
 * detach its listener. unbind nulls the target's view fields, removes both listeners and throws
 * IllegalStateException if called twice.
 */
package com.brirolor.smartberry.function.device;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.smartberry.R;
import com.brirolor.smartberry.base.title.TitleBar;

public class AlarmClockTimeSettingActivity_ViewBinding implements Unbinder {
  private AlarmClockTimeSettingActivity target;

  private View view7f0903a0;

  private View view7f09039f;

  public AlarmClockTimeSettingActivity_ViewBinding(AlarmClockTimeSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the click listeners below capture it.
   */
  public AlarmClockTimeSettingActivity_ViewBinding(final AlarmClockTimeSettingActivity target,
      View source) {
    this.target = target;

    View view;
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    target.tv_alarmset_warn_time = Utils.findRequiredViewAsType(source, R.id.tv_alarmset_warn_time, "field 'tv_alarmset_warn_time'", TextView.class);
    target.tv_report_value = Utils.findRequiredViewAsType(source, R.id.tv_report_value, "field 'tv_report_value'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_alarmset_warn_time, "method 'click'");
    view7f0903a0 = view;
    // DebouncingOnClickListener ignores further taps until it re-enables itself on the main
    // thread, so a quick double tap calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_alarmset_repeat_time, "method 'click'");
    view7f09039f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AlarmClockTimeSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_title = null;
    target.tv_alarmset_warn_time = null;
    target.tv_report_value = null;

    // Listeners are removed before the views are dropped so the rows no longer call into the
    // unbound activity.
    view7f0903a0.setOnClickListener(null);
    view7f0903a0 = null;
    view7f09039f.setOnClickListener(null);
    view7f09039f = null;
  }
}
