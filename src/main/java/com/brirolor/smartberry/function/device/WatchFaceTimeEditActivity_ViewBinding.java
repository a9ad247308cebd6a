/*
 * Wires WatchFaceTimeEditActivity to its layout. It fills eleven view fields and sends taps on the
 * back, save and color images to the activity's onClick; unbind clears both. Those three images
 * are both fields and click targets. Each is found once with findRequiredView, checked as an
 * ImageView with castView, and also kept privately so unbind can detach its listener. Every lookup
 * throws if the id is missing or the view is of another class. A second unbind throws as well.
 */
package com.brirolor.smartberry.function.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.smartberry.R;
import com.brirolor.smartberry.view.DialDownloadProgress;
import com.brirolor.smartberry.view.DragView;

public class WatchFaceTimeEditActivity_ViewBinding implements Unbinder {
  /**
   * This is null after unbind and is used to reject a repeated call.
   */
  private WatchFaceTimeEditActivity target;

  private View view_watch_face_time_edit_back_img;
  private View view_watch_face_time_edit_save_img;
  private View view_watch_face_time_edit_color_img;

  public WatchFaceTimeEditActivity_ViewBinding(WatchFaceTimeEditActivity target) {
    // The search covers the whole window, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public WatchFaceTimeEditActivity_ViewBinding(final WatchFaceTimeEditActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing id reports both uses in
    // one message.
    view = Utils.findRequiredView(source, R.id.watch_face_time_edit_back_img, "field 'backImg' and method 'onClick'");
    // castView checks the view already found, so the tree is searched only once. It throws with
    // the field description if the view is not an ImageView.
    target.backImg = Utils.castView(view, R.id.watch_face_time_edit_back_img, "field 'backImg'", ImageView.class);
    view_watch_face_time_edit_back_img = view;
    // The listener is debounced: a second tap before the main thread re-enables clicks is dropped,
    // so a quick double tap on any of these images runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.progressTv = Utils.findRequiredViewAsType(source, R.id.watch_face_time_edit_progress_tv, "field 'progressTv'", TextView.class);
    // DialDownloadProgress is an app view; the lookup only checks that the view has this class.
    target.progressView = Utils.findRequiredViewAsType(source, R.id.watch_face_time_edit_progress, "field 'progressView'", DialDownloadProgress.class);
    view = Utils.findRequiredView(source, R.id.watch_face_time_edit_save_img, "field 'saveImg' and method 'onClick'");
    target.saveImg = Utils.castView(view, R.id.watch_face_time_edit_save_img, "field 'saveImg'", ImageView.class);
    view_watch_face_time_edit_save_img = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.watch_face_time_edit_color_img, "field 'editColorImg' and method 'onClick'");
    target.editColorImg = Utils.castView(view, R.id.watch_face_time_edit_color_img, "field 'editColorImg'", ImageView.class);
    view_watch_face_time_edit_color_img = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These five images and dragView are bound by type alone and get no listener here.
    target.previewImg = Utils.findRequiredViewAsType(source, R.id.watch_face_time_edit_preview_img, "field 'previewImg'", ImageView.class);
    target.idImg = Utils.findRequiredViewAsType(source, R.id.watch_face_time_edit_id_img, "field 'idImg'", ImageView.class);
    target.timeImg = Utils.findRequiredViewAsType(source, R.id.watch_face_time_edit_time_img, "field 'timeImg'", ImageView.class);
    target.timeAboveImg = Utils.findRequiredViewAsType(source, R.id.watch_face_time_edit_time_above_img, "field 'timeAboveImg'", ImageView.class);
    target.timeBelowImg = Utils.findRequiredViewAsType(source, R.id.watch_face_time_edit_time_below_img, "field 'timeBelowImg'", ImageView.class);
    target.dragView = Utils.findRequiredViewAsType(source, R.id.watch_face_time_edit_time_area_view, "field 'dragView'", DragView.class);
  }

  @Override
  public void unbind() {
    WatchFaceTimeEditActivity target = this.target;
    // The first unbind has already cleared target, so a repeated call fails before nulling
    // anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.progressTv = null;
    target.progressView = null;
    target.saveImg = null;
    target.editColorImg = null;
    target.previewImg = null;
    target.idImg = null;
    target.timeImg = null;
    target.timeAboveImg = null;
    target.timeBelowImg = null;
    target.dragView = null;

    // Removing the listeners drops the reference to the activity held by each anonymous listener.
    view_watch_face_time_edit_back_img.setOnClickListener(null);
    view_watch_face_time_edit_back_img = null;
    view_watch_face_time_edit_save_img.setOnClickListener(null);
    view_watch_face_time_edit_save_img = null;
    view_watch_face_time_edit_color_img.setOnClickListener(null);
    view_watch_face_time_edit_color_img = null;
  }
}
