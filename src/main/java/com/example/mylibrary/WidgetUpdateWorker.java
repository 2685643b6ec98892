package com.example.mylibrary;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;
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

public class WidgetUpdateWorker extends Worker {

    private static String TAG = "WidgetUpdateWorker";


    public WidgetUpdateWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }


    // 安排一次性即时工作（立即执行）
    public static void enqueueUpdateWorker(Context context) {
        Log.i(TAG, "handlePeriodicUpdate: ");
        WorkManager.getInstance(context).enqueueUniqueWork("not_executed_work", ExistingWorkPolicy.KEEP, new OneTimeWorkRequest.Builder(WidgetUpdateWorker.class)
                .setInitialDelay(3650, TimeUnit.DAYS) // 3650天
                .build());
        // 创建一次性工作请求
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(WidgetUpdateWorker.class)
                .setInitialDelay(0, TimeUnit.SECONDS)
                .build();

        // 将工作加入队列
        WorkManager.getInstance(context).enqueue(workRequest);
    }

    @NonNull
    @Override
    public Result doWork() {
        try{
            SharedPreferences preferences = getApplicationContext().getSharedPreferences("widget_data", Context.MODE_PRIVATE);

            JSONObject json = new JSONObject();
            Date now = new Date();
            json.put("cdate", new SimpleDateFormat("yyyy-MM-dd").format(now));
            json.put("data_type", "");
            String data = NetworkUtils.sendJsonPostRequestSync(System.getProperty("widget.api", "https://api.example") + "/zixishi/api/widget/info?tmp=20240414&uid="+preferences.getInt("uid",0), json.toString(), new HashMap<>());
            Log.i(TAG, "doWork: "+data);
            JSONObject data_json = new JSONObject(data);
            // The three updates run in sequence inside one try. If TodayStudyWidget throws, the
            // other two are skipped, and the retried run redraws all three again.
            TodayStudyWidget.updateWidgetUI(getApplicationContext(),data_json.getJSONObject("data"));
            FocusTimeWidget.updateWidgetUI(getApplicationContext(),data_json.getJSONObject("data"));
            TodoWidget.updateWidgetUI(getApplicationContext(),data_json.getJSONObject("data"));
            return Result.success();
        }catch (Exception e){
            e.printStackTrace();
            // Result.retry lets WorkManager reschedule this run with its backoff, and this class
            // sets no limit on attempts.
            return Result.retry();
        }
    }
}
