/*
 * Binds the activity_bind_phone_number layout, a ConstraintLayout root, to seventeen typed child
 * views. Among them are two AppCompatEditText fields, a check box, a CommonHeaderView and two
 * plain Views. The inflate overloads build the view tree from the layout and pass it to bind,
 * which resolves every id in declaration order and stops at the first one it cannot find. The
 * resulting binding holds final references, so it stays tied to the one view tree it was created
 * from, and callers read widgets straight from its public fields.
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

public final class ActivityBindPhoneNumberBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind obtains it by casting the view it was given.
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
  public final LinearLayout llAgree;

  /**
   * CommonHeaderView comes from component.ui, a project view class rather than a platform widget.
   */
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
  public final AppCompatTextView tvNumType;

  @NonNull
  public final AppCompatTextView tvVoiceCode;

  @NonNull
  public final AppCompatTextView tvVoiceCodeLeft;

  /**
   * vLineOne and vLineTwo are typed as plain View, so only View members are available on them
   * without a cast.
   */
  @NonNull
  public final View vLineOne;

  @NonNull
  public final View vLineTwo;

  private ActivityBindPhoneNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText etIdentify, @NonNull AppCompatEditText etNumInput,
      @NonNull AppCompatImageView ivArrow, @NonNull AppCompatImageView ivDeleteNum,
      @NonNull AppCompatImageView ivEye, @NonNull LinearLayout llAgree,
      @NonNull CommonHeaderView loginUserHeader, @NonNull AppCompatCheckBox passCheckBox,
      @NonNull AppCompatTextView tvAgree, @NonNull AppCompatTextView tvAgreement,
      @NonNull AppCompatTextView tvIdentifyGet, @NonNull TextView tvLoginCommon,
      @NonNull AppCompatTextView tvNumType, @NonNull AppCompatTextView tvVoiceCode,
      @NonNull AppCompatTextView tvVoiceCodeLeft, @NonNull View vLineOne,
      @NonNull View vLineTwo) {
    this.rootView = rootView;
    this.etIdentify = etIdentify;
    this.etNumInput = etNumInput;
    this.ivArrow = ivArrow;
    this.ivDeleteNum = ivDeleteNum;
    this.ivEye = ivEye;
    this.llAgree = llAgree;
    this.loginUserHeader = loginUserHeader;
    this.passCheckBox = passCheckBox;
    this.tvAgree = tvAgree;
    this.tvAgreement = tvAgreement;
    this.tvIdentifyGet = tvIdentifyGet;
    this.tvLoginCommon = tvLoginCommon;
    this.tvNumType = tvNumType;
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
  public static ActivityBindPhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and nothing is attached,
    // so the caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false in the inflater call, and the parent only supplies layout
    // params. Attaching happens through addView below, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_bind_phone_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindPhoneNumberBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned just before each lookup, so a break leaves id naming the view that was not
    // found. For example, with et_identify and et_num_input present but iv_arrow absent, the third
    // lookup breaks and the message names iv_arrow, while the fourteen remaining ids go unchecked.
    missingId: {
      id = R.id.et_identify;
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

      id = R.id.ll_agree;
      // The lookup result is cast to the declared local type, so a view with the right id but an
      // incompatible class fails with ClassCastException at this assignment.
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

      id = R.id.tv_num_type;
      AppCompatTextView tvNumType = ViewBindings.findChildViewById(rootView, id);
      if (tvNumType == null) {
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

      // Reached only when all seventeen lookups returned non-null. The ConstraintLayout cast fails
      // with ClassCastException if bind is handed a view of another type.
      return new ActivityBindPhoneNumberBinding((ConstraintLayout) rootView, etIdentify, etNumInput,
          ivArrow, ivDeleteNum, ivEye, llAgree, loginUserHeader, passCheckBox, tvAgree, tvAgreement,
          tvIdentifyGet, tvLoginCommon, tvNumType, tvVoiceCode, tvVoiceCodeLeft, vLineOne,
          vLineTwo);
    }
    // getResourceName maps the failing id back to its resource name for the message, which is
    // thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
