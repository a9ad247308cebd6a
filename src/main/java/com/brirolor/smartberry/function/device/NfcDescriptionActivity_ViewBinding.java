/*
 * Binds NfcDescriptionActivity's title bar and three image views by id under a source view, and
 * clears those fields again on unbind. A binding can be unbound only once.
 */
package com.brirolor.smartberry.function.device;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolor.smartberry.R;
import com.brirolor.smartberry.base.title.TitleBar;

public class NfcDescriptionActivity_ViewBinding implements Unbinder {
  private NfcDescriptionActivity target;

  @UiThread
  public NfcDescriptionActivity_ViewBinding(NfcDescriptionActivity target) {
    // Looks views up from the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NfcDescriptionActivity_ViewBinding(NfcDescriptionActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view has another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.nfc_description_img1, "field 'img1'", ImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.nfc_description_img2, "field 'img2'", ImageView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.nfc_description_img3, "field 'img3'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NfcDescriptionActivity target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
  }
}
