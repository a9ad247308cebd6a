/*
 * Binds the home screen's views from a given root into LoopHomeFragment's fields. The base
 * BaseFragment_ViewBinding binds first. No click listeners are set here. unbind nulls this class's
 * seventeen fields and then hands off to the base class's unbind. Every lookup throws if its id is
 * missing or of the wrong class, so the layout must contain all seventeen ids.
 */
package com.brirolor.smartberry.function.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.brirolor.smartberry.R;
import com.brirolor.smartberry.base.fragment.BaseFragment_ViewBinding;
import com.brirolor.smartberry.view.CircleProgressView;
import com.brirolor.smartberry.view.LevelProgressView;
import com.ys.module.view.MarqueeTextView;

import me.panpf.sketch.SketchImageView;

public class LoopHomeFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * This class keeps its own reference, separate from the base class's, so its unbind can detect a
   * repeated call by itself.
   */
  private LoopHomeFragment target;

  /**
   * UiThread marks this constructor as one that must run on the main thread, where views are
   * handled.
   */
  @UiThread
  public LoopHomeFragment_ViewBinding(LoopHomeFragment target, View source) {
    // The base binding runs first, so the parent class's fields are set before this class fills
    // its own.
    super(target, source);

    this.target = target;

    // SketchImageView comes from the Sketch image library. The lookup checks that the view has
    // this class.
    target.avatarImg = Utils.findRequiredViewAsType(source, R.id.home_avatar_img, "field 'avatarImg'", SketchImageView.class);
    target.usernameTv = Utils.findRequiredViewAsType(source, R.id.home_username_tv, "field 'usernameTv'", TextView.class);
    target.stepProgress = Utils.findRequiredViewAsType(source, R.id.home_target_progress, "field 'stepProgress'", CircleProgressView.class);
    target.todayStepTv = Utils.findRequiredViewAsType(source, R.id.home_today_step_tv, "field 'todayStepTv'", TextView.class);
    target.stepTargetTv = Utils.findRequiredViewAsType(source, R.id.home_today_step_target_tv, "field 'stepTargetTv'", TextView.class);
    target.todayDistanceTv = Utils.findRequiredViewAsType(source, R.id.home_today_distance_tv, "field 'todayDistanceTv'", TextView.class);
    target.todayBurnedTv = Utils.findRequiredViewAsType(source, R.id.home_today_burned_tv, "field 'todayBurnedTv'", TextView.class);
    target.weatherIconImg = Utils.findRequiredViewAsType(source, R.id.home_weather_icon_img, "field 'weatherIconImg'", ImageView.class);
    target.weatherCityTempTv = Utils.findRequiredViewAsType(source, R.id.home_weather_city_temp_tv, "field 'weatherCityTempTv'", TextView.class);
    target.deviceStatusImg = Utils.findRequiredViewAsType(source, R.id.home_device_status_img, "field 'deviceStatusImg'", ImageView.class);
    target.profileLl = Utils.findRequiredViewAsType(source, R.id.home_profile_ll, "field 'profileLl'", LinearLayout.class);
    target.levelProgressView = Utils.findRequiredViewAsType(source, R.id.home_level_progress, "field 'levelProgressView'", LevelProgressView.class);
    // levelExperienceTv must be a MarqueeTextView in the layout; a plain TextView there would make
    // this lookup throw.
    target.levelExperienceTv = Utils.findRequiredViewAsType(source, R.id.home_level_experience_tv, "field 'levelExperienceTv'", MarqueeTextView.class);
    target.levelTv = Utils.findRequiredViewAsType(source, R.id.home_level_tv, "field 'levelTv'", TextView.class);
    target.bottomTabRecycler = Utils.findRequiredViewAsType(source, R.id.home_bottom_tab_recycler, "field 'bottomTabRecycler'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.home_nested_scroll, "field 'scrollView'", NestedScrollView.class);
    // rootLayout uses the untyped lookup, so the field gets a plain View with no class check.
    target.rootLayout = Utils.findRequiredView(source, R.id.home_root_layout, "field 'rootLayout'");
  }

  @Override
  public void unbind() {
    LoopHomeFragment target = this.target;
    // A second unbind throws here, before this class's fields or the base class are touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarImg = null;
    target.usernameTv = null;
    target.stepProgress = null;
    target.todayStepTv = null;
    target.stepTargetTv = null;
    target.todayDistanceTv = null;
    target.todayBurnedTv = null;
    target.weatherIconImg = null;
    target.weatherCityTempTv = null;
    target.deviceStatusImg = null;
    target.profileLl = null;
    target.levelProgressView = null;
    target.levelExperienceTv = null;
    target.levelTv = null;
    target.bottomTabRecycler = null;
    target.scrollView = null;
    target.rootLayout = null;

    // The base class's unbind runs last, after this class has cleared its own fields.
    super.unbind();
  }
}
