/*
 * Binds the layout_web layout to typed fields: inflate loads the layout and passes its root to
 * bind, which checks seven required descendants by id in a fixed order and stores them, plus the
 * root, in final fields. The root is stored twice, as rootView and as container. Any absent view
 * aborts bind with an exception naming its id, so a returned binding has every field set.
 */
package com.pririvex.web.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.web.R;
import com.pririvex.web.hybrid.view.InputSuspensionView;
import com.pririvex.web.hybrid.view.NonScrollScrollView;

import component.ui.CommonHeaderView;
import component.ui.swiperefresh.SwipeRefreshContainer;

public final class LayoutWebBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final CommonHeaderView chvHeader;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final NonScrollScrollView mainScrollView;

  @NonNull
  public final SwipeRefreshContainer refreshContainer;

  @NonNull
  public final Button startBtn;

  @NonNull
  public final InputSuspensionView viewInputSuspension;

  @NonNull
  public final ImageView webLandBack;

  private LayoutWebBinding(@NonNull RelativeLayout rootView, @NonNull Button cancelBtn,
      @NonNull CommonHeaderView chvHeader, @NonNull RelativeLayout container,
      @NonNull NonScrollScrollView mainScrollView, @NonNull SwipeRefreshContainer refreshContainer,
      @NonNull Button startBtn, @NonNull InputSuspensionView viewInputSuspension,
      @NonNull ImageView webLandBack) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.chvHeader = chvHeader;
    this.container = container;
    this.mainScrollView = mainScrollView;
    this.refreshContainer = refreshContainer;
    this.startBtn = startBtn;
    this.viewInputSuspension = viewInputSuspension;
    this.webLandBack = webLandBack;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the inflated root instead of the parent, which bind
    // relies on; attaching manually afterwards gives the same tree. A true attachToParent with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWebBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path; id is assigned
    // before each lookup so it still holds the failing id after the break.
    missingId: {
      id = R.id.cancel_btn;
      Button cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.chv_header;
      CommonHeaderView chvHeader = ViewBindings.findChildViewById(rootView, id);
      if (chvHeader == null) {
        break missingId;
      }

      // The container field is the root itself, not a looked-up child, so it needs no null check
      // and leaves id unchanged. A root that is not a RelativeLayout fails here with
      // ClassCastException before the remaining lookups run.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.main_scroll_view;
      NonScrollScrollView mainScrollView = ViewBindings.findChildViewById(rootView, id);
      if (mainScrollView == null) {
        break missingId;
      }

      id = R.id.refresh_container;
      SwipeRefreshContainer refreshContainer = ViewBindings.findChildViewById(rootView, id);
      if (refreshContainer == null) {
        break missingId;
      }

      id = R.id.start_btn;
      Button startBtn = ViewBindings.findChildViewById(rootView, id);
      if (startBtn == null) {
        break missingId;
      }

      id = R.id.view_input_suspension;
      InputSuspensionView viewInputSuspension = ViewBindings.findChildViewById(rootView, id);
      if (viewInputSuspension == null) {
        break missingId;
      }

      id = R.id.web_land_back;
      ImageView webLandBack = ViewBindings.findChildViewById(rootView, id);
      if (webLandBack == null) {
        break missingId;
      }

      return new LayoutWebBinding((RelativeLayout) rootView, cancelBtn, chvHeader, container,
          mainScrollView, refreshContainer, startBtn, viewInputSuspension, webLandBack);
    }
    // getResourceName turns the numeric id into its resource name for the message, for example a
    // name ending in id/start_btn when that button was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
