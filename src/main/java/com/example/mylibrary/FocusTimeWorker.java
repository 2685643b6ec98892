/*
 * Background job that fetches this month's per-day focus stats and hands them to FocusTimeWidget.
 * enqueueUpdateWorker schedules an immediate run. doWork posts today's date and data_type
 * "today_month_stat" with the stored uid, takes the response's "data" object and calls
 * FocusTimeWidget.updateWidgetUI. Any failure along the way, whether network, parsing or
 * rendering, asks WorkManager to retry.
 */
package com.example.mylibrary;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class FocusTimeWorker extends Worker {
    private static String TAG = FocusTimeWorker.class.getSimpleName();

    public FocusTimeWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    /**
     * Keeps one request pending under the fixed name "not_executed_work" with a ten-year delay.
     * With KEEP, later calls leave the existing one in place, and TodayStudyWorker uses the same
     * name, so only one such request exists for both. The second request is not unique, so each
     * call adds a separate immediate run.
     */
    public static void enqueueUpdateWorker(Context context) {
        Log.i(TAG, "handlePeriodicUpdate: ");
        WorkManager.getInstance(context)
                .enqueueUniqueWork("not_executed_work", ExistingWorkPolicy.KEEP, new OneTimeWorkRequest.Builder(FocusTimeWorker.class).setInitialDelay(10 * 365, TimeUnit.DAYS).build());
        final OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(FocusTimeWorker.class)
                .setInitialDelay(0, TimeUnit.SECONDS)
                .build();
        WorkManager.getInstance(context).enqueue(workRequest);
    }

    @Override
    public Result doWork() {
        try {
            // uid falls back to 0 when it was never stored in "widget_data".
            SharedPreferences prefs = getApplicationContext().getSharedPreferences("widget_data", Context.MODE_PRIVATE);
            // The base URL can be overridden through the "widget.api" system property.
            String url = System.getProperty("widget.api", "https://api.studyroom.example") + "/zixishi/api/widget/info?tmp=20240414&uid=" + prefs.getInt("uid", 0);
            JSONObject jsonInput = new JSONObject();
            Date currentDate = new Date();
            // Formats in the device's default time zone, so cdate is the local calendar day.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String formattedDate = sdf.format(currentDate);
            jsonInput.put("cdate", formattedDate);
            jsonInput.put("data_type", "today_month_stat");
            // Blocking call, allowed because doWork runs off the main thread; it throws on any
            // status other than 200.
            String rsJsonStr = NetworkUtils.sendJsonPostRequestSync(url, jsonInput.toString(), new HashMap<>());
            JSONObject rsJsonObject = new JSONObject(rsJsonStr);
            FocusTimeWidget.updateWidgetUI(getApplicationContext(), rsJsonObject.getJSONObject("data"));
            return Result.success();
        } catch (Exception e) {
            e.printStackTrace();
            // Retry rather than failure, so WorkManager schedules another attempt with its
            // backoff.
            return Result.retry();
        }
    }
}
