/*
 * Binds the dialog_consent_agreement layout, rooted in a ConstraintLayout, and exposes three
 * TextViews: tvAllPrivacy, tvResume and tvTitle. inflate builds the tree and defers to bind. bind
 * resolves tv_all_privacy, tv_resume and tv_title in that order and constructs the instance only
 * when all three exist.
 */
package com.tellatec.passservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellatec.passservice.R;

public final class DialogConsentAgreementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvAllPrivacy;

  @NonNull
  public final TextView tvResume;

  @NonNull
  public final TextView tvTitle;

  private DialogConsentAgreementBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvAllPrivacy, @NonNull TextView tvResume, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvAllPrivacy = tvAllPrivacy;
    this.tvResume = tvResume;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConsentAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConsentAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached and added to the parent only when attachToParent is true, so
    // inflate and bind share one lookup path.
    View root = inflater.inflate(R.layout.dialog_consent_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConsentAgreementBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If only tv_title is absent, the first two lookups succeed and the break leaves id at
    // tv_title, which the message then names.
    missingId: {
      id = R.id.tv_all_privacy;
      TextView tvAllPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvAllPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_resume;
      TextView tvResume = ViewBindings.findChildViewById(rootView, id);
      if (tvResume == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout.
      return new DialogConsentAgreementBinding((ConstraintLayout) rootView, tvAllPrivacy, tvResume,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
