/*
 * Binds NewDialActivity's fields to views found by id under a source view and routes clicks on the
 * three entry rows to the activity's onClick. The row views are also kept here so that unbind can
 * remove their listeners after clearing every bound field. A binding can be unbound only once.
 */
package com.brirolor.smartberry.function.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.smartberry.R;
import com.brirolor.smartberry.base.title.TitleBar;

public class NewDialActivity_ViewBinding implements Unbinder {
  /**
   * Activity the fields are written into; null after unbind, which marks the binding as cleared.
   */
  private NewDialActivity target;

  /**
   * Kept only so unbind can detach the click listener from the my-dials row.
   */
  private View myLlView;

  private View mallLlView;

  private View galleryLlView;

  @UiThread
  public NewDialActivity_ViewBinding(NewDialActivity target) {
    // Looks views up from the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewDialActivity_ViewBinding(final NewDialActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from the layout or the view has another type,
    // so the layout must contain every bound view.
    target.titleLl = Utils.findRequiredViewAsType(source, R.id.new_dial_title, "field 'titleLl'", LinearLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.new_dial_my_ll, "field 'myLl' and method 'onClick'");
    target.myLl = Utils.castView(view, R.id.new_dial_my_ll, "field 'myLl'", LinearLayout.class);
    myLlView = view;
    // The debouncing listener drops clicks that come in quick succession, which keeps fast double
    // taps from opening the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_dial_mall_ll, "field 'mallLl' and method 'onClick'");
    target.mallLl = Utils.castView(view, R.id.new_dial_mall_ll, "field 'mallLl'", LinearLayout.class);
    mallLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_dial_gallery_ll, "field 'galleryLl' and method 'onClick'");
    target.galleryLl = Utils.castView(view, R.id.new_dial_gallery_ll, "field 'galleryLl'", LinearLayout.class);
    galleryLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.previewRl = Utils.findRequiredViewAsType(source, R.id.new_dial_preview_rl, "field 'previewRl'", RelativeLayout.class);
    target.previewImg = Utils.findRequiredViewAsType(source, R.id.new_dial_preview_img, "field 'previewImg'", ImageView.class);
    target.timeAreaLl = Utils.findRequiredViewAsType(source, R.id.new_dial_time_area_ll, "field 'timeAreaLl'", LinearLayout.class);
    target.timeImg = Utils.findRequiredViewAsType(source, R.id.new_dial_time_img, "field 'timeImg'", ImageView.class);
    target.timeAboveImg = Utils.findRequiredViewAsType(source, R.id.new_dial_time_above_img, "field 'timeAboveImg'", ImageView.class);
    target.timeBelowImg = Utils.findRequiredViewAsType(source, R.id.new_dial_time_below_img, "field 'timeBelowImg'", ImageView.class);
    target.idImg = Utils.findRequiredViewAsType(source, R.id.new_dial_id_img, "field 'idImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewDialActivity target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so the binding no longer holds the activity.
    this.target = null;

    target.titleLl = null;
    target.titleBar = null;
    target.myLl = null;
    target.mallLl = null;
    target.galleryLl = null;
    target.previewRl = null;
    target.previewImg = null;
    target.timeAreaLl = null;
    target.timeImg = null;
    target.timeAboveImg = null;
    target.timeBelowImg = null;
    target.idImg = null;

    // Removing the listeners drops the anonymous classes that capture the activity.
    myLlView.setOnClickListener(null);
    myLlView = null;
    mallLlView.setOnClickListener(null);
    mallLlView = null;
    galleryLlView.setOnClickListener(null);
    galleryLlView = null;
  }
}
