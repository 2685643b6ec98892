package com.example.mylibrary;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TodoWidget extends AppWidgetProvider {

    private static String TAG = "TodoWidget";
    private static final String PREFS_NAME = "TodoWidgetPrefs";
    private static final String KEY_TODO_PREFIX = "todo_";
    private static final String KEY_ICON_PREFIX = "icon_";
    private static final String KEY_STATUS_PREFIX = "status_";
    private static final String KEY_TODO_COUNT = "todo_count";
    private static final String KEY_TIME_PREFIX = "time_";

    // 最大显示条数
    private static final int MAX_DISPLAY_ITEMS = 100;

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        TodoWorker.enqueueUpdateWorker(context);
    }

    public static void updateWidgetUI(Context context, JSONObject json) throws JSONException {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName thisWidget = new ComponentName(context, TodoWidget.class);
        // One fetched JSON redraws every placed instance, and with none placed the loop does
        // nothing. An exception for one id stops the loop, so later ids keep their old content.
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
        // 更新所有小组件
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId, json);
        }
    }

    private static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId, JSONObject json) throws JSONException {
        try {
            // A missing or non-integer vip_end throws into the catch below before any view is
            // pushed, so the widget keeps its previous content and the worker retries.
            int vipEnd = json.getInt("vip_end");
            RemoteViews views;
            // At exactly vip_end the time is no longer below it, so the non-member layout is
            // chosen.
            if (TodayStudyWidget.getCurrentTimeStampSeconds() < vipEnd) {
                views = new RemoteViews(context.getPackageName(), R.layout.widget_todo);
                List<TodoItem> todoItems = loadTodoItems(context, json);
                Log.i(TAG, "updateAppWidget: "+todoItems);
                updateTodoList(views, context, todoItems);
            } else {
                views = new RemoteViews(context.getPackageName(), R.layout.today_study_widget_notvip);
            }
            Intent intent = Launch.createUniAppLaunchIntent(context);
            // Request code 0 with FLAG_UPDATE_CURRENT makes all widget ids share one PendingIntent
            // whose intent is refreshed on each update; newer Android versions require a
            // mutability flag such as FLAG_IMMUTABLE.
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    context,
                    0, // 请求码
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
            );
            views.setOnClickPendingIntent(R.id.widget_root, pendingIntent);
            appWidgetManager.updateAppWidget(appWidgetId, views);
        } catch (Exception e) {
            // Any failure leaves as JSONException, which the calling worker's catch turns into a
            // retry.
            throw new JSONException(e);
        }
    }

    // 从接口返回的JSON中加载待办事项
    private static List<TodoItem> loadTodoItems(Context context,JSONObject json) {
        List<TodoItem> items = new ArrayList<>();
        try {
            JSONArray data = json.getJSONArray("today_todos");
            for (int i = 0;i<data.length();i++){
                JSONArray todos = data.getJSONObject(i).getJSONArray("list");
                for (int j =0;j<todos.length();j++){
                    JSONObject obj = todos.getJSONObject(j);
                    Log.i(TAG, "loadTodoItems: "+obj.toString());
                   // The icon is always the same emoji, and only fin_status equal to 1 counts as
                   // completed.
                   items.add(new TodoItem(obj.getString("content"),"💼",obj.getString("use_tim_str"),obj.getInt("fin_status") == 1));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return items;
    }

    // 保存待办事项到SharedPreferences
    private static void saveTodoItems(Context context, List<TodoItem> items) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.putInt(KEY_TODO_COUNT, items.size());

        for (int i = 0; i < items.size(); i++) {
            TodoItem item = items.get(i);
            editor.putString(KEY_TODO_PREFIX + i, item.getText());
            editor.putString(KEY_ICON_PREFIX + i, item.getIcon());
            editor.putString(KEY_TIME_PREFIX + i, item.getTime());
            editor.putBoolean(KEY_STATUS_PREFIX + i, item.isCompleted());
        }

        editor.apply();
    }

    /**
     * Rows are rebuilt on every call. Lists longer than MAX_DISPLAY_ITEMS are cut to that many
     * rows, and shorter lists are padded to three rows: one item gets two blank rows, and zero
     * items get three.
     */
    private static void updateTodoList(RemoteViews views, Context context, List<TodoItem> items) {
        // 清除现有列表
        views.removeAllViews(R.id.todo_list);

        // 只显示前MAX_DISPLAY_ITEMS条
        int displayCount = Math.min(items.size(), MAX_DISPLAY_ITEMS);
        Log.i(TAG, "updateTodoList: "+items);
        // 添加待办事项到列表
        for (int i = 0; i < displayCount; i++) {
            RemoteViews itemView = createTodoItemView(context, items.get(i), i);
            views.addView(R.id.todo_list, itemView);
        }

        // 不足3条时用空行补齐
        if (items.size() < 3) {
            for (int i = 0; i < (3 - items.size()); i++) {
                RemoteViews itemView = createEmptyTodoItemView(context);
                views.addView(R.id.todo_list, itemView);
            }
        }
    }

    private static RemoteViews createTodoItemView(Context context, TodoItem item, int position) {
        RemoteViews itemView = new RemoteViews(context.getPackageName(), R.layout.todo_item);

        // 设置文本
        itemView.setTextViewText(R.id.todo_text, item.getText());

        // 设置选中状态
        itemView.setImageViewResource(R.id.checkbox, item.isCompleted() ?
                R.drawable.checkbox_checked : R.drawable.checkbox_unchecked);

        // 如果已完成，添加删除线效果
        if (item.isCompleted()) {
            // RemoteViews cannot reach Paint directly, so setPaintFlags is called by name.
            // Completed items get strike-through with anti-aliasing and gray text; open items get
            // anti-aliasing alone and black text.
            itemView.setInt(R.id.todo_text, "setPaintFlags",
                    Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            itemView.setTextColor(R.id.todo_text, context.getResources().getColor(android.R.color.darker_gray));
        } else {
            itemView.setInt(R.id.todo_text, "setPaintFlags", Paint.ANTI_ALIAS_FLAG);
            itemView.setTextColor(R.id.todo_text, context.getResources().getColor(android.R.color.black));
        }

        return itemView;
    }

    private static RemoteViews createEmptyTodoItemView(Context context) {
        RemoteViews itemView = new RemoteViews(context.getPackageName(), R.layout.todo_item);

        // A blank row reuses the item layout with both children hidden, so it fills a list slot
        // without visible content.
        itemView.setViewVisibility(R.id.checkbox, View.GONE);
        itemView.setViewVisibility(R.id.todo_text, View.GONE);

        return itemView;
    }

    // 待办事项数据类
    private static class TodoItem {
        /**
         * The row view uses only text and completed; icon and time are read only by saveTodoItems.
         */
        private String text;
        private String icon;
        private String time;
        private boolean completed;

        public TodoItem(String text, String icon, String time, boolean completed) {
            this.text = text;
            this.icon = icon;
            this.time = time;
            this.completed = completed;
        }

        public String getText() {
            return text;
        }

        public String getIcon() {
            return icon;
        }

        public String getTime() {
            return time;
        }

        public boolean isCompleted() {
            return completed;
        }
    }
}
