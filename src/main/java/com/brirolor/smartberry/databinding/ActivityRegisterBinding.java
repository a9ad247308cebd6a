/*
 * Holds typed references to the views of the activity_register layout: text inputs, checkboxes, a
 * button, an ImageView, a MarqueeTextView, containers and a plain View under a RelativeLayout
 * root. Instances come only from inflate or bind. inflate builds the tree and passes its root to
 * bind. bind finds all fourteen children by ID in a fixed order and constructs the binding only
 * when each one exists; otherwise it throws a NullPointerException naming the first missing ID.
 * The fields are public and final, so callers read them directly and cannot reassign them.
 */
package com.brirolor.smartberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirolor.smartberry.R;
import com.ys.module.view.MarqueeTextView;

public final class ActivityRegisterBinding implements ViewBinding {
  /**
   * Private and returned through getRoot; it is the view given to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox privacyUserCb;

  /**
   * Typed as LinearLayout, so bind requires the view with ID privacy_user_rl to be a LinearLayout
   * or a subclass.
   */
  @NonNull
  public final LinearLayout privacyUserRl;

  @NonNull
  public final ImageView registerAccountDeleteImg;

  @NonNull
  public final EditText registerAccountEt;

  @NonNull
  public final Button registerConfirmBtn;

  @NonNull
  public final EditText registerConfirmPwdEt;
  @NonNull
  public final RelativeLayout registerConfirmPwdRl;

  @NonNull
  public final CheckBox registerPwdConfirmVisibleCb;

  @NonNull
  public final EditText registerPwdEt;

  @NonNull
  public final RelativeLayout registerPwdRl;

  @NonNull
  public final CheckBox registerPwdVisibleCb;

  /**
   * Declared as a plain View, so any view class with the register_title ID satisfies bind, and
   * callers must cast it for subclass methods.
   */
  @NonNull
  public final View registerTitle;

  /**
   * Requires the register_tv view to be a MarqueeTextView; a different class fails with a
   * ClassCastException during bind.
   */
  @NonNull
  public final MarqueeTextView registerTv;

  @NonNull
  public final TextView userPrivacyTv;

