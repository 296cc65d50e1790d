/*
 * Wraps a list-row layout with a RelativeLayout root and one TextView, using the same
 * inflate-then-bind path. The one-argument inflate defaults to no parent and no attaching, and
 * bind fails at once if the label is absent.
 */
package com.tellatec.passservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellatec.passservice.R;

public final class ItemSelectListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView selectItemLabel;

  private ItemSelectListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView selectItemLabel) {
    this.rootView = rootView;
    this.selectItemLabel = selectItemLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, the row's layout params come from it. Attaching stays a separate
    // step so the row root, not parent, reaches bind.
    View root = inflater.inflate(R.layout.item_select_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.select_item_label;
      TextView selectItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (selectItemLabel == null) {
        break missingId;
      }

      return new ItemSelectListBinding((RelativeLayout) rootView, selectItemLabel);
    }
    // With only one lookup, id is always R.id.select_item_label here. getResourceName turns it
    // into text of the form package:id/select_item_label for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
