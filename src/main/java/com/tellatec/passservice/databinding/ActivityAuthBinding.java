/*
 * Binds the activity_auth layout, whose root is a RelativeLayout, to five typed child views: two
 * ImageViews, two TextViews and an AppCompatImageView. Both inflate overloads end in bind, which
 * can also wrap a tree that was inflated elsewhere. bind checks each required id in a fixed order
 * and either returns a fully populated binding or throws.
 */
package com.tellatec.passservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellatec.passservice.R;

public final class ActivityAuthBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cmccOuathImageLogo;

  @NonNull
  public final TextView cmccOuathOtherWay;

  @NonNull
  public final AppCompatImageView ivWxLoginAuth;

  @NonNull
  public final ImageView loginSloganIv;

  @NonNull
  public final TextView tvLoginOtherMobile;

  private ActivityAuthBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cmccOuathImageLogo, @NonNull TextView cmccOuathOtherWay,
      @NonNull AppCompatImageView ivWxLoginAuth, @NonNull ImageView loginSloganIv,
      @NonNull TextView tvLoginOtherMobile) {
    this.rootView = rootView;
    this.cmccOuathImageLogo = cmccOuathImageLogo;
    this.cmccOuathOtherWay = cmccOuathOtherWay;
    this.ivWxLoginAuth = ivWxLoginAuth;
    this.loginSloganIv = loginSloganIv;
    this.tvLoginOtherMobile = tvLoginOtherMobile;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only supplies layout params. When attachToParent is true the view is added
    // explicitly, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before looking it up, so breaking out of this block leaves id at the
    // first view not found. For example, if cmcc_ouath_other_way is missing, the lookups stop
    // there and the last three ids are never checked.
    missingId: {
      id = R.id.cmcc_ouath_image_logo;
      ImageView cmccOuathImageLogo = ViewBindings.findChildViewById(rootView, id);
      if (cmccOuathImageLogo == null) {
        break missingId;
      }

      id = R.id.cmcc_ouath_other_way;
      TextView cmccOuathOtherWay = ViewBindings.findChildViewById(rootView, id);
      if (cmccOuathOtherWay == null) {
        break missingId;
      }

      id = R.id.iv_wx_login_auth;
      AppCompatImageView ivWxLoginAuth = ViewBindings.findChildViewById(rootView, id);
      if (ivWxLoginAuth == null) {
        break missingId;
      }

      id = R.id.login_slogan_iv;
      ImageView loginSloganIv = ViewBindings.findChildViewById(rootView, id);
      if (loginSloganIv == null) {
        break missingId;
      }

      id = R.id.tv_login_other_mobile;
      TextView tvLoginOtherMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginOtherMobile == null) {
        break missingId;
      }

      // The cast assumes the view passed to bind is a RelativeLayout. Any other root type fails
      // here with a ClassCastException.
      return new ActivityAuthBinding((RelativeLayout) rootView, cmccOuathImageLogo,
          cmccOuathOtherWay, ivWxLoginAuth, loginSloganIv, tvLoginOtherMobile);
    }
    // getResourceName turns the numeric id into its resource name, so the exception message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
