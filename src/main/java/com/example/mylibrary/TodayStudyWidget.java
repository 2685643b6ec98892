/*
 * Shows today's study time on every placed instance of this widget. onUpdate only schedules
 * TodayStudyWorker, which fetches data and calls updateWidgetUI. For members, whose vip_end lies
 * in the future, the time in seconds is split into hours and minutes and an image is chosen by
 * whole hours. The number is shown in hours, or in minutes when under an hour; other users get the
 * non-member layout. getCurrentTimeStampSeconds also serves FocusTimeWidget's membership check.
 */
package com.example.mylibrary;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class TodayStudyWidget extends AppWidgetProvider {

    private static String TAG = TodayStudyWidget.class.getSimpleName();


    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // No views are set here; drawing waits for the worker's successful fetch.
        TodayStudyWorker.enqueueUpdateWorker(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only forwards to the base class, which dispatches update broadcasts to onUpdate.
        super.onReceive(context, intent);

    }


    /**
     * Today as yyyyMMdd in the default time zone and locale.
     */
    public static String getCurrentDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        return formatter.format(new Date());
    }


    /**
     * Current epoch time in whole seconds, truncated; the same unit as vip_end.
     */
    public static long getCurrentTimeStampSeconds() {
        return System.currentTimeMillis() / 1000;
    }


    /**
     * Fields are read inside the loop, so with no instances placed nothing is read and nothing
     * throws. A missing vip_end or today_study_time throws JSONException on the first instance,
     * and then no instance is updated.
     */
    public static void updateWidgetUI(Context context, JSONObject data) throws JSONException {
        Log.i(TAG, "updateWidgetUI: " + data.toString());
        // vip_end 大于当前时间时显示会员布局
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, TodayStudyWidget.class));
        for (int appWidgetId : appWidgetIds) {
            int vip_end = data.getInt("vip_end");
            int today_study_time = data.getInt("today_study_time");
            int isVip = 0;
            if (getCurrentTimeStampSeconds() < vip_end) {
                isVip = 1;
            }

            // today_study_time is in seconds. Example: 5430 s gives hour 1 and minute (5430 %
            // 3600) / 60 = 30, so image to1_2, "1" with "h", and "30分钟".
            int hour = today_study_time / 3600;
            int resId;
            if (hour == 0) {
                resId = R.drawable.to0_1;
            } else if (hour == 1) {
                resId = R.drawable.to1_2;
            } else if (hour == 2) {
                resId = R.drawable.to2_3;
            } else if (hour == 3) {
                resId = R.drawable.to3_4;
            } else if (hour == 4) {
                resId = R.drawable.to4_5;
            } else if (hour == 5) {
                resId = R.drawable.to5_6;
            } else if (hour == 6) {
                resId = R.drawable.to6_7;
            } else if (hour == 7) {
                resId = R.drawable.to7_8;
            } else if (hour == 8) {
                resId = R.drawable.to8_9;
            } else {
                // Nine or more whole hours all share this last image.
                resId = R.drawable.to9_10;
            }
            int minute = (today_study_time % 3600) / 60;
            RemoteViews views;
            if (isVip != 0) {
                views = new RemoteViews(context.getPackageName(), R.layout.today_study_widget);
                views.setImageViewResource(R.id.iv_cake, resId);
                // Under an hour the minutes take the main number with unit "m" and the secondary
                // text is hidden; e.g. 2700 s shows "45" "m".
                if (hour == 0) {
                    views.setViewVisibility(R.id.tv_sm, View.INVISIBLE);
                    views.setTextViewText(R.id.tv_hour_num, "" + minute);
                    views.setTextViewText(R.id.tv_hour_unit, "m");
                } else {
                    views.setTextViewText(R.id.tv_hour_num, "" + hour);
                    views.setTextViewText(R.id.tv_hour_unit, "h");
                    views.setTextViewText(R.id.tv_sm, minute + "分钟");
                    views.setViewVisibility(R.id.tv_sm, View.VISIBLE);
                }
            } else {
                views = new RemoteViews(context.getPackageName(), R.layout.today_study_widget_notvip);
            }
            Intent intent = Launch.createUniAppLaunchIntent(context);
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
            );
            // Same shared request-code-0 PendingIntent as FocusTimeWidget; widget_root must exist
            // in both layouts.
            views.setOnClickPendingIntent(R.id.widget_root, pendingIntent);

            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }
}
