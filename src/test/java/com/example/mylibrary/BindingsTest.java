package com.example.mylibrary;

import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;

import com.example.mylibrary.databinding.TodayStudyWidgetBinding;
import com.example.mylibrary.databinding.TodayStudyWidgetNotvipBinding;
import com.example.mylibrary.databinding.TodoItemBinding;
import com.example.mylibrary.databinding.WidgetFocusTimeBinding;
import com.example.mylibrary.databinding.WidgetTodoBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each binding inflates its own layout; a bound view missing from a layout throws. */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    @Test
    public void everyLayoutHoldsEveryBoundView() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        TodayStudyWidgetBinding today = TodayStudyWidgetBinding.inflate(inflater);
        assertSame(today.getRoot(), today.widgetRoot);
        TodayStudyWidgetNotvipBinding.inflate(inflater);
        WidgetTodoBinding todo = WidgetTodoBinding.inflate(inflater);
        TodoItemBinding.inflate(inflater, todo.todoList, true);
        assertSame(todo.todoList, todo.todoList.getChildAt(0).getParent());
        WidgetFocusTimeBinding focus = WidgetFocusTimeBinding.inflate(inflater);
        assertSame(focus.day42, focus.textDay42.getParent());
        // There is one container between a day cell and calendarGrid, so two getParent steps are
        // needed.
        assertSame(focus.calendarGrid, focus.day1.getParent().getParent());
    }
}
