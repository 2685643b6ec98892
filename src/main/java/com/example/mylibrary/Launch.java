/*
 * Builds the Intent that widget taps use to open this app. It searches the launcher activities for
 * one belonging to the current package and takes that package's launch Intent. If none is found it
 * falls back to an empty Intent, so the result is never null.
 */
package com.example.mylibrary;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public class Launch {


    public static Intent createUniAppLaunchIntent(Context context) {
        Intent launchIntent = null;
        String packageName = context.getPackageName();
        PackageManager manager = context.getPackageManager();

        Intent intentToResolve = new Intent(Intent.ACTION_MAIN);
        intentToResolve.addCategory(Intent.CATEGORY_LAUNCHER);

        // 使用 queryIntentActivities 查找所有能处理此意图的 Activity
        List<ResolveInfo> resolveInfoList = manager.queryIntentActivities(intentToResolve, 0);

        for (ResolveInfo info : resolveInfoList) {
            String rsPackageName = info.activityInfo.packageName;
            // 筛选出属于当前应用的 Activity
            if (rsPackageName.equals(packageName)) {
                launchIntent = manager.getLaunchIntentForPackage(rsPackageName); // 获取启动 Intent
                // getLaunchIntentForPackage can return null; the loop then moves on to the next
                // match.
                if (launchIntent != null) {
                    // NEW_TASK is required when an activity is started from outside an activity
                    // context, as a PendingIntent from a widget is; CLEAR_TOP removes activities
                    // above an existing instance of the target.
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    return launchIntent;
                }
            }
        }
        // Reached when nothing matched; this Intent names no target and carries only the same
        // flags.
        launchIntent = new Intent();
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return launchIntent;
    }

}
