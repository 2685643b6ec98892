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

public class TodoWorker extends Worker {

    private static String TAG = "TodoWorker";


    public TodoWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }


    // 安排一次性即时工作（立即执行）
    public static void enqueueUpdateWorker(Context context) {
        Log.i(TAG, "handlePeriodicUpdate: ");
        // Queues a request delayed 3650 days under the fixed name "not_executed_work". With KEEP,
        // later calls leave the existing request in place, so at most one such pending request
        // exists. WidgetUpdateWorker uses the same name and therefore the same slot.
        WorkManager.getInstance(context).enqueueUniqueWork("not_executed_work", ExistingWorkPolicy.KEEP, new OneTimeWorkRequest.Builder(TodoWorker.class)
                .setInitialDelay(3650, TimeUnit.DAYS) // 3650天
                .build());
        // 创建一次性工作请求
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(TodoWorker.class)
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
            json.put("data_type", "today_todo");
            // uid falls back to 0 when UniWidgetModule has never stored one. The base URL comes
            // from the widget.api system property, with the shown host as its default, and cdate
            // uses the device's default time zone.
            String data = NetworkUtils.sendJsonPostRequestSync(System.getProperty("widget.api", "https://api.example") + "/zixishi/api/widget/info?tmp=20240414&uid="+preferences.getInt("uid",0), json.toString(), new HashMap<>());
            JSONObject data_json = new JSONObject(data);
            TodoWidget.updateWidgetUI(getApplicationContext(),data_json.getJSONObject("data"));
            return Result.success();
        }catch (Exception e){
            e.printStackTrace();
            return Result.retry();
        }
    }
}
