/*
 * Binds the layout_web_fragment_diacrisis layout, whose only bound view is the root
 * RelativeLayout, exposed both through getRoot and as container.
 */
package com.pririvex.web.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pririvex.web.R;

public final class LayoutWebFragmentDiacrisisBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  private LayoutWebFragmentDiacrisisBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWebFragmentDiacrisisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWebFragmentDiacrisisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root, not the parent, is returned to bind; attachToParent true
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_web_fragment_diacrisis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWebFragmentDiacrisisBinding bind(@NonNull View rootView) {
    // No child lookups run here, so without this check a null root would pass the cast and yield a
    // binding with null fields; the explicit check fails early instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RelativeLayout throws ClassCastException here.
    RelativeLayout container = (RelativeLayout) rootView;

    return new LayoutWebFragmentDiacrisisBinding((RelativeLayout) rootView, container);
  }
}
