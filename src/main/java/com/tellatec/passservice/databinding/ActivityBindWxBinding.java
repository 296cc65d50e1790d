/*
 * Binds the activity_bind_wx layout, a ConstraintLayout root, to seven typed child views: a
 * CommonHeaderView, three AppCompatImageViews, two AppCompatTextViews and a TextView. inflate
 * builds the tree and delegates to bind, which can also wrap a tree inflated elsewhere. bind
 * checks the ids in field order and returns a binding only if every one is found; otherwise it
 * throws, naming the first missing id.
 */
package com.tellatec.passservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellatec.passservice.R;

import component.ui.CommonHeaderView;

public final class ActivityBindWxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonHeaderView bindWxHeader;

  @NonNull
  public final AppCompatImageView iv1;

  @NonNull
  public final AppCompatImageView iv2;

  @NonNull
  public final AppCompatImageView iv3;

  @NonNull
  public final AppCompatTextView tv1;

  @NonNull
  public final AppCompatTextView tv2;

  @NonNull
  public final TextView tvLoginCommon;

  /**
   * Only bind calls this constructor, after all seven lookups succeed, so none of the public
   * fields is ever null.
   */
  private ActivityBindWxBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonHeaderView bindWxHeader, @NonNull AppCompatImageView iv1,
      @NonNull AppCompatImageView iv2, @NonNull AppCompatImageView iv3,
      @NonNull AppCompatTextView tv1, @NonNull AppCompatTextView tv2,
      @NonNull TextView tvLoginCommon) {
    this.rootView = rootView;
    this.bindWxHeader = bindWxHeader;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.iv3 = iv3;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvLoginCommon = tvLoginCommon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindWxBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved from any container, and the caller
    // must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindWxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view. Attaching is done by addView below
    // so that bind always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_bind_wx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindWxBinding bind(@NonNull View rootView) {
    int id;
    // The block is exited by break on the first null lookup, with id still set to that view's id.
    // For example, if iv2 is missing, bind_wx_header and iv1 have been found, iv3 onward are not
    // checked, and the message names iv2.
    missingId: {
      id = R.id.bind_wx_header;
      CommonHeaderView bindWxHeader = ViewBindings.findChildViewById(rootView, id);
      if (bindWxHeader == null) {
        break missingId;
      }

      id = R.id.iv1;
      AppCompatImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv2;
      AppCompatImageView iv2 = ViewBindings.findChildViewById(rootView, id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.iv3;
      AppCompatImageView iv3 = ViewBindings.findChildViewById(rootView, id);
      if (iv3 == null) {
        break missingId;
      }

      id = R.id.tv1;
      AppCompatTextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      AppCompatTextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_login_common;
      TextView tvLoginCommon = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginCommon == null) {
        break missingId;
      }

      return new ActivityBindWxBinding((ConstraintLayout) rootView, bindWxHeader, iv1, iv2, iv3, tv1,
          tv2, tvLoginCommon);
    }
    // Resolves the failing numeric id to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
