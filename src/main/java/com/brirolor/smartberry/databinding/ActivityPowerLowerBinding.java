/*
 * Holds typed references to the views of the activity_power_lower layout: a CheckBox, two
 * TextViews, an ImageView and several containers under a LinearLayout root. inflate builds the
 * tree from the layout and hands its root to bind. bind finds each of the eight children by ID and
 * only then calls the private constructor, so a returned binding never has a null field.
 */
package com.brirolor.smartberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirolor.smartberry.R;

public final class ActivityPowerLowerBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; it is the view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbSwitch;

  @NonNull
  public final TextView itemTvSedentaryEndTime;

  @NonNull
  public final TextView itemTvSedentaryStartTime;

  @NonNull
  public final ImageView raiseToWakeGifImg;

  @NonNull
  public final LinearLayout raiseToWakeGifLl;

  @NonNull
  public final RelativeLayout rlNoDisturbingSwitch;

  @NonNull
  public final RelativeLayout rlSedentaryEndTime;

  @NonNull
  public final RelativeLayout rlSedentaryStartTime;

  /**
   * Only bind calls this, so the arguments here are never null. The parameter order must match
   * both the field assignments and the argument list in bind.
   */
  private ActivityPowerLowerBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbSwitch,
      @NonNull TextView itemTvSedentaryEndTime, @NonNull TextView itemTvSedentaryStartTime,
      @NonNull ImageView raiseToWakeGifImg, @NonNull LinearLayout raiseToWakeGifLl,
      @NonNull RelativeLayout rlNoDisturbingSwitch, @NonNull RelativeLayout rlSedentaryEndTime,
      @NonNull RelativeLayout rlSedentaryStartTime) {
    this.rootView = rootView;
    this.cbSwitch = cbSwitch;
    this.itemTvSedentaryEndTime = itemTvSedentaryEndTime;
    this.itemTvSedentaryStartTime = itemTvSedentaryStartTime;
    this.raiseToWakeGifImg = raiseToWakeGifImg;
    this.raiseToWakeGifLl = raiseToWakeGifLl;
    this.rlNoDisturbingSwitch = rlNoDisturbingSwitch;
    this.rlSedentaryEndTime = rlSedentaryEndTime;
    this.rlSedentaryStartTime = rlSedentaryStartTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent and false leave the root without parent layout parameters and detached; the
   * caller must place it in a hierarchy.
   */
  @NonNull
  public static ActivityPowerLowerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is never delegated to the inflater, so the inflater always returns the layout's
   * root, which bind casts to LinearLayout. A null parent combined with attachToParent set to true
   * throws a NullPointerException at addView.
   */
  @NonNull
  public static ActivityPowerLowerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_power_lower, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups stop at the first child not found. For example, if rl_no_disturbing_switch is absent,
   * the five lookups before it succeed, id holds that ID, and the exception names it without
   * checking the two lookups that follow.
   */
  @NonNull
  public static ActivityPowerLowerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The break skips the constructor call, and id, assigned before each lookup, still names the
    // failing child after leaving the block.
    missingId: {
      id = R.id.cb_switch;
      // A view found with this ID that is not a CheckBox throws a ClassCastException at this
      // assignment instead of reaching the missing-view path.
      CheckBox cbSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbSwitch == null) {
        break missingId;
      }

      id = R.id.item_tv_sedentary_end_time;
      TextView itemTvSedentaryEndTime = ViewBindings.findChildViewById(rootView, id);
      if (itemTvSedentaryEndTime == null) {
        break missingId;
      }

      id = R.id.item_tv_sedentary_start_time;
      TextView itemTvSedentaryStartTime = ViewBindings.findChildViewById(rootView, id);
      if (itemTvSedentaryStartTime == null) {
        break missingId;
      }

      id = R.id.raise_to_wake_gif_img;
      ImageView raiseToWakeGifImg = ViewBindings.findChildViewById(rootView, id);
      if (raiseToWakeGifImg == null) {
        break missingId;
      }

      id = R.id.raise_to_wake_gif_ll;
      LinearLayout raiseToWakeGifLl = ViewBindings.findChildViewById(rootView, id);
      if (raiseToWakeGifLl == null) {
        break missingId;
      }

      id = R.id.rl_no_disturbing_switch;
      RelativeLayout rlNoDisturbingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rlNoDisturbingSwitch == null) {
        break missingId;
      }

      id = R.id.rl_sedentary_end_time;
      RelativeLayout rlSedentaryEndTime = ViewBindings.findChildViewById(rootView, id);
      if (rlSedentaryEndTime == null) {
        break missingId;
      }

      id = R.id.rl_sedentary_start_time;
      RelativeLayout rlSedentaryStartTime = ViewBindings.findChildViewById(rootView, id);
      if (rlSedentaryStartTime == null) {
        break missingId;
      }

      // Casting to LinearLayout requires the layout's root element to be one; otherwise a
      // ClassCastException is thrown even though every child was found.
      return new ActivityPowerLowerBinding((LinearLayout) rootView, cbSwitch,
          itemTvSedentaryEndTime, itemTvSedentaryStartTime, raiseToWakeGifImg, raiseToWakeGifLl,
          rlNoDisturbingSwitch, rlSedentaryEndTime, rlSedentaryStartTime);
    }
    // The resource name, of the form package:id/entry, makes the message readable, for example one
    // ending in id/cb_switch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
