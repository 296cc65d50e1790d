/*
 * Gives typed references to twenty views of the activity_login layout, so callers can reach them
 * without repeated lookups. A caller either inflates the layout through one of the two inflate
 * methods or passes an already inflated tree to bind. Both paths end in bind, which looks up every
 * one of the twenty ids and only then calls the private constructor. The instance cannot change
 * after construction, and getRoot returns the ConstraintLayout to display. If any id is absent,
 * bind throws instead of returning a partly filled object.
 */
package com.tellatec.passservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellatec.passservice.R;

import component.ui.CommonHeaderView;

/**
 * Each public field is final and non-null once construction finishes, because bind reaches the
 * constructor only after all twenty lookups succeed.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText etIdentify;

  @NonNull
  public final AppCompatEditText etNumInput;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatImageView ivDeleteNum;

  @NonNull
  public final AppCompatImageView ivEye;

  @NonNull
  public final AppCompatImageView ivWxLogin;

  @NonNull
  public final LinearLayout llAgree;

  @NonNull
  public final CommonHeaderView loginUserHeader;

  @NonNull
  public final AppCompatCheckBox passCheckBox;

  @NonNull
  public final AppCompatTextView tvAgree;

  @NonNull
  public final AppCompatTextView tvAgreement;

  @NonNull
  public final AppCompatTextView tvIdentifyGet;

  @NonNull
  public final TextView tvLoginCommon;

  @NonNull
  public final AppCompatTextView tvLoginTitle;

  @NonNull
  public final AppCompatTextView tvNumType;

  @NonNull
  public final AppCompatTextView tvTip;

  @NonNull
  public final AppCompatTextView tvVoiceCode;

  @NonNull
  public final AppCompatTextView tvVoiceCodeLeft;

  @NonNull
  public final View vLineOne;

  @NonNull
  public final View vLineTwo;

  /**
   * Private, so instances come only from bind, which guarantees each argument was found; the
   * constructor just stores the references.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText etIdentify, @NonNull AppCompatEditText etNumInput,
      @NonNull AppCompatImageView ivArrow, @NonNull AppCompatImageView ivDeleteNum,
      @NonNull AppCompatImageView ivEye, @NonNull AppCompatImageView ivWxLogin,
      @NonNull LinearLayout llAgree, @NonNull CommonHeaderView loginUserHeader,
      @NonNull AppCompatCheckBox passCheckBox, @NonNull AppCompatTextView tvAgree,
      @NonNull AppCompatTextView tvAgreement, @NonNull AppCompatTextView tvIdentifyGet,
      @NonNull TextView tvLoginCommon, @NonNull AppCompatTextView tvLoginTitle,
      @NonNull AppCompatTextView tvNumType, @NonNull AppCompatTextView tvTip,
      @NonNull AppCompatTextView tvVoiceCode, @NonNull AppCompatTextView tvVoiceCodeLeft,
      @NonNull View vLineOne, @NonNull View vLineTwo) {
    this.rootView = rootView;
    this.etIdentify = etIdentify;
    this.etNumInput = etNumInput;
    this.ivArrow = ivArrow;
    this.ivDeleteNum = ivDeleteNum;
    this.ivEye = ivEye;
    this.ivWxLogin = ivWxLogin;
    this.llAgree = llAgree;
    this.loginUserHeader = loginUserHeader;
    this.passCheckBox = passCheckBox;
    this.tvAgree = tvAgree;
    this.tvAgreement = tvAgreement;
    this.tvIdentifyGet = tvIdentifyGet;
    this.tvLoginCommon = tvLoginCommon;
    this.tvLoginTitle = tvLoginTitle;
    this.tvNumType = tvNumType;
    this.tvTip = tvTip;
    this.tvVoiceCode = tvVoiceCode;
    this.tvVoiceCodeLeft = tvVoiceCodeLeft;
    this.vLineOne = vLineOne;
    this.vLineTwo = vLineTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout parameters for the root.
    // Attaching is done by hand below, so the inflate path and the bind path stay the same.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code below, with id
    // still holding the id that failed. The checks run in declaration order, so if both
    // et_identify and iv_eye are absent, the exception names et_identify.
    missingId: {
      id = R.id.et_identify;
      // findChildViewById searches the views below rootView, so the root itself is never matched
      // by one of these ids.
      AppCompatEditText etIdentify = ViewBindings.findChildViewById(rootView, id);
      if (etIdentify == null) {
        break missingId;
      }

      id = R.id.et_num_input;
      AppCompatEditText etNumInput = ViewBindings.findChildViewById(rootView, id);
      if (etNumInput == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_delete_num;
      AppCompatImageView ivDeleteNum = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteNum == null) {
        break missingId;
      }

      id = R.id.iv_eye;
      AppCompatImageView ivEye = ViewBindings.findChildViewById(rootView, id);
      if (ivEye == null) {
        break missingId;
      }

      id = R.id.iv_wx_login;
      AppCompatImageView ivWxLogin = ViewBindings.findChildViewById(rootView, id);
      if (ivWxLogin == null) {
        break missingId;
      }

      id = R.id.ll_agree;
      LinearLayout llAgree = ViewBindings.findChildViewById(rootView, id);
      if (llAgree == null) {
        break missingId;
      }

      id = R.id.login_user_header;
      CommonHeaderView loginUserHeader = ViewBindings.findChildViewById(rootView, id);
      if (loginUserHeader == null) {
        break missingId;
      }

      id = R.id.passCheckBox;
      AppCompatCheckBox passCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (passCheckBox == null) {
        break missingId;
      }

      id = R.id.tv_agree;
      AppCompatTextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      AppCompatTextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_identify_get;
      AppCompatTextView tvIdentifyGet = ViewBindings.findChildViewById(rootView, id);
      if (tvIdentifyGet == null) {
        break missingId;
      }

      id = R.id.tv_login_common;
      TextView tvLoginCommon = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginCommon == null) {
        break missingId;
      }

      id = R.id.tv_login_title;
      AppCompatTextView tvLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginTitle == null) {
        break missingId;
      }

      id = R.id.tv_num_type;
      AppCompatTextView tvNumType = ViewBindings.findChildViewById(rootView, id);
      if (tvNumType == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      AppCompatTextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_voice_code;
      AppCompatTextView tvVoiceCode = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceCode == null) {
        break missingId;
      }

      id = R.id.tv_voice_code_left;
      AppCompatTextView tvVoiceCodeLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceCodeLeft == null) {
        break missingId;
      }

      id = R.id.v_line_one;
      View vLineOne = ViewBindings.findChildViewById(rootView, id);
      if (vLineOne == null) {
        break missingId;
      }

      id = R.id.v_line_two;
      View vLineTwo = ViewBindings.findChildViewById(rootView, id);
      if (vLineTwo == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new ActivityLoginBinding((ConstraintLayout) rootView, etIdentify, etNumInput, ivArrow,
          ivDeleteNum, ivEye, ivWxLogin, llAgree, loginUserHeader, passCheckBox, tvAgree,
          tvAgreement, tvIdentifyGet, tvLoginCommon, tvLoginTitle, tvNumType, tvTip, tvVoiceCode,
          tvVoiceCodeLeft, vLineOne, vLineTwo);
    }
    // getResourceName turns the numeric id into its full resource name, so the message says which
    // view is absent. This line is reached only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
