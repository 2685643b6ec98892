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

/** Immutable binding object for {@code widget_todo.xml}. */
@SuppressWarnings("MustBePublic")
public final class WidgetTodoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView todayTitle;

  @NonNull
  public final LinearLayout todoList;

  @NonNull
  public final ImageView widgetIcon;

  @NonNull
  public final LinearLayout widgetRoot;

  private WidgetTodoBinding(@NonNull LinearLayout rootView, @NonNull TextView todayTitle,
      @NonNull LinearLayout todoList, @NonNull ImageView widgetIcon,
      @NonNull LinearLayout widgetRoot) {
    this.rootView = rootView;
    this.todayTitle = todayTitle;
    this.todoList = todoList;
    this.widgetIcon = widgetIcon;
    this.widgetRoot = widgetRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetTodoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetTodoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so this method always gets the layout root back; any
    // attaching happens explicitly afterwards.
    View root = inflater.inflate(R.layout.widget_todo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetTodoBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.today_title;
      TextView todayTitle = ViewBindings.findChildViewById(rootView, id);
      if (todayTitle == null) {
        break missingId;
      }

      id = R.id.todo_list;
      LinearLayout todoList = ViewBindings.findChildViewById(rootView, id);
      if (todoList == null) {
        break missingId;
      }

      id = R.id.widget_icon;
      ImageView widgetIcon = ViewBindings.findChildViewById(rootView, id);
      if (widgetIcon == null) {
        break missingId;
      }

      LinearLayout widgetRoot = (LinearLayout) rootView;

      return new WidgetTodoBinding((LinearLayout) rootView, todayTitle, todoList, widgetIcon,
          widgetRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
