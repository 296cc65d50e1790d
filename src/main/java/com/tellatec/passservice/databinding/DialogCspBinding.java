/*
 * Wraps the dialog_csp layout, whose root element is itself a CSPWebView, so the binding holds
 * that view twice: once as the root and once as the webView field. No child ids are looked up;
 * bind only checks for null and casts.
 */
package com.tellatec.passservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tellatec.passservice.R;
import com.tellatec.passservice.login.ui.view.CSPWebView;

public final class DialogCspBinding implements ViewBinding {
  @NonNull
  private final CSPWebView rootView;

  @NonNull
  public final CSPWebView webView;

  private DialogCspBinding(@NonNull CSPWebView rootView, @NonNull CSPWebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public CSPWebView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCspBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCspBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_csp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCspBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // webView and rootView end up as the same object, so a change made through either field
    // affects the one web view.
    CSPWebView webView = (CSPWebView) rootView;

    return new DialogCspBinding((CSPWebView) rootView, webView);
  }
}
