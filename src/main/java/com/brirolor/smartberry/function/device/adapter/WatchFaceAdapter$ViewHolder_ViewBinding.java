/*
 * Attaches the nine row views of a WatchFaceAdapter.ViewHolder and detaches them later. The
 * constructor finds each view by ID in source and stores it in the matching holder field. unbind
 * later sets those fields back to null, so the holder no longer references the row's views.
 */
package com.brirolor.smartberry.function.device.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolor.smartberry.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

public class WatchFaceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WatchFaceAdapter.ViewHolder target;

  /**
   * Utils.findRequiredViewAsType throws when an ID is missing from source or its view has another
   * type. The quoted field name is used in that error message, so a layout change fails at bind
   * time instead of later.
   */
  public WatchFaceAdapter$ViewHolder_ViewBinding(WatchFaceAdapter.ViewHolder target, View source) {
    this.target = target;

    target.previewRl = Utils.findRequiredViewAsType(source, R.id.item_watch_face_preview_rl, "field 'previewRl'", RelativeLayout.class);
    target.watchFaceImg = Utils.findRequiredViewAsType(source, R.id.item_watch_face_img, "field 'watchFaceImg'", QMUIRadiusImageView2.class);
    target.selectRb = Utils.findRequiredViewAsType(source, R.id.item_watch_face_select_rb, "field 'selectRb'", RadioButton.class);
    target.watchFaceNameTv = Utils.findRequiredViewAsType(source, R.id.item_watch_face_name_tv, "field 'watchFaceNameTv'", TextView.class);
    target.editTv = Utils.findRequiredViewAsType(source, R.id.item_watch_face_customize_edit_tv, "field 'editTv'", TextView.class);
    target.timeAreaLl = Utils.findRequiredViewAsType(source, R.id.item_watch_face_time_area_ll, "field 'timeAreaLl'", LinearLayout.class);
    target.timeAboveImg = Utils.findRequiredViewAsType(source, R.id.item_watch_face_time_above_img, "field 'timeAboveImg'", ImageView.class);
    target.timeBelowImg = Utils.findRequiredViewAsType(source, R.id.item_watch_face_time_below_img, "field 'timeBelowImg'", ImageView.class);
    target.timeImg = Utils.findRequiredViewAsType(source, R.id.item_watch_face_time_img, "field 'timeImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    WatchFaceAdapter.ViewHolder target = this.target;
    // unbind works only once: target is cleared before the fields are nulled, so a second call
    // finds null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewRl = null;
    target.watchFaceImg = null;
    target.selectRb = null;
    target.watchFaceNameTv = null;
    target.editTv = null;
    target.timeAreaLl = null;
    target.timeAboveImg = null;
    target.timeBelowImg = null;
    target.timeImg = null;
  }
}
