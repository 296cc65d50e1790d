/*
 * Inflates or wraps the privacy dialog layout and exposes its LinearLayout root and two TextViews
 * as final fields. Both inflate overloads end in bind, which looks up each child by id in a fixed
 * order and either builds the holder or throws, naming the first id it could not find.
 */
package com.tellatec.passservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellatec.passservice.R;

public final class DialogPassPrivacyProtocolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView privacyTvConfirm;

  @NonNull
  public final TextView tvCprobePrivacy;

  /**
   * Private, so bind is the only way to get an instance, and bind passes only views it has already
   * found.
   */
  private DialogPassPrivacyProtocolBinding(@NonNull LinearLayout rootView,
      @NonNull TextView privacyTvConfirm, @NonNull TextView tvCprobePrivacy) {
    this.rootView = rootView;
    this.privacyTvConfirm = privacyTvConfirm;
    this.tvCprobePrivacy = tvCprobePrivacy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPassPrivacyProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPassPrivacyProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout params from the
    // parent while still returning the layout's own root rather than parent. Attaching is then
    // done by hand below.
    View root = inflater.inflate(R.layout.dialog_pass_privacy_protocol, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPassPrivacyProtocolBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.privacy_tv_confirm;
      TextView privacyTvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (privacyTvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_cprobe_privacy;
      TextView tvCprobePrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvCprobePrivacy == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // ClassCastException.
      return new DialogPassPrivacyProtocolBinding((LinearLayout) rootView, privacyTvConfirm,
          tvCprobePrivacy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
