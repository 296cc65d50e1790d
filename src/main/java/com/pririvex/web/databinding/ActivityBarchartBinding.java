/*
 * Binds the activity_barchart layout to typed references: inflate loads the layout and hands its
 * root to bind, which looks up three required descendants by id and stores them with the root in
 * final fields. A missing view stops bind with an exception naming that id, so callers get a fully
 * populated binding or none.
 */
package com.pririvex.web.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.web.R;
import com.pririvex.web.ui.RankPageView;

public final class ActivityBarchartBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView barCharBack;

  @NonNull
  public final FrameLayout rankPageRoot;

  @NonNull
  public final RankPageView rankPageView;

  private ActivityBarchartBinding(@NonNull FrameLayout rootView, @NonNull ImageView barCharBack,
      @NonNull FrameLayout rankPageRoot, @NonNull RankPageView rankPageView) {
    this.rootView = rootView;
    this.barCharBack = barCharBack;
    this.rankPageRoot = rankPageRoot;
    this.rankPageView = rankPageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBarchartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBarchartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes inflate return the layout's own root rather than
    // the parent, which is what bind needs; attaching is then done by hand. With attachToParent
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_barchart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBarchartBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id to id before searching, so when a break leaves the block, id holds
    // exactly the first view that was not found.
    missingId: {
      id = R.id.bar_char_back;
      ImageView barCharBack = ViewBindings.findChildViewById(rootView, id);
      if (barCharBack == null) {
        break missingId;
      }

      id = R.id.rank_page_root;
      FrameLayout rankPageRoot = ViewBindings.findChildViewById(rootView, id);
      if (rankPageRoot == null) {
        break missingId;
      }

      id = R.id.rank_page_view;
      RankPageView rankPageView = ViewBindings.findChildViewById(rootView, id);
      if (rankPageView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all lookups succeed, so a root of another type
      // fails here with ClassCastException.
      return new ActivityBarchartBinding((FrameLayout) rootView, barCharBack, rankPageRoot,
          rankPageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
