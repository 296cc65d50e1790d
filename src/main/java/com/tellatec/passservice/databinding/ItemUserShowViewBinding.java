/*
 * Binds a read-only key/value row: a LinearLayout root holding a clickable LinearLayout, a divider
 * View, and two AppCompatTextViews for key and value. The inflate overloads create the row and
 * delegate to bind. bind walks the four ids in order, stops at the first absent one, and otherwise
 * returns a holder whose public fields are all set.
 */
package com.tellatec.passservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellatec.passservice.R;

public final class ItemUserShowViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout userItemShowClickLayout;

  @NonNull
  public final View userItemShowDivider;

  @NonNull
  public final AppCompatTextView userItemShowKey;

  @NonNull
  public final AppCompatTextView userItemShowValue;

  /**
   * Key and value have the same type, so the compiler does not catch a swap between them; keep the
   * argument order in step with the fields.
   */
  private ItemUserShowViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout userItemShowClickLayout, @NonNull View userItemShowDivider,
      @NonNull AppCompatTextView userItemShowKey, @NonNull AppCompatTextView userItemShowValue) {
    this.rootView = rootView;
    this.userItemShowClickLayout = userItemShowClickLayout;
    this.userItemShowDivider = userItemShowDivider;
    this.userItemShowKey = userItemShowKey;
    this.userItemShowValue = userItemShowValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserShowViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserShowViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false third argument returns the row root rather than parent, which is the view bind
    // needs.
    View root = inflater.inflate(R.layout.item_user_show_view, parent, false);
    // A null parent together with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserShowViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.user_item_show_click_layout;
      LinearLayout userItemShowClickLayout = ViewBindings.findChildViewById(rootView, id);
      if (userItemShowClickLayout == null) {
        break missingId;
      }

      id = R.id.user_item_show_divider;
      // The divider is typed as plain View, so the check only needs some view with this id.
      View userItemShowDivider = ViewBindings.findChildViewById(rootView, id);
      if (userItemShowDivider == null) {
        break missingId;
      }

      id = R.id.user_item_show_key;
      AppCompatTextView userItemShowKey = ViewBindings.findChildViewById(rootView, id);
      if (userItemShowKey == null) {
        break missingId;
      }

      id = R.id.user_item_show_value;
      AppCompatTextView userItemShowValue = ViewBindings.findChildViewById(rootView, id);
      if (userItemShowValue == null) {
        break missingId;
      }

      // Example: if only user_item_show_key is absent, the click layout and divider are found
      // first, then id becomes R.id.user_item_show_key and the break skips this line.
      return new ItemUserShowViewBinding((LinearLayout) rootView, userItemShowClickLayout,
          userItemShowDivider, userItemShowKey, userItemShowValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
