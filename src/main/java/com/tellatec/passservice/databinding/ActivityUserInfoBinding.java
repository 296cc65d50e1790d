/*
 * Gives typed access to a CommonHeaderView, a RecyclerView and a TextView under the RelativeLayout
 * root of the activity_user_info layout. inflate creates the tree from the layout and hands it to
 * bind. bind resolves the three ids in order and builds the instance only if all are present;
 * otherwise it throws with the name of the first absent id.
 */
package com.tellatec.passservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellatec.passservice.R;

import component.ui.CommonHeaderView;

public final class ActivityUserInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CommonHeaderView userHeader;

  @NonNull
  public final RecyclerView userRecyclerView;

  @NonNull
  public final TextView userSave;

  private ActivityUserInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull CommonHeaderView userHeader, @NonNull RecyclerView userRecyclerView,
      @NonNull TextView userSave) {
    this.rootView = rootView;
    this.userHeader = userHeader;
    this.userRecyclerView = userRecyclerView;
    this.userSave = userSave;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the root is added by addView only
    // after inflation. In that case parent must be non-null.
    View root = inflater.inflate(R.layout.activity_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, if user_header is found but user_recycler_view is not, the break leaves id set
    // to user_recycler_view and user_save is never looked up.
    missingId: {
      id = R.id.user_header;
      CommonHeaderView userHeader = ViewBindings.findChildViewById(rootView, id);
      if (userHeader == null) {
        break missingId;
      }

      id = R.id.user_recycler_view;
      RecyclerView userRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (userRecyclerView == null) {
        break missingId;
      }

      id = R.id.user_save;
      TextView userSave = ViewBindings.findChildViewById(rootView, id);
      if (userSave == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root element is not a
      // RelativeLayout.
      return new ActivityUserInfoBinding((RelativeLayout) rootView, userHeader, userRecyclerView,
          userSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
