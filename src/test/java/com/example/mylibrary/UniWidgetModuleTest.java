/*
 * Checks that removeFromRecentsWithoutExit hides every app task from recents after a delay and
 * does not finish any of them. Two fake tasks are put in the ActivityManager shadow. 1.5 s after
 * the call the first task is still shown, and by 3 s both are excluded and neither is finished and
 * removed.
 */
package com.example.mylibrary;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import io.dcloud.feature.uniapp.UniSDKInstance;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppTask;

@RunWith(RobolectricTestRunner.class)
public class UniWidgetModuleTest {

    @Test
    public void removeFromRecentsExcludesEveryTaskTwoSecondsLaterAndKeepsThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> tasks = List.of(ShadowAppTask.newInstance(), ShadowAppTask.newInstance());
        shadowOf(activityManager).setAppTasks(tasks);
        UniWidgetModule module = new UniWidgetModule();
        module.mWXSDKInstance = new UniSDKInstance(app);

        module.removeFromRecentsWithoutExit(null);
        // Plain sleeps with no looper idling, so the delayed work does not depend on the main
        // looper being pumped.
        Thread.sleep(1500);
        assertFalse(shadowOf(tasks.get(0)).isExcludedFromRecents());
        Thread.sleep(1500);

        for (ActivityManager.AppTask task : tasks) {
            assertTrue(shadowOf(task).isExcludedFromRecents());
            assertFalse(shadowOf(task).isFinishedAndRemoved());
        }
    }
}
