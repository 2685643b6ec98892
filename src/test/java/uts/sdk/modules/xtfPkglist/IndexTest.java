/*
 * Calls the package-list plug-in's IndexKt functions the way a uni-app page does, against packages
 * installed in Robolectric's package manager. Setup hosts the plug-in with the application and a
 * created Activity through UTSAndroid.host. It then installs a non-system app that has a launcher
 * activity and a system app that has none, both at version 7 / "1.7". Tests find apps by package
 * name through byPackage instead of by position in the list.
 */
package uts.sdk.modules.xtfPkglist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;

import io.dcloud.uts.UTSAndroid;
import io.dcloud.uts.UTSCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The plug-in's *ByJs functions as a uni-app page calls them, on packages installed in Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class IndexTest {
    private Application app;
    private Activity activity;

    @Before
    public void host() {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UTSAndroid.INSTANCE.host(app, activity);
        // Gives the host application's own package a versionName before any listing runs.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        // notes has no flags and a launcher activity; service is flagged as a system app and has
        // no launcher activity.
        install("com.example.notes", "Notes", 0, true);
        install("com.example.service", "Service", ApplicationInfo.FLAG_SYSTEM, false);
    }

    @Test
    public void listsEveryInstalledAppWithItsDetails() {
        Map<String, AppInfo> apps = byPackage(IndexKt.getAllInstallApkByJs());

        AppInfo notes = apps.get("com.example.notes");
        assertEquals("Notes", notes.getName());
        assertEquals(7, notes.getVersionCode().intValue());
        assertEquals("1.7", notes.getVersionName());
        assertEquals(false, notes.getSystemApp());
        assertEquals(true, notes.getHaveDefaultLaucherPage());
        // The icon is a single line of Base64 that decodes to a bitmap, so it holds a real image.
        assertFalse(notes.getIcon().contains("\n"));
        byte[] png = Base64.decode(notes.getIcon(), Base64.DEFAULT);
        assertNotNull(BitmapFactory.decodeByteArray(png, 0, png.length));
        AppInfo service = apps.get("com.example.service");
        assertEquals(true, service.getSystemApp());
        assertEquals(false, service.getHaveDefaultLaucherPage());
    }

    @Test
    public void listsAnAppWithoutVersionNameOrIconSize() {
        install("com.example.overlay", "Overlay", 0, false);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo("com.example.overlay").versionName = null;
        // A ColorDrawable has no intrinsic size (-1), yet the icon still comes out as a decodable
        // PNG.
        shadowOf(app.getPackageManager()).setApplicationIcon("com.example.overlay", new ColorDrawable(Color.RED));

        AppInfo overlay = byPackage(IndexKt.getAllInstallApkByJs()).get("com.example.overlay");

        assertNull(overlay.getVersionName());
        byte[] png = Base64.decode(overlay.getIcon(), Base64.DEFAULT);
        assertNotNull(BitmapFactory.decodeByteArray(png, 0, png.length));
    }

    @Test
    public void streamsOneCallbackPerAppOnTheUiThread() throws Exception {
        List<AppInfo> streamed = new ArrayList<>();
        List<Thread> threads = new ArrayList<>();
        UTSCallback callback = new UTSCallback(args -> {
            streamed.add((AppInfo) args[0]);
            threads.add(Thread.currentThread());
            return Unit.INSTANCE;
        });
        // The listed count sets the target: two registrations should stream twice that many
        // callbacks.
        int installed = IndexKt.getAllInstallApkByJs().size();

        IndexKt.onGeInstallApkByJs(callback);
        // Registering the same callback again must keep this wrapper object, which the assertSame
        // below checks.
        Object wrapper = callback.getFnJS();
        IndexKt.onGeInstallApkByJs(callback);
        long end = System.currentTimeMillis() + 10_000;
        // Polls for up to 10 s, idling the main looper so callbacks posted to the UI thread run.
        while (streamed.size() < 2 * installed && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertSame(wrapper, callback.getFnJS());
        assertEquals(2 * installed, streamed.size());
        assertTrue(byPackage(streamed).containsKey("com.example.notes"));
        // Every callback ran on the main looper thread.
        for (Thread thread : threads) {
            assertSame(Looper.getMainLooper().getThread(), thread);
        }
    }

    @Test
    public void opensTheSystemDetailsScreenOfAnApp() {
        IndexKt.openAppDetailsByJs("com.example.notes");

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        // The app is named by a package: URI on the system details action.
        assertEquals("package:com.example.notes", started.getDataString());
    }

    @Test
    public void startsAnAppsLauncherActivityInANewTask() {
        IndexKt.startAppByJs("com.example.notes");

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.notes", "com.example.notes.Main"), started.getComponent());
        // The launcher activity registered by install is started, with NEW_TASK among its flags.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        // The system app has no launcher activity, and starting it throws NullPointerException.
        assertThrows(NullPointerException.class, () -> IndexKt.startAppByJs("com.example.service"));
    }

    @Test
    public void encodesUtf8TextAsOneLineOfBase64() {
        assertEquals("aGk=", IndexKt.ecbase64ByJs("hi"));
        assertEquals("5L2g5aW9", IndexKt.ecbase64ByJs("你好"));
        // 100 bytes encode to 136 characters, more than the 76 at which Base64.DEFAULT breaks a
        // line, yet no newline appears.
        assertFalse(IndexKt.ecbase64ByJs("x".repeat(100)).contains("\n"));
    }

    private void install(String pkg, String label, int flags, boolean launcher) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = 7;
        info.versionName = "1.7";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
        // Only launcher apps get a pkg.Main activity with a MAIN/LAUNCHER filter, which is what
        // startAppByJs and haveDefaultLaucherPage depend on.
        if (launcher) {
            ComponentName main = new ComponentName(pkg, pkg + ".Main");
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        }
    }

    private static Map<String, AppInfo> byPackage(List<AppInfo> apps) {
        Map<String, AppInfo> map = new HashMap<>();
        for (AppInfo info : apps) {
            // A later entry with the same package replaces an earlier one, so the doubled streamed
            // list collapses to one entry per app.
            map.put(info.getPkgname(), info);
        }
        return map;
    }
}
