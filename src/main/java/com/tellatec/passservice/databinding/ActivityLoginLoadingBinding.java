/*
 * Wraps the activity_login_loading layout and holds only its ConstraintLayout root, since no child
 * view is looked up by id. inflate builds the tree and passes it to bind, which checks for null
 * and casts.
 */
package com.tellatec.passservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tellatec.passservice.R;

public final class ActivityLoginLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityLoginLoadingBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginLoadingBinding bind(@NonNull View rootView) {
    // No child lookup happens here, so there are only two ways to fail. A null root is reported as
    // a NullPointerException with the message rootView, and a root that is not a ConstraintLayout
    // fails the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityLoginLoadingBinding((ConstraintLayout) rootView);
  }
}
