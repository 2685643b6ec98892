/*
 * Binds the views of the today_study_widget layout to typed fields. inflate loads the layout
 * without attaching it, optionally adds the result to a parent, and hands the root to bind. bind
 * looks up five child views by id and builds the binding; because bind also works on an
 * already-inflated view, both paths share the same lookups and the same failure when a view is
 * missing. The private root and the public widgetRoot hold the same LinearLayout instance.
 */
package com.example.mylibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mylibrary.R;

/** Immutable binding object for {@code today_study_widget.xml}. */
@SuppressWarnings("MustBePublic")
public final class TodayStudyWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCake;

  @NonNull
  public final TextView tvHourNum;

  @NonNull
  public final TextView tvHourUnit;

  @NonNull
  public final TextView tvPrefix;

  @NonNull
  public final TextView tvSm;

  @NonNull
  public final LinearLayout widgetRoot;

  /**
   * Private, so instances come only from bind, after every required view has been found non-null.
   */
  private TodayStudyWidgetBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCake,
      @NonNull TextView tvHourNum, @NonNull TextView tvHourUnit, @NonNull TextView tvPrefix,
      @NonNull TextView tvSm, @NonNull LinearLayout widgetRoot) {
    this.rootView = rootView;
    this.ivCake = ivCake;
    this.tvHourNum = tvHourNum;
    this.tvHourUnit = tvHourUnit;
    this.tvPrefix = tvPrefix;
    this.tvSm = tvSm;
    this.widgetRoot = widgetRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TodayStudyWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout params declared on the XML root are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodayStudyWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root rather than the parent, while a
    // given parent still supplies layout params. Attaching is then done by addView, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.today_study_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodayStudyWidgetBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_cake;
      ImageView ivCake = ViewBindings.findChildViewById(rootView, id);
      if (ivCake == null) {
        break missingId;
      }

      id = R.id.tv_hour_num;
      TextView tvHourNum = ViewBindings.findChildViewById(rootView, id);
      if (tvHourNum == null) {
        break missingId;
      }

      id = R.id.tv_hour_unit;
      TextView tvHourUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvHourUnit == null) {
        break missingId;
      }

      id = R.id.tv_prefix;
      TextView tvPrefix = ViewBindings.findChildViewById(rootView, id);
      if (tvPrefix == null) {
        break missingId;
      }

      id = R.id.tv_sm;
      TextView tvSm = ViewBindings.findChildViewById(rootView, id);
      if (tvSm == null) {
        break missingId;
      }

      // widgetRoot is not a child lookup but the root itself. This cast, like the one below,
      // throws ClassCastException if the root is not a LinearLayout.
      LinearLayout widgetRoot = (LinearLayout) rootView;

      return new TodayStudyWidgetBinding((LinearLayout) rootView, ivCake, tvHourNum, tvHourUnit,
          tvPrefix, tvSm, widgetRoot);
    }
    // Reached only through a break, when id holds the first id in lookup order that was not found.
    // For example, if iv_cake is found but tv_hour_num is not, the message names tv_hour_num.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