  /**
   * Private so that only bind, after checking every lookup, can create an instance. Several
   * parameters share the EditText and CheckBox types, so a misordered argument in bind would
   * compile but wire the wrong view to a field.
   */
  private ActivityRegisterBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox privacyUserCb, @NonNull LinearLayout privacyUserRl,
      @NonNull ImageView registerAccountDeleteImg, @NonNull EditText registerAccountEt,
      @NonNull Button registerConfirmBtn, @NonNull EditText registerConfirmPwdEt,
      @NonNull RelativeLayout registerConfirmPwdRl,@NonNull CheckBox registerPwdConfirmVisibleCb, @NonNull EditText registerPwdEt,
      @NonNull RelativeLayout registerPwdRl, @NonNull CheckBox registerPwdVisibleCb,
      @NonNull View registerTitle, @NonNull MarqueeTextView registerTv,
      @NonNull TextView userPrivacyTv) {
    this.rootView = rootView;
    this.privacyUserCb = privacyUserCb;
    this.privacyUserRl = privacyUserRl;
    this.registerAccountDeleteImg = registerAccountDeleteImg;
    this.registerAccountEt = registerAccountEt;
    this.registerConfirmBtn = registerConfirmBtn;
    this.registerConfirmPwdEt = registerConfirmPwdEt;
    this.registerConfirmPwdRl = registerConfirmPwdRl;
    this.registerPwdConfirmVisibleCb = registerPwdConfirmVisibleCb;
    this.registerPwdEt = registerPwdEt;
    this.registerPwdRl = registerPwdRl;
    this.registerPwdVisibleCb = registerPwdVisibleCb;
    this.registerTitle = registerTitle;
    this.registerTv = registerTv;
    this.userPrivacyTv = userPrivacyTv;
  }

  /**
   * Returns the root as a RelativeLayout rather than the interface's View, so no cast is needed
   * for RelativeLayout methods.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Null parent and false: the root is inflated without parent layout parameters and is returned
   * detached.
   */
  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only influences the root's layout parameters. The root is attached with addView
   * afterwards, and only when attachToParent is true, which requires a non-null parent or addView
   * throws a NullPointerException.
   */
  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passing false makes the inflater return the layout's own root, which bind needs to
    // cast to RelativeLayout.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order and stop at the first absent child. For example, if only
   * register_pwd_et is missing, the eight lookups before it succeed, id is left holding
   * register_pwd_et, and the exception names it. The five lookups after it never run, so further
   * missing views surface only after this one is restored.
   */
  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id lives outside the labeled block so its last value is still available after a break; it is
    // set before each lookup so it always names the child that failed.
    missingId: {
      id = R.id.privacy_user_cb;
      // findChildViewById searches rootView's descendants, and the result is converted to CheckBox
      // at this assignment, so a wrong view class throws a ClassCastException here.
      CheckBox privacyUserCb = ViewBindings.findChildViewById(rootView, id);
      if (privacyUserCb == null) {
        break missingId;
      }

      id = R.id.privacy_user_rl;
      LinearLayout privacyUserRl = ViewBindings.findChildViewById(rootView, id);
      if (privacyUserRl == null) {
        break missingId;
      }

      id = R.id.register_account_delete_img;
      ImageView registerAccountDeleteImg = ViewBindings.findChildViewById(rootView, id);
      if (registerAccountDeleteImg == null) {
        break missingId;
      }

      id = R.id.register_account_et;
      EditText registerAccountEt = ViewBindings.findChildViewById(rootView, id);
      if (registerAccountEt == null) {
        break missingId;
      }

      id = R.id.register_confirm_btn;
      Button registerConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (registerConfirmBtn == null) {
        break missingId;
      }

      id = R.id.register_confirm_pwd_et;
      EditText registerConfirmPwdEt = ViewBindings.findChildViewById(rootView, id);
      if (registerConfirmPwdEt == null) {
        break missingId;
      }
      id = R.id.register_confirm_pwd_rl;
      RelativeLayout registerConfirmPwdRl = ViewBindings.findChildViewById(rootView, id);
      if (registerConfirmPwdRl == null) {
        break missingId;
      }

      id = R.id.register_pwd_confirm_visible_cb;
      CheckBox registerPwdConfirmVisibleCb = ViewBindings.findChildViewById(rootView, id);
      if (registerPwdConfirmVisibleCb == null) {
        break missingId;
      }

      id = R.id.register_pwd_et;
      EditText registerPwdEt = ViewBindings.findChildViewById(rootView, id);
      if (registerPwdEt == null) {
        break missingId;
      }

      id = R.id.register_pwd_rl;
      RelativeLayout registerPwdRl = ViewBindings.findChildViewById(rootView, id);
      if (registerPwdRl == null) {
        break missingId;
      }

      id = R.id.register_pwd_visible_cb;
      CheckBox registerPwdVisibleCb = ViewBindings.findChildViewById(rootView, id);
      if (registerPwdVisibleCb == null) {
        break missingId;
      }

      id = R.id.register_title;
      View registerTitle = ViewBindings.findChildViewById(rootView, id);
      if (registerTitle == null) {
        break missingId;
      }

      id = R.id.register_tv;
      MarqueeTextView registerTv = ViewBindings.findChildViewById(rootView, id);
      if (registerTv == null) {
        break missingId;
      }

      id = R.id.user_privacy_tv;
      TextView userPrivacyTv = ViewBindings.findChildViewById(rootView, id);
      if (userPrivacyTv == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout. The argument order must mirror
      // the constructor's parameters exactly.
      return new ActivityRegisterBinding((RelativeLayout) rootView, privacyUserCb, privacyUserRl,
          registerAccountDeleteImg, registerAccountEt, registerConfirmBtn, registerConfirmPwdEt,
          registerConfirmPwdRl,registerPwdConfirmVisibleCb, registerPwdEt, registerPwdRl, registerPwdVisibleCb,
          registerTitle, registerTv, userPrivacyTv);
    }
    // The resource name, of the form package:id/entry, for example ending in id/register_pwd_et,
    // identifies the missing view in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null is what lets every field be declared @NonNull; code
    // binding a view tree that may lack these views has to catch this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
