/*
 * Background job that fetches today's study time and hands it to TodayStudyWidget. It follows the
 * same steps as FocusTimeWorker, except that it asks for data_type "today_study_time" and calls
 * TodayStudyWidget.updateWidgetUI. The response's "data" object must hold vip_end and
 * today_study_time. A failure at any step, including a non-200 reply or a missing field, makes
 * WorkManager retry.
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

public class TodayStudyWorker extends Worker {
    private static String TAG = TodayStudyWorker.class.getSimpleName();

    public TodayStudyWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    /**
     * Shares the pending unique name "not_executed_work" with FocusTimeWorker under KEEP, so
     * whichever enqueues first holds it; every call still adds a new immediate run.
     */
    public static void enqueueUpdateWorker(Context context) {
        Log.i(TAG, "handlePeriodicUpdate: ");
        WorkManager.getInstance(context)
                .enqueueUniqueWork("not_executed_work", ExistingWorkPolicy.KEEP, new OneTimeWorkRequest.Builder(TodayStudyWorker.class).setInitialDelay(10 * 365, TimeUnit.DAYS).build());
        final OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(TodayStudyWorker.class)
                .setInitialDelay(0, TimeUnit.SECONDS)
                .build();
        WorkManager.getInstance(context).enqueue(workRequest);
    }

    @Override
    public Result doWork() {
        try {
            // uid defaults to 0 when it is absent.
            SharedPreferences prefs = getApplicationContext().getSharedPreferences("widget_data", Context.MODE_PRIVATE);
            String url = System.getProperty("widget.api", "https://api.studyroom.example") + "/zixishi/api/widget/info?tmp=20240414&uid=" + prefs.getInt("uid", 0);
            JSONObject jsonInput = new JSONObject();
            Date currentDate = new Date();
            // Uses the default time zone, so cdate is the device's local day.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String formattedDate = sdf.format(currentDate);
            jsonInput.put("cdate", formattedDate);
            jsonInput.put("data_type", "today_study_time");
            String rsJsonStr = NetworkUtils.sendJsonPostRequestSync(url, jsonInput.toString(), new HashMap<>());
            JSONObject rsJsonObject = new JSONObject(rsJsonStr);
            TodayStudyWidget.updateWidgetUI(getApplicationContext(), rsJsonObject.getJSONObject("data"));
            // Reached only after the views were pushed to every instance.
            return Result.success();
        } catch (Exception e) {
            e.printStackTrace();
            // Retry lets WorkManager schedule another attempt with its backoff.
            return Result.retry();
        }
    }
}
