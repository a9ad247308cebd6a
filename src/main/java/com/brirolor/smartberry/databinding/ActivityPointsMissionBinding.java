/*
 * Holds typed references to the views of the activity_points_mission layout: a RelativeLayout root
 * with task TextViews, a QMUIEmptyView, a LinearLayout and a plain View. Instances come only from
 * inflate or bind. inflate builds the view tree from the layout resource and hands its root to
 * bind. bind looks up every required child by ID and passes them all to the private constructor.
 * If any child is missing, bind throws instead of returning, so every public field of a returned
 * binding is non-null, and the final fields never change afterwards.
 */
package com.brirolor.smartberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirolor.smartberry.R;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

/**
 * Implementing ViewBinding lets code that only knows the interface reach the root view through
 * getRoot.
 */
public final class ActivityPointsMissionBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object that was passed to bind,
   * cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView pointsMissionCompleteProfileAwardTv;

  @NonNull
  public final TextView pointsMissionCompleteProfileGoTv;

  @NonNull
  public final TextView pointsMissionDailyTaskNumTv;

  @NonNull
  public final TextView pointsMissionDiyDialAwardTv;

  @NonNull
  public final TextView pointsMissionDiyDialGoTv;

  /**
   * Typed as QMUIEmptyView, so the view carrying points_mission_empty_view must be that class or a
   * subclass; any other class fails with a ClassCastException during the lookup in bind, not with
   * the missing-view exception.
   */
  @NonNull
  public final QMUIEmptyView pointsMissionEmptyView;

  @NonNull
  public final TextView pointsMissionExchangeDialAwardTv;

  @NonNull
  public final TextView pointsMissionExchangeDialGoTv;

  @NonNull
  public final TextView pointsMissionFirstVideoAwardTv;

  @NonNull
  public final TextView pointsMissionFirstVideoGoTv;

  @NonNull
  public final TextView pointsMissionKeepWorkoutAwardTv;

  @NonNull
  public final TextView pointsMissionKeepWorkoutGoTv;

  @NonNull
  public final LinearLayout pointsMissionNewUserLl;

  @NonNull
  public final TextView pointsMissionNoviceTaskNumTv;

  @NonNull
  public final TextView pointsMissionRealtimeTestAwardTv;

  @NonNull
  public final TextView pointsMissionRealtimeTestGoTv;

  /**
   * Declared as a plain View, so any view class carrying points_mission_title_layout satisfies
   * bind; callers that need a subclass's methods must cast it themselves.
   */
  @NonNull
  public final View pointsMissionTitleLayout;

  @NonNull
  public final TextView pointsMissionVideoAwardTv;

  @NonNull
  public final TextView pointsMissionVideoGoTv;

  /**
   * Private, so bind is the only caller and it passes only views it has already checked for null.
   * Adding a view means changing four places that must stay aligned one for one: a parameter here,
   * an assignment below, a lookup in bind and an argument in bind's constructor call.
   */
  private ActivityPointsMissionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView pointsMissionCompleteProfileAwardTv,
      @NonNull TextView pointsMissionCompleteProfileGoTv,
      @NonNull TextView pointsMissionDailyTaskNumTv,
      @NonNull TextView pointsMissionDiyDialAwardTv, @NonNull TextView pointsMissionDiyDialGoTv,
      @NonNull QMUIEmptyView pointsMissionEmptyView,
      @NonNull TextView pointsMissionExchangeDialAwardTv,
      @NonNull TextView pointsMissionExchangeDialGoTv,
      @NonNull TextView pointsMissionFirstVideoAwardTv,
      @NonNull TextView pointsMissionFirstVideoGoTv,
      @NonNull TextView pointsMissionKeepWorkoutAwardTv,
      @NonNull TextView pointsMissionKeepWorkoutGoTv,
      @NonNull LinearLayout pointsMissionNewUserLl,
      @NonNull TextView pointsMissionNoviceTaskNumTv,
      @NonNull TextView pointsMissionRealtimeTestAwardTv,
      @NonNull TextView pointsMissionRealtimeTestGoTv, @NonNull View pointsMissionTitleLayout,
      @NonNull TextView pointsMissionVideoAwardTv, @NonNull TextView pointsMissionVideoGoTv) {
    this.rootView = rootView;
    this.pointsMissionCompleteProfileAwardTv = pointsMissionCompleteProfileAwardTv;
    this.pointsMissionCompleteProfileGoTv = pointsMissionCompleteProfileGoTv;
    this.pointsMissionDailyTaskNumTv = pointsMissionDailyTaskNumTv;
    this.pointsMissionDiyDialAwardTv = pointsMissionDiyDialAwardTv;
    this.pointsMissionDiyDialGoTv = pointsMissionDiyDialGoTv;
    this.pointsMissionEmptyView = pointsMissionEmptyView;
    this.pointsMissionExchangeDialAwardTv = pointsMissionExchangeDialAwardTv;
    this.pointsMissionExchangeDialGoTv = pointsMissionExchangeDialGoTv;
    this.pointsMissionFirstVideoAwardTv = pointsMissionFirstVideoAwardTv;
    this.pointsMissionFirstVideoGoTv = pointsMissionFirstVideoGoTv;
    this.pointsMissionKeepWorkoutAwardTv = pointsMissionKeepWorkoutAwardTv;
    this.pointsMissionKeepWorkoutGoTv = pointsMissionKeepWorkoutGoTv;
    this.pointsMissionNewUserLl = pointsMissionNewUserLl;
    this.pointsMissionNoviceTaskNumTv = pointsMissionNoviceTaskNumTv;
    this.pointsMissionRealtimeTestAwardTv = pointsMissionRealtimeTestAwardTv;
    this.pointsMissionRealtimeTestGoTv = pointsMissionRealtimeTestGoTv;
    this.pointsMissionTitleLayout = pointsMissionTitleLayout;
    this.pointsMissionVideoAwardTv = pointsMissionVideoAwardTv;
    this.pointsMissionVideoGoTv = pointsMissionVideoGoTv;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers can use RelativeLayout
   * methods on the root without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no layout parameters from a parent and stays
   * detached until the caller adds it to a hierarchy.
   */
  @NonNull
  public static ActivityPointsMissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent only supplies layout parameters during inflation. Attaching is done
   * afterwards with addView, and only when attachToParent is true. If parent is null while
   * attachToParent is true, the call fails with a NullPointerException at addView.
   */
  @NonNull
  public static ActivityPointsMissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passing false means the inflater returns the layout's own root rather than the
    // parent, which bind needs because it casts that root to RelativeLayout.
    View root = inflater.inflate(R.layout.activity_points_mission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup runs in a fixed order inside the labeled block. The first one that returns null
   * breaks out, skips the constructor call and falls through to the throw. For example, if only
   * points_mission_novice_task_num_tv is absent, the thirteen lookups before it succeed, id is
   * left holding that ID, and the exception names it. Views that would be missing after the first
   * gap go unreported.
   */
  @NonNull
  public static ActivityPointsMissionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is declared before the block so it is still in scope after a break. Each step assigns it
    // before its lookup, so after a break it holds exactly the ID that was not found.
    missingId: {
      id = R.id.points_mission_complete_profile_award_tv;
      // findChildViewById searches the descendants of rootView, not rootView itself. Its generic
      // result is converted to the declared type at this assignment, so a view with the right ID
      // but an incompatible class throws a ClassCastException here.
      TextView pointsMissionCompleteProfileAwardTv = ViewBindings.findChildViewById(rootView, id);
      if (pointsMissionCompleteProfileAwardTv == null) {
        break missingId;
      }

      id = R.id.points_mission_complete_profile_go_tv;
      TextView pointsMissionCompleteProfileGoTv = ViewBindings.findChildViewById(rootView, id);
      if (pointsMissionCompleteProfileGoTv == null) {
        break missingId;
      }

      id = R.id.points_mission_daily_task_num_tv;
      TextView pointsMissionDailyTaskNumTv = ViewBindings.findChildViewById(rootView, id);
      if (pointsMissionDailyTaskNumTv == null) {
        break missingId;
      }

      id = R.id.points_mission_diy_dial_award_tv;
      TextView pointsMissionDiyDialAwardTv = ViewBindings.findChildViewById(rootView, id);
      if (pointsMissionDiyDialAwardTv == null) {
        break missingId;
      }

      id = R.id.points_mission_diy_dial_go_tv;
      TextView pointsMissionDiyDialGoTv = ViewBindings.findChildViewById(rootView, id);
      if (pointsMissionDiyDialGoTv == null) {
        break missingId;
      }

      id = R.id.points_mission_empty_view;
      QMUIEmptyView pointsMissionEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (pointsMissionEmptyView == null) {
        break missingId;
      }

      id = R.id.points_mission_exchange_dial_award_tv;
      TextView pointsMissionExchangeDialAwardTv = ViewBindings.findChildViewById(rootView, id);
      if (pointsMissionExchangeDialAwardTv == null) {
        break missingId;
      }

      id = R.id.points_mission_exchange_dial_go_tv;
      TextView pointsMissionExchangeDialGoTv = ViewBindings.findChildViewById(rootView, id);
      if (pointsMissionExchangeDialGoTv == null) {
        break missingId;
      }

      id = R.id.points_mission_first_video_award_tv;
      TextView pointsMissionFirstVideoAwardTv = ViewBindings.findChildViewById(rootView, id);
      if (pointsMissionFirstVideoAwardTv == null) {
        break missingId;
      }

      id = R.id.points_mission_first_video_go_tv;
      TextView pointsMissionFirstVideoGoTv = ViewBindings.findChildViewById(rootView, id);
      if (pointsMissionFirstVideoGoTv == null) {
        break missingId;
      }

      id = R.id.points_mission_keep_workout_award_tv;
      TextView pointsMissionKeepWorkoutAwardTv = ViewBindings.findChildViewById(rootView, id);
      if (pointsMissionKeepWorkoutAwardTv == null) {
        break missingId;
      }

      id = R.id.points_mission_keep_workout_go_tv;
      TextView pointsMissionKeepWorkoutGoTv = ViewBindings.findChildViewById(rootView, id);
      if (pointsMissionKeepWorkoutGoTv == null) {
        break missingId;
      }

      id = R.id.points_mission_new_user_ll;
      LinearLayout pointsMissionNewUserLl = ViewBindings.findChildViewById(rootView, id);
      if (pointsMissionNewUserLl == null) {
        break missingId;
      }

      id = R.id.points_mission_novice_task_num_tv;
      TextView pointsMissionNoviceTaskNumTv = ViewBindings.findChildViewById(rootView, id);
      if (pointsMissionNoviceTaskNumTv == null) {
        break missingId;
      }

      id = R.id.points_mission_realtime_test_award_tv;
      TextView pointsMissionRealtimeTestAwardTv = ViewBindings.findChildViewById(rootView, id);
      if (pointsMissionRealtimeTestAwardTv == null) {
        break missingId;
      }

      id = R.id.points_mission_realtime_test_go_tv;
      TextView pointsMissionRealtimeTestGoTv = ViewBindings.findChildViewById(rootView, id);
      if (pointsMissionRealtimeTestGoTv == null) {
        break missingId;
      }

      id = R.id.points_mission_title_layout;
      View pointsMissionTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (pointsMissionTitleLayout == null) {
        break missingId;
      }

      id = R.id.points_mission_video_award_tv;
      TextView pointsMissionVideoAwardTv = ViewBindings.findChildViewById(rootView, id);
      if (pointsMissionVideoAwardTv == null) {
        break missingId;
      }

      id = R.id.points_mission_video_go_tv;
      TextView pointsMissionVideoGoTv = ViewBindings.findChildViewById(rootView, id);
      if (pointsMissionVideoGoTv == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type throws a
      // ClassCastException even when every child was found. The arguments must follow the
      // constructor's parameter order exactly, because several of them share the TextView type and
      // a swap would still compile.
      return new ActivityPointsMissionBinding((RelativeLayout) rootView,
          pointsMissionCompleteProfileAwardTv, pointsMissionCompleteProfileGoTv,
          pointsMissionDailyTaskNumTv, pointsMissionDiyDialAwardTv, pointsMissionDiyDialGoTv,
          pointsMissionEmptyView, pointsMissionExchangeDialAwardTv, pointsMissionExchangeDialGoTv,
          pointsMissionFirstVideoAwardTv, pointsMissionFirstVideoGoTv,
          pointsMissionKeepWorkoutAwardTv, pointsMissionKeepWorkoutGoTv, pointsMissionNewUserLl,
          pointsMissionNoviceTaskNumTv, pointsMissionRealtimeTestAwardTv,
          pointsMissionRealtimeTestGoTv, pointsMissionTitleLayout, pointsMissionVideoAwardTv,
          pointsMissionVideoGoTv);
    }
    // getResourceName turns the numeric ID into a readable name of the form package:id/entry, for
    // example one ending in id/points_mission_video_go_tv, so the message identifies the view
    // rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null is what guarantees the @NonNull fields of every
    // returned binding. Callers binding a view tree that may lack these children must catch this
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
