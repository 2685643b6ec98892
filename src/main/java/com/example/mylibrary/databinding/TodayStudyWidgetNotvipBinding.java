/*
 * Binds the today_study_widget_notvip layout, which needs only one child view, the TextView
 * tv_text. inflate loads the layout detached, optionally adds it to a parent, and passes the root
 * to bind; bind can also be called directly on an existing view. getRoot and widgetRoot return the
 * same LinearLayout.
 */
package com.example.mylibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mylibrary.R;

/** Immutable binding object for {@code today_study_widget_notvip.xml}. */
@SuppressWarnings("MustBePublic")
public final class TodayStudyWidgetNotvipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final LinearLayout widgetRoot;

  private TodayStudyWidgetNotvipBinding(@NonNull LinearLayout rootView, @NonNull TextView tvText,
      @NonNull LinearLayout widgetRoot) {
    this.rootView = rootView;
    this.tvText = tvText;
    this.widgetRoot = widgetRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TodayStudyWidgetNotvipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodayStudyWidgetNotvipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the layout root as the return value, and attaching is done by
    // addView. So attachToParent true with a null parent fails there instead of inside the
    // inflater.
    View root = inflater.inflate(R.layout.today_study_widget_notvip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodayStudyWidgetNotvipBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // widgetRoot is not looked up: it is the root cast to LinearLayout, so a root of any other
      // type throws ClassCastException here.
      LinearLayout widgetRoot = (LinearLayout) rootView;

      return new TodayStudyWidgetNotvipBinding((LinearLayout) rootView, tvText, widgetRoot);
    }
    // Only reached when tv_text is absent. getResourceName turns the numeric id into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
