/*
 * Binds the activity_privacy layout, a LinearLayout root holding one WebView. bind finds that
 * WebView by ID among the root's children and passes it with the root to the private constructor.
 * If the WebView is absent, bind throws a NullPointerException naming its ID instead.
 */
package com.brirolor.smartberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirolor.smartberry.R;

public final class ActivityPrivacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Non-null whenever a binding exists, because bind refuses to construct one without it.
   */
  @NonNull
  public final WebView privacyPolicyWeb;

  private ActivityPrivacyBinding(@NonNull LinearLayout rootView,
      @NonNull WebView privacyPolicyWeb) {
    this.rootView = rootView;
    this.privacyPolicyWeb = privacyPolicyWeb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root itself, which bind later casts to
    // LinearLayout; attaching happens through addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With only one lookup, a break here always means privacy_policy_web was not found among the
    // root's descendants.
    missingId: {
      id = R.id.privacy_policy_web;
      WebView privacyPolicyWeb = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyWeb == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws a ClassCastException here even when the WebView
      // was found.
      return new ActivityPrivacyBinding((LinearLayout) rootView, privacyPolicyWeb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
