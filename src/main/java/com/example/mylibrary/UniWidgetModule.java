/*
 * JavaScript-callable methods for the uni-app side. One stores the user id and triggers a refresh
 * of all widgets. The other hides the app's tasks from the recent-apps list after a delay, without
 * ending the process.
 */
package com.example.mylibrary;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class UniWidgetModule extends UniModule {

    private String TAG = "UniWidgetModule";

    @UniJSMethod(uiThread = true)
    public void updateAllWidget(int uid,UniJSCallback callback){
        SharedPreferences preferences = mWXSDKInstance.getContext().getSharedPreferences("widget_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt("uid",uid);
        edit.apply();
        Log.i(TAG, "updateAll: "+uid);
        // apply updates the in-memory preferences at once, so the worker reads the new uid even
        // before the disk write finishes. The callback reports success as soon as work is queued,
        // not when widgets are redrawn.
        WidgetUpdateWorker.enqueueUpdateWorker(mWXSDKInstance.getContext());
        if (callback!=null){
            HashMap<String,Boolean> res = new HashMap<>();
            res.put("success",true);
            callback.invoke(res);
        }
    }

    @UniJSMethod(uiThread = true)
    public void removeFromRecentsWithoutExit(UniJSCallback callback) {
        // 延迟2秒后将应用的所有任务从最近任务列表中隐藏
        ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = new ScheduledThreadPoolExecutor(1);
        scheduledThreadPoolExecutor.schedule(()->{
            ActivityManager activityManager = (ActivityManager) mWXSDKInstance.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null) {
                List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
                if (appTasks != null && !appTasks.isEmpty()) {
                    for (int i = 0; i < appTasks.size(); i++) {
                        appTasks.get(i).setExcludeFromRecents(true);
                    }
                }
            }
        }, 2, TimeUnit.SECONDS);
        // Shutting down right after scheduling still lets the delayed task run, because
        // ScheduledThreadPoolExecutor by default executes delayed tasks already queued at
        // shutdown. Its single thread then ends instead of idling.
        scheduledThreadPoolExecutor.shutdown();
    }
}
