/*
 * Wires WatchFaceEditActivity to its layout: it looks up eleven views by id into the activity's
 * fields and sends taps on seven more views to the activity's single onClick method. unbind
 * reverses both steps. The click targets get no field on the activity and are kept here only so
 * unbind can detach their listeners. Each lookup goes through ButterKnife's Utils, which throws if
 * an id is missing or its view is of another class. So the layout must contain every id used here.
 * The one-argument constructor searches the whole window, so it has to run after the activity's
 * content view is set.
 */
package com.brirolor.smartberry.function.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.smartberry.R;
import com.brirolor.smartberry.base.title.TitleBar;

public class WatchFaceEditActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It becomes null after unbind, and that is how a repeated unbind is
   * detected.
   */
  private WatchFaceEditActivity target;

  /**
   * These click targets have no field on the activity. They are held here only so unbind can
   * remove their listeners.
   */
  private View view_watch_face_edit_reset_tv;
  private View view_watch_face_edit_save_tv;
  private View view_watch_face_edit_above_time_rl;
  private View view_watch_face_edit_below_time_rl;
  private View view_watch_face_edit_select_tv;
  private View view_watch_face_edit_text_swatches_rb;
  private View view_watch_face_edit_time_position_rl;

  public WatchFaceEditActivity_ViewBinding(WatchFaceEditActivity target) {
    // The decor view covers the whole window, so the search reaches the content set on the
    // activity. If this runs before setContentView, every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public WatchFaceEditActivity_ViewBinding(final WatchFaceEditActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text is used in the exception message when the id is absent or the found view is
    // not a TitleBar.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.previewRl = Utils.findRequiredViewAsType(source, R.id.watch_face_edit_preview_rl, "field 'previewRl'", RelativeLayout.class);
    target.timeAreaLl = Utils.findRequiredViewAsType(source, R.id.watch_face_edit_time_area_ll, "field 'timeAreaLl'", LinearLayout.class);
    target.timeAboveTv = Utils.findRequiredViewAsType(source, R.id.watch_face_edit_time_above_tv, "field 'timeAboveTv'", TextView.class);
    target.timeAboveImg = Utils.findRequiredViewAsType(source, R.id.watch_face_edit_time_above_img, "field 'timeAboveImg'", ImageView.class);
    target.timeBelowTv = Utils.findRequiredViewAsType(source, R.id.watch_face_edit_time_below_tv, "field 'timeBelowTv'", TextView.class);
    target.timeBelowImg = Utils.findRequiredViewAsType(source, R.id.watch_face_edit_time_below_img, "field 'timeBelowImg'", ImageView.class);
    target.timePositionTv = Utils.findRequiredViewAsType(source, R.id.watch_face_edit_time_position_tv, "field 'timePositionTv'", TextView.class);
    target.timeImg = Utils.findRequiredViewAsType(source, R.id.watch_face_edit_time_img, "field 'timeImg'", ImageView.class);
    target.textColorRg = Utils.findRequiredViewAsType(source, R.id.watch_face_edit_text_color_rg, "field 'textColorRg'", RadioGroup.class);
    target.selectedImg = Utils.findRequiredViewAsType(source, R.id.watch_face_edit_selected_img, "field 'selectedImg'", ImageView.class);
    // The untyped lookup is enough here because only the click is bound and the activity keeps no
    // field for this view.
    view = Utils.findRequiredView(source, R.id.watch_face_edit_reset_tv, "method 'onClick'");
    view_watch_face_edit_reset_tv = view;
    // ButterKnife's debouncing listener ignores further clicks on any debounced view until the
    // main thread has run its re-enable step. A fast double tap therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every bound view calls the same onClick, so the activity must tell them apart by the id
        // of p0.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.watch_face_edit_save_tv, "method 'onClick'");
    view_watch_face_edit_save_tv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.watch_face_edit_above_time_rl, "method 'onClick'");
    view_watch_face_edit_above_time_rl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.watch_face_edit_below_time_rl, "method 'onClick'");
    view_watch_face_edit_below_time_rl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.watch_face_edit_select_tv, "method 'onClick'");
    view_watch_face_edit_select_tv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The radio button gets a click listener, not a checked-change one. So onClick runs on every
    // tap, even when the button is already checked.
    view = Utils.findRequiredView(source, R.id.watch_face_edit_text_swatches_rb, "method 'onClick'");
    view_watch_face_edit_text_swatches_rb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.watch_face_edit_time_position_rl, "method 'onClick'");
    view_watch_face_edit_time_position_rl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WatchFaceEditActivity target = this.target;
    // The first unbind set target to null, so a second call fails here before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is cleared first so the binding holds no reference to the activity once the call
    // returns.
    this.target = null;

    // Nulling the activity's view fields lets the views go with the layout even if the activity
    // object lives on.
    target.titleBar = null;
    target.previewRl = null;
    target.timeAreaLl = null;
    target.timeAboveTv = null;
    target.timeAboveImg = null;
    target.timeBelowTv = null;
    target.timeBelowImg = null;
    target.timePositionTv = null;
    target.timeImg = null;
    target.textColorRg = null;
    target.selectedImg = null;

    // Each listener captures target. Clearing them keeps a view that outlives the activity from
    // keeping it reachable.
    view_watch_face_edit_reset_tv.setOnClickListener(null);
    view_watch_face_edit_reset_tv = null;
    view_watch_face_edit_save_tv.setOnClickListener(null);
    view_watch_face_edit_save_tv = null;
    view_watch_face_edit_above_time_rl.setOnClickListener(null);
    view_watch_face_edit_above_time_rl = null;
    view_watch_face_edit_below_time_rl.setOnClickListener(null);
    view_watch_face_edit_below_time_rl = null;
    view_watch_face_edit_select_tv.setOnClickListener(null);
    view_watch_face_edit_select_tv = null;
    view_watch_face_edit_text_swatches_rb.setOnClickListener(null);
    view_watch_face_edit_text_swatches_rb = null;
    view_watch_face_edit_time_position_rl.setOnClickListener(null);
    view_watch_face_edit_time_position_rl = null;
  }
}
