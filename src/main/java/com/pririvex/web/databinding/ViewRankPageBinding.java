/*
 * Binds the view_rank_page layout to typed references. The inflate methods create the view tree
 * and hand its root to bind, which looks up each required child by id and passes them all to the
 * private constructor. Lookups run in a fixed order, and the first id not found stops the search
 * and raises a NullPointerException that names the resource. Every binding therefore holds all
 * fifteen child views, and its root must be a FrameLayout.
 */
package com.pririvex.web.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.web.R;
import com.pririvex.web.ui.DrawableCheckBox;
import com.pririvex.web.ui.DrawableTextView;
import com.pririvex.web.ui.EnableHorizontalScrollView;
import com.pririvex.web.ui.RankChartView;

/**
 * Each instance belongs to one inflated hierarchy; its fields are assigned once in the constructor
 * and are never null afterwards.
 */
public final class ViewRankPageBinding implements ViewBinding {
  /**
   * Top-level view of the layout, the same View object that was passed to bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DrawableCheckBox barCharCb1;

  @NonNull
  public final DrawableCheckBox barCharCb2;

  @NonNull
  public final DrawableTextView barCharGenderTv;

  @NonNull
  public final DrawableTextView barCharGradeTv;

  @NonNull
  public final LinearLayout barCharLeftTopTextLl;

  @NonNull
  public final DrawableTextView barCharRegionTv;

  @NonNull
  public final EnableHorizontalScrollView barCharSv;

  @NonNull
  public final TextView barCharTopTv1;

  @NonNull
  public final TextView barCharTopTv2;

  @NonNull
  public final TextView barCharTopTv3;

  @NonNull
  public final TextView barCharTopTv4;

  @NonNull
  public final TextView barCharTopTv5;

  @NonNull
  public final TextView barCharTopTv6;

  @NonNull
  public final RankChartView barCharView;

  @NonNull
  public final LinearLayout topContentRoot;

  /**
   * Private, so bind is the only way to get an instance, and it calls this only after every lookup
   * has succeeded.
   */
  private ViewRankPageBinding(@NonNull FrameLayout rootView, @NonNull DrawableCheckBox barCharCb1,
      @NonNull DrawableCheckBox barCharCb2, @NonNull DrawableTextView barCharGenderTv,
      @NonNull DrawableTextView barCharGradeTv, @NonNull LinearLayout barCharLeftTopTextLl,
      @NonNull DrawableTextView barCharRegionTv, @NonNull EnableHorizontalScrollView barCharSv,
      @NonNull TextView barCharTopTv1, @NonNull TextView barCharTopTv2,
      @NonNull TextView barCharTopTv3, @NonNull TextView barCharTopTv4,
      @NonNull TextView barCharTopTv5, @NonNull TextView barCharTopTv6,
      @NonNull RankChartView barCharView, @NonNull LinearLayout topContentRoot) {
    this.rootView = rootView;
    this.barCharCb1 = barCharCb1;
    this.barCharCb2 = barCharCb2;
    this.barCharGenderTv = barCharGenderTv;
    this.barCharGradeTv = barCharGradeTv;
    this.barCharLeftTopTextLl = barCharLeftTopTextLl;
    this.barCharRegionTv = barCharRegionTv;
    this.barCharSv = barCharSv;
    this.barCharTopTv1 = barCharTopTv1;
    this.barCharTopTv2 = barCharTopTv2;
    this.barCharTopTv3 = barCharTopTv3;
    this.barCharTopTv4 = barCharTopTv4;
    this.barCharTopTv5 = barCharTopTv5;
    this.barCharTopTv6 = barCharTopTv6;
    this.barCharView = barCharView;
    this.topContentRoot = topContentRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the root as a FrameLayout, so callers can add it to a parent or set it as content
    // without casting.
    return rootView;
  }

