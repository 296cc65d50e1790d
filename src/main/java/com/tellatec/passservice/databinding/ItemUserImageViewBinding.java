/*
 * Binds an image row: a LinearLayout root containing a clickable LinearLayout, a divider, an
 * AppCompatImageView and an AppCompatTextView key. inflate only creates the row and optionally
 * adds it to a parent; all lookups and checks happen in bind. bind must receive the row root
 * itself, since it casts it and searches it for the four ids in a fixed order.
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

public final class ItemUserImageViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout userItemImageClickLayout;

  @NonNull
  public final View userItemImageDivider;

  @NonNull
  public final AppCompatImageView userItemImageImage;

  @NonNull
  public final AppCompatTextView userItemImageKey;

  private ItemUserImageViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout userItemImageClickLayout, @NonNull View userItemImageDivider,
      @NonNull AppCompatImageView userItemImageImage, @NonNull AppCompatTextView userItemImageKey) {
    this.rootView = rootView;
    this.userItemImageClickLayout = userItemImageClickLayout;
    this.userItemImageDivider = userItemImageDivider;
    this.userItemImageImage = userItemImageImage;
    this.userItemImageKey = userItemImageKey;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root is returned even when a parent is given; the
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.item_user_image_view, parent, false);
    // Adding to parent happens before bind, so a bind failure leaves the half-bound row already
    // attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserImageViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.user_item_image_click_layout;
      LinearLayout userItemImageClickLayout = ViewBindings.findChildViewById(rootView, id);
      if (userItemImageClickLayout == null) {
        break missingId;
      }

      id = R.id.user_item_image_divider;
      View userItemImageDivider = ViewBindings.findChildViewById(rootView, id);
      if (userItemImageDivider == null) {
        break missingId;
      }

      // findChildViewById returns the generic type requested. If a view with this id exists but is
      // not an AppCompatImageView, the assignment throws ClassCastException instead of reaching
      // the missing-id branch.
      id = R.id.user_item_image_image;
      AppCompatImageView userItemImageImage = ViewBindings.findChildViewById(rootView, id);
      if (userItemImageImage == null) {
        break missingId;
      }

      id = R.id.user_item_image_key;
      AppCompatTextView userItemImageKey = ViewBindings.findChildViewById(rootView, id);
      if (userItemImageKey == null) {
        break missingId;
      }

      // Reached only after all four lookups return non-null. The LinearLayout cast then checks the
      // root type.
      return new ItemUserImageViewBinding((LinearLayout) rootView, userItemImageClickLayout,
          userItemImageDivider, userItemImageImage, userItemImageKey);
    }
    // Example: with both the divider and the key missing, the divider is checked first, so the
    // message names user_item_image_divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
