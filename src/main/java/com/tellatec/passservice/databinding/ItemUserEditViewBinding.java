/*
 * Holds the views of an editable key/value row under a LinearLayout root: a clickable
 * LinearLayout, a divider View, an AppCompatTextView key and an AppCompatEditText value. inflate
 * builds the row from its layout and hands the root to bind. bind resolves the four ids in order
 * and constructs the holder only when all of them are present, so the public fields are never
 * null.
 */
package com.tellatec.passservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellatec.passservice.R;

public final class ItemUserEditViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout userItemEditClickLayout;

  @NonNull
  public final View userItemEditDivider;

  @NonNull
  public final AppCompatTextView userItemEditKey;

  @NonNull
  public final AppCompatEditText userItemEditValue;

  /**
   * Private; bind is the only caller, and it passes children of the same root.
   */
  private ItemUserEditViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout userItemEditClickLayout, @NonNull View userItemEditDivider,
      @NonNull AppCompatTextView userItemEditKey, @NonNull AppCompatEditText userItemEditValue) {
    this.rootView = rootView;
    this.userItemEditClickLayout = userItemEditClickLayout;
    this.userItemEditDivider = userItemEditDivider;
    this.userItemEditKey = userItemEditKey;
    this.userItemEditValue = userItemEditValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserEditViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. The third argument stays false so the value
    // returned is the row root, which bind expects.
    View root = inflater.inflate(R.layout.item_user_edit_view, parent, false);
    // A true attachToParent with a null parent ends in NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserEditViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.user_item_edit_click_layout;
      LinearLayout userItemEditClickLayout = ViewBindings.findChildViewById(rootView, id);
      if (userItemEditClickLayout == null) {
        break missingId;
      }

      // The divider is looked up as a plain View, so any widget type carrying this id passes the
      // check.
      id = R.id.user_item_edit_divider;
      View userItemEditDivider = ViewBindings.findChildViewById(rootView, id);
      if (userItemEditDivider == null) {
        break missingId;
      }

      id = R.id.user_item_edit_key;
      AppCompatTextView userItemEditKey = ViewBindings.findChildViewById(rootView, id);
      if (userItemEditKey == null) {
        break missingId;
      }

      id = R.id.user_item_edit_value;
      AppCompatEditText userItemEditValue = ViewBindings.findChildViewById(rootView, id);
      if (userItemEditValue == null) {
        break missingId;
      }

      // Example: if the layout lacks the value field, the first three lookups succeed, id ends as
      // R.id.user_item_edit_value, and the views already found are dropped when the exception
      // below is thrown.
      return new ItemUserEditViewBinding((LinearLayout) rootView, userItemEditClickLayout,
          userItemEditDivider, userItemEditKey, userItemEditValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
