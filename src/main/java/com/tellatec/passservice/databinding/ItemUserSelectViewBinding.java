/*
 * Binds a selectable row with five child views under a LinearLayout root: an arrow image, a
 * clickable LinearLayout, a divider, and AppCompatTextView key and value. Callers inflate it with
 * or without a parent, or pass an existing root to bind. bind checks the children in the order
 * arrow, click layout, divider, key, value, and returns a holder only if none is missing.
 */
package com.tellatec.passservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellatec.passservice.R;

public final class ItemUserSelectViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView userItemSelectArrow;

  @NonNull
  public final LinearLayout userItemSelectClickLayout;

  @NonNull
  public final View userItemSelectDivider;

  @NonNull
  public final AppCompatTextView userItemSelectKey;

  @NonNull
  public final AppCompatTextView userItemSelectValue;

  /**
   * Key and value share the type AppCompatTextView and sit next to each other, so swapping them in
   * a call would still compile. Their order must match the fields.
   */
  private ItemUserSelectViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView userItemSelectArrow,
      @NonNull LinearLayout userItemSelectClickLayout, @NonNull View userItemSelectDivider,
      @NonNull AppCompatTextView userItemSelectKey, @NonNull AppCompatTextView userItemSelectValue) {
    this.rootView = rootView;
    this.userItemSelectArrow = userItemSelectArrow;
    this.userItemSelectClickLayout = userItemSelectClickLayout;
    this.userItemSelectDivider = userItemSelectDivider;
    this.userItemSelectKey = userItemSelectKey;
    this.userItemSelectValue = userItemSelectValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserSelectViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserSelectViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the row root; parent, when given, only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.item_user_select_view, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserSelectViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The arrow is checked first, so if the arrow and the value are both missing, the message
      // names user_item_select_arrow.
      id = R.id.user_item_select_arrow;
      AppCompatImageView userItemSelectArrow = ViewBindings.findChildViewById(rootView, id);
      if (userItemSelectArrow == null) {
        break missingId;
      }

      id = R.id.user_item_select_click_layout;
      LinearLayout userItemSelectClickLayout = ViewBindings.findChildViewById(rootView, id);
      if (userItemSelectClickLayout == null) {
        break missingId;
      }

      id = R.id.user_item_select_divider;
      View userItemSelectDivider = ViewBindings.findChildViewById(rootView, id);
      if (userItemSelectDivider == null) {
        break missingId;
      }

      id = R.id.user_item_select_key;
      AppCompatTextView userItemSelectKey = ViewBindings.findChildViewById(rootView, id);
      if (userItemSelectKey == null) {
        break missingId;
      }

      id = R.id.user_item_select_value;
      AppCompatTextView userItemSelectValue = ViewBindings.findChildViewById(rootView, id);
      if (userItemSelectValue == null) {
        break missingId;
      }

      // The cast fixes the root type as LinearLayout; a layout whose root has any other type fails
      // with ClassCastException here.
      return new ItemUserSelectViewBinding((LinearLayout) rootView, userItemSelectArrow,
          userItemSelectClickLayout, userItemSelectDivider, userItemSelectKey, userItemSelectValue);
    }
    // id still holds the last id assigned before the break. getResourceName maps it to text of the
    // form package:id/user_item_select_value when the value is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
