/*
 * Connects MyDialActivity's annotated fields to views found in its layout and routes clicks on the
 * shop button to the activity's onClick method; unbind undoes both.
 */
package com.brirolor.smartberry.function.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.smartberry.R;
import com.brirolor.smartberry.base.title.TitleBar;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

public class MyDialActivity_ViewBinding implements Unbinder {
  private MyDialActivity target;

  private View toMallView;

  public MyDialActivity_ViewBinding(MyDialActivity target) {
    // Looks the views up in the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  public MyDialActivity_ViewBinding(final MyDialActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field when the id is absent or the view has
    // another type, so a layout change fails here rather than later.
    target.titleLl = Utils.findRequiredViewAsType(source, R.id.my_dial_title, "field 'titleLl'", LinearLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.idImg = Utils.findRequiredViewAsType(source, R.id.my_dial_id_img, "field 'idImg'", ImageView.class);
    target.previewImg = Utils.findRequiredViewAsType(source, R.id.my_dial_preview_img, "field 'previewImg'", ImageView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.my_dial_empty_view, "field 'emptyView'", QMUIEmptyView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.my_dial_recycler, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.my_dial_to_mall, "method 'onClick'");
    // The button is kept so that unbind can detach its listener.
    toMallView = view;
    // The debouncing listener filters out rapid repeated taps before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyDialActivity target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the view fields and the button's listener stops them from keeping the activity and
    // its views reachable.
    target.titleLl = null;
    target.titleBar = null;
    target.idImg = null;
    target.previewImg = null;
    target.emptyView = null;
    target.recyclerView = null;

    toMallView.setOnClickListener(null);
    toMallView = null;
  }
}
