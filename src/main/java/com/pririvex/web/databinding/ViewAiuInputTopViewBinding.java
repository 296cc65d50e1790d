/*
 * Binds the view_aiu_input_top_view layout: inflate loads it unattached and passes the root to
 * bind, which looks up four required descendants by id in order and stores them with the root.
 * topLl is a descendant found by id, separate from the root.
 */
package com.pririvex.web.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.web.R;

public final class ViewAiuInputTopViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout topLl;

  @NonNull
  public final ImageView topViewCommitIv;

  @NonNull
  public final EditText topViewEt;

  @NonNull
  public final TextView topViewWordNumber;

  private ViewAiuInputTopViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout topLl, @NonNull ImageView topViewCommitIv,
      @NonNull EditText topViewEt, @NonNull TextView topViewWordNumber) {
    this.rootView = rootView;
    this.topLl = topLl;
    this.topViewCommitIv = topViewCommitIv;
    this.topViewEt = topViewEt;
    this.topViewWordNumber = topViewWordNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAiuInputTopViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAiuInputTopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root rather than the parent; with
    // attachToParent true a null parent makes addView throw.
    View root = inflater.inflate(R.layout.view_aiu_input_top_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAiuInputTopViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order top_ll, top_view_commit_iv, top_view_et, top_view_word_number. id
    // is updated before each, so a break leaves it on the first view that was not found, and only
    // that one is reported.
    missingId: {
      id = R.id.top_ll;
      RelativeLayout topLl = ViewBindings.findChildViewById(rootView, id);
      if (topLl == null) {
        break missingId;
      }

      id = R.id.top_view_commit_iv;
      ImageView topViewCommitIv = ViewBindings.findChildViewById(rootView, id);
      if (topViewCommitIv == null) {
        break missingId;
      }

      id = R.id.top_view_et;
      EditText topViewEt = ViewBindings.findChildViewById(rootView, id);
      if (topViewEt == null) {
        break missingId;
      }

      id = R.id.top_view_word_number;
      TextView topViewWordNumber = ViewBindings.findChildViewById(rootView, id);
      if (topViewWordNumber == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a root that is not a
      // RelativeLayout throws ClassCastException here rather than the missing-view exception.
      return new ViewAiuInputTopViewBinding((RelativeLayout) rootView, topLl, topViewCommitIv,
          topViewEt, topViewWordNumber);
    }
    // getResourceName turns the int id into its full resource name for the message, for example a
    // name ending in id/top_view_et when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
