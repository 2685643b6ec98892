/*
 * Draws a month-long focus heat map on every placed instance of this widget. onUpdate only
 * schedules FocusTimeWorker. The worker fetches the data and calls updateWidgetUI, which renders
 * each instance through updateAppWidget. When vip_end lies in the future, updateCalendarGrid lays
 * the current month on a Monday-first grid of up to 42 day cells. It colours each cell through
 * setHeatMapColor from the per-day minutes in today_month_stat and shows the month total;
 * otherwise a non-member layout is used. In both cases a tap opens the app through Launch, and the
 * two SharedPreferences readers at the end return stored minutes, defaulting to 0.
 */
package com.example.mylibrary;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FocusTimeWidget extends AppWidgetProvider {

    private static String TAG = FocusTimeWidget.class.getSimpleName();
    /**
     * Preference file read by getFocusMinutesForDay and getTotalFocusMinutes; it is separate from
     * the "widget_data" file the workers read the uid from.
     */
    private static final String PREFS_NAME = "FocusTimeWidgetPrefs";
    private static final String KEY_TOTAL_MINUTES = "totalFocusMinutes";
    /**
     * Shared prefix: it forms both the view ids day_1 to day_42 looked up in updateCalendarGrid
     * and the per-day preference keys, e.g. day 5 gives "day_5".
     */
    private static final String KEY_DAY_PREFIX = "day_";

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // No views are set here; the widget is only redrawn once the worker's network request
        // succeeds, so an instance keeps whatever it shows until then.
        FocusTimeWorker.enqueueUpdateWorker(context);
    }

    /**
     * Applies the same data to every placed instance of this provider; with none placed the loop
     * does nothing. An exception from one instance stops the loop, leaving later instances
     * unchanged, and propagates to the caller.
     */
    public static void updateWidgetUI(Context context, JSONObject data) throws JSONException {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, FocusTimeWidget.class));
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId, data);
        }
    }

    /**
     * Builds a complete RemoteViews for one instance and pushes it. Any failure inside, not only
     * JSON parsing, comes out as a JSONException, matching the declared throws clause.
     */
    private static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId, JSONObject data) throws JSONException {
        RemoteViews views;
        try {
            // vip_end is in seconds since the epoch. If the field is missing, this throws and the
            // catch below leaves the widget unchanged and rethrows, so the worker retries.
            int vip_end = data.getInt("vip_end");
            // Membership check in whole seconds; once the current second reaches vip_end the
            // non-member layout is shown.
            if (TodayStudyWidget.getCurrentTimeStampSeconds() < vip_end) {
                views = new RemoteViews(context.getPackageName(), R.layout.widget_focus_time);

                Calendar calendar = Calendar.getInstance();
                int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
                // Number of days in the current month, e.g. 31 for January or 28/29 for February;
                // this bounds which grid cells receive a day.
                int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                int currentMonth = calendar.get(Calendar.MONTH);
                views.setTextViewText(R.id.title, "本月专注");

                // Must come after reading the current day above, because set changes this Calendar
                // instance.
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); adding 5 mod 7 maps Monday to
                // 0 and Sunday to 6, giving the number of blank cells before day 1 in a
                // Monday-first row. Example: a month starting on Thursday (5) gives (5+5)%7 = 3,
                // so day 1 lands in cell 4.
                int weekdayOffset = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
                updateCalendarGrid(context, views, daysInMonth, weekdayOffset, data);
            } else {
                // Same non-member layout as TodayStudyWidget; it must also contain
                // R.id.widget_root, since the click handler below is attached to that id in both
                // branches.
                views = new RemoteViews(context.getPackageName(), R.layout.today_study_widget_notvip);
            }

            Intent intent = Launch.createUniAppLaunchIntent(context);
            // Request code 0 with FLAG_UPDATE_CURRENT makes all instances share one PendingIntent
            // whose Intent is refreshed on each call; FLAG_IMMUTABLE states the mutability that
            // Android 12 and later require.
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
            );
            views.setOnClickPendingIntent(R.id.widget_root, pendingIntent);
            // Replaces the instance's whole view tree with this RemoteViews, so any view not set
            // above shows its layout default.
            appWidgetManager.updateAppWidget(appWidgetId, views);
        } catch (Exception e) {
            // The worker catches this and returns retry, so a rendering failure leads to another
            // fetch.
            throw new JSONException(e);
        }


    }

    /**
     * Cell n (ids day_n and text_day_n, resolved by name) shows day n minus weekdayOffset. Minutes
     * for a day come from index dayOfMonth - 1 of today_month_stat, and missing entries count as
     * 0. The sum is written as whole hours or minutes. Errors are logged rather than thrown, so
     * the caller still pushes the partly filled views.
     */
    private static void updateCalendarGrid(Context context, RemoteViews views, int daysInMonth, int weekdayOffset, JSONObject data) {
        int dayOfMonth = 1;
        // 隐藏所有日期格子
        for (int i = 1; i <= 42; i++) {
            // getIdentifier returns 0 when no such id exists, so cells the layout does not define
            // are skipped.
            int dayId = context.getResources().getIdentifier(
                    KEY_DAY_PREFIX + i, "id", context.getPackageName()
            );
            if (dayId != 0) {
                views.setViewVisibility(dayId, View.INVISIBLE);
            }
        }

        // 隐藏第一天之前的格子
        for (int i = 1; i <= weekdayOffset; i++) {
            int dayId = context.getResources().getIdentifier(KEY_DAY_PREFIX + i, "id", context.getPackageName());
            if (dayId != 0) {
                views.setViewVisibility(dayId, View.INVISIBLE);
            }
        }
        // Sums only cells that are shown, so positions past the month end never add to it.
        int totalMinutes = 0;
        try {

            // Without this array the method jumps to the catch: every cell stays hidden and the
            // total texts keep their layout values.
            JSONArray stats = data.getJSONArray("today_month_stat");


            // 更新有数据的日期
            for (int day = weekdayOffset + 1; day <= 42; day++) {
                int dayId = context.getResources().getIdentifier(KEY_DAY_PREFIX + day, "id", context.getPackageName());
                int textid = context.getResources().getIdentifier("text_day_" + day, "id", context.getPackageName());

                Log.i("offset", "updateCalendarGrid:  " + weekdayOffset + " " + daysInMonth + " " + dayOfMonth + " " + day);
                // dayOfMonth is the day shown by this cell, starting at 1 on the first visible cell.
                if (dayId != 0 && textid != 0 && dayOfMonth <= daysInMonth) {
                    int minutes;
                    try {
                        // An index past the array's end or an entry without "minute" throws and
                        // counts as 0 minutes, so a short array still lets the grid render.
                        minutes = stats.getJSONObject(dayOfMonth - 1).getInt("minute");
                    } catch (Exception e) {
                        minutes = 0;
                    }
                    totalMinutes += minutes;

                    setHeatMapColor(context, views, dayId, minutes);
                    views.setViewVisibility(dayId, View.VISIBLE);
                } else {
                    views.setViewVisibility(dayId, View.INVISIBLE);
                }
                dayOfMonth = dayOfMonth + 1;
            }
            // Totals of an hour or more are shown in whole hours, rounded down: 150 minutes shows
            // "2" with the hour unit and the remaining 30 are dropped; 45 shows "45" with the
            // minute unit.
            if (totalMinutes >= 60) {
                views.setTextViewText(R.id.minutes_number, "" + totalMinutes / 60);
                views.setTextViewText(R.id.minutes_unit, "小时");
            } else {
                views.setTextViewText(R.id.minutes_number, "" + totalMinutes);
                views.setTextViewText(R.id.minutes_unit, "分钟");
            }
        } catch (Exception e) {
            // Logged only; the caller continues and pushes whatever was set so far.
            Log.e(TAG, "updateCalendarGrid: ", e);
        }
    }

    /**
     * Chooses a cell background from minutes: above 420 is level 4, 241 to 420 level 3, 1 to 240
     * level 2, and 0 or less level 0. Example: 300 minutes gives level 3.
     */
    private static void setHeatMapColor(Context context, RemoteViews views, int dayId, int minutes) {
        if (minutes > 720) {
            views.setInt(dayId, "setBackgroundResource", R.drawable.calendar_day_level_4);
        } else if (minutes > 600) {
            views.setInt(dayId, "setBackgroundResource", R.drawable.calendar_day_level_4);
        } else if (minutes > 420) {
            views.setInt(dayId, "setBackgroundResource", R.drawable.calendar_day_level_4);
        } else if (minutes > 240) {
            views.setInt(dayId, "setBackgroundResource", R.drawable.calendar_day_level_3);
        } else if (minutes > 0) {
            views.setInt(dayId, "setBackgroundResource", R.drawable.calendar_day_level_2);
        } else {
            views.setInt(dayId, "setBackgroundResource", R.drawable.calendar_day_level_0);
        }
    }

    /**
     * Reads key "day_<day>", e.g. "day_12" for day 12, returning 0 if it was never stored.
     */
    private static int getFocusMinutesForDay(Context context, int day) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getInt(KEY_DAY_PREFIX + day, 0);
    }

    /**
     * Returns the stored total, or 0 if the key was never written.
     */
    private static int getTotalFocusMinutes(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getInt(KEY_TOTAL_MINUTES, 0);
    }
}