  @NonNull
  public static ViewRankPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the view is not attached anywhere and the caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRankPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, because inflate would otherwise return the parent
    // instead of the layout root; attaching is done by hand below.
    View root = inflater.inflate(R.layout.view_rank_page, parent, false);
    // With attachToParent true, parent must be non-null or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRankPageBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it identifies which view was missing.
    int id;
    // Any failed lookup breaks out of this block to the throw below; the return inside is reached
    // only when all fifteen views are found.
    missingId: {
      id = R.id.bar_char_cb1;
      // findChildViewById searches the descendants of rootView, and assigning its result to a
      // typed local casts it, so a view of the wrong class fails with ClassCastException.
      DrawableCheckBox barCharCb1 = ViewBindings.findChildViewById(rootView, id);
      if (barCharCb1 == null) {
        break missingId;
      }

      id = R.id.bar_char_cb2;
      DrawableCheckBox barCharCb2 = ViewBindings.findChildViewById(rootView, id);
      if (barCharCb2 == null) {
        break missingId;
      }

      id = R.id.bar_char_gender_tv;
      DrawableTextView barCharGenderTv = ViewBindings.findChildViewById(rootView, id);
      if (barCharGenderTv == null) {
        break missingId;
      }

      id = R.id.bar_char_grade_tv;
      DrawableTextView barCharGradeTv = ViewBindings.findChildViewById(rootView, id);
      if (barCharGradeTv == null) {
        break missingId;
      }

      id = R.id.bar_char_leftTopText_ll;
      LinearLayout barCharLeftTopTextLl = ViewBindings.findChildViewById(rootView, id);
      if (barCharLeftTopTextLl == null) {
        break missingId;
      }

      id = R.id.bar_char_region_tv;
      DrawableTextView barCharRegionTv = ViewBindings.findChildViewById(rootView, id);
      if (barCharRegionTv == null) {
        break missingId;
      }

      id = R.id.bar_char_sv;
      EnableHorizontalScrollView barCharSv = ViewBindings.findChildViewById(rootView, id);
      if (barCharSv == null) {
        break missingId;
      }

      // The six top text views are checked from 1 to 6, so if several are absent the
      // lowest-numbered one is reported.
      id = R.id.bar_char_top_tv1;
      TextView barCharTopTv1 = ViewBindings.findChildViewById(rootView, id);
      if (barCharTopTv1 == null) {
        break missingId;
      }

      id = R.id.bar_char_top_tv2;
      TextView barCharTopTv2 = ViewBindings.findChildViewById(rootView, id);
      if (barCharTopTv2 == null) {
        break missingId;
      }

      id = R.id.bar_char_top_tv3;
      TextView barCharTopTv3 = ViewBindings.findChildViewById(rootView, id);
      if (barCharTopTv3 == null) {
        break missingId;
      }

      id = R.id.bar_char_top_tv4;
      TextView barCharTopTv4 = ViewBindings.findChildViewById(rootView, id);
      if (barCharTopTv4 == null) {
        break missingId;
      }

      id = R.id.bar_char_top_tv5;
      TextView barCharTopTv5 = ViewBindings.findChildViewById(rootView, id);
      if (barCharTopTv5 == null) {
        break missingId;
      }

      id = R.id.bar_char_top_tv6;
      TextView barCharTopTv6 = ViewBindings.findChildViewById(rootView, id);
      if (barCharTopTv6 == null) {
        break missingId;
      }

      id = R.id.bar_char_view;
      RankChartView barCharView = ViewBindings.findChildViewById(rootView, id);
      if (barCharView == null) {
        break missingId;
      }

      id = R.id.top_content_root;
      LinearLayout topContentRoot = ViewBindings.findChildViewById(rootView, id);
      if (topContentRoot == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout, matching the type returned by
      // getRoot.
      return new ViewRankPageBinding((FrameLayout) rootView, barCharCb1, barCharCb2,
          barCharGenderTv, barCharGradeTv, barCharLeftTopTextLl, barCharRegionTv, barCharSv,
          barCharTopTv1, barCharTopTv2, barCharTopTv3, barCharTopTv4, barCharTopTv5, barCharTopTv6,
          barCharView, topContentRoot);
    }
    // Turns the numeric id into its full resource name, such as package:id/bar_char_view, so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
