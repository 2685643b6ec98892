/*
 * Prints, as a single Robolectric run with no assertions, what the widget library and the
 * package-list plug-in produce when driven as a home screen and a uni-app page would drive them.
 * run starts a StudyRoomServer from the data property and points the widget.api system property at
 * it. While that server is open, showWidgets places the three widget providers, calls
 * UniWidgetModule.updateAllWidget and prints each widget's views. After the server closes,
 * showApps installs a package and calls each IndexKt function, and showRecents lets
 * removeFromRecentsWithoutExit act on two fake app tasks.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.mylibrary.FocusTimeWidget;
import com.example.mylibrary.TodayStudyWidget;
import com.example.mylibrary.TodoWidget;
import com.example.mylibrary.UniWidgetModule;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.uts.UTSAndroid;
import io.dcloud.uts.UTSCallback;

import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppTask;

import studyroom.StudyRoomServer;
import uts.sdk.modules.xtfPkglist.AppInfo;
import uts.sdk.modules.xtfPkglist.IndexKt;

/**
 * The README's start. Robolectric is the Android host: this plays the home screen and the uni-app
 * page, against the study-room server stand-in. Options (-D on the mvn command line): data (the
 * stand-in's data file, or none), uid, pkg (an app to install and open), text (to encode).
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetHostExample {
    /**
     * The Robolectric application serves every step as its context, its package manager and the
     * owner of the widget manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void run() throws Exception {
        // The server is closed as this block ends, so only showWidgets can reach it; the steps
        // after the block make no request to it.
        try (StudyRoomServer server = StudyRoomServer.start(System.getProperty("data"))) {
            System.setProperty("widget.api", server.url());
            // uid defaults to 7, and a non-numeric -Duid makes parseInt throw before any widget is
            // placed, which ends the run.
            showWidgets(server, Integer.parseInt(System.getProperty("uid", "7")));
        }
        // pkg defaults to com.example.notes and text to "hi"; both are only read after the server
        // is closed.
        showApps(System.getProperty("pkg", "com.example.notes"), System.getProperty("text", "hi"));
        showRecents();
    }

    private void showWidgets(StudyRoomServer server, int uid) throws Exception {
        // The home screen places one of each widget and sends each its update.
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        // Widget ids are 1 to 3 in the order of this list, so id - 1 picks the provider both when
        // placing and when printing.
        List<Class<?>> providers = List.of(TodayStudyWidget.class, FocusTimeWidget.class, TodoWidget.class);
        for (int id = 1; id <= providers.size(); id++) {
            ComponentName provider = new ComponentName(app, providers.get(id - 1));
            // Binding the id to the provider in the widget manager is what lets getViewFor(id)
            // below return that provider's views.
            manager.bindAppWidgetIdIfAllowed(id, provider);
            // The update names only this one id, as a home screen does for a widget it has just
            // placed.
            app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
        }
        // Runs the queued update broadcasts on the main looper, so each provider has handled its
        // update before the module is called.
        shadowOf(Looper.getMainLooper()).idle();

        // The uni-app page calls the module.
        UniWidgetModule module = new UniWidgetModule();
        // mWXSDKInstance is filled in by hand with an instance wrapping the application, the same
        // way UniWidgetModuleTest and WidgetsTest prepare the module.
        module.mWXSDKInstance = new UniSDKInstance(app);
        module.updateAllWidget(uid, data -> System.out.println("updateAllWidget(" + uid + ") callback: " + data));
        // Waits up to 20 s for a logged request whose data_type is empty or absent, since
        // optString gives "" for both; WidgetsTest shows this combined request is the one
        // updateAllWidget makes.
        long end = System.currentTimeMillis() + 20_000;
        while (server.requests().stream().noneMatch(r -> r.optString("data_type").isEmpty())
                && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        // The loop only shows that the request arrived; the extra second gives the widgets time to
        // apply the reply before their views are read.
        Thread.sleep(1000);
        System.out.println("server requests: " + server.requests());
        for (int id = 1; id <= providers.size(); id++) {
            System.out.println(providers.get(id - 1).getSimpleName() + " shows:");
            // getViewFor returns null for an id with no views yet, and show returns at once on
            // null.
            show(shadowOf(manager).getViewFor(id), "  ");
        }
    }

    /** Prints each visible view that has an id: its text, image, or a day cell's heat-map level. */
    private void show(View view, String indent) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without an id (View.NO_ID is -1) have no resource entry, so name stays null and
        // only their children are visited.
        String name = view.getId() > 0 ? app.getResources().getResourceEntryName(view.getId()) : null;
        // The text check runs first, so a TextView with empty text can still print through the
        // day_ background branch if its name matches.
        if (name != null && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + name + ": " + ((TextView) view).getText());
        } else if (name != null && view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            // Prints the entry name of the drawable resource the image was inflated from, such as
            // a checkbox state.
            System.out.println(indent + name + ": " + resourceName(shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId()));
        } else if (name != null && name.startsWith("day_") && view.getBackground() != null) {
            System.out.println(indent + name + ": " + resourceName(shadowOf(view.getBackground()).getCreatedFromResId()));
        }
        // Children are visited whether or not the parent printed, and indent is never deepened, so
        // the output is one flat list.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                show(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    private String resourceName(int id) {
        // A non-positive id means the drawable came from no resource; without this guard
        // getResourceEntryName would throw Resources.NotFoundException.
        return id > 0 ? app.getResources().getResourceEntryName(id) : "(none)";
    }

    private void showApps(String pkg, String text) throws Exception {
        // The host installs the app and hands the plug-in its context and activity.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = 1;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
        // Gives the host application's own package a versionName, set the same way in IndexTest's
        // setup before getAllInstallApkByJs runs.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        ComponentName main = new ComponentName(pkg, pkg + ".MainActivity");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // A MAIN/LAUNCHER activity makes this package one that startAppByJs can open; IndexTest
        // shows that a package without one makes it throw NullPointerException.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        // The plug-in gets the application and a created Activity here, before any IndexKt call.
        UTSAndroid.INSTANCE.host(app, Robolectric.buildActivity(android.app.Activity.class).setup().get());

        for (AppInfo listed : IndexKt.getAllInstallApkByJs()) {
            System.out.println("getAllInstallApkByJs: " + describe(listed));
        }
        // The callback is called once for each app, and IndexTest shows the calls are posted to
        // the main thread.
        IndexKt.onGeInstallApkByJs(new UTSCallback(args -> {
            System.out.println("onGeInstallApkByJs callback: " + describe((AppInfo) args[0]));
            return Unit.INSTANCE;
        }));
        // Idles the main looper for about one second in 50 ms steps so the posted callbacks run
        // and print.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // getNextStartedActivity takes the next recorded start off Robolectric's list, so each
        // print shows the intent from the call just before it.
        IndexKt.openAppDetailsByJs(pkg);
        System.out.println("openAppDetailsByJs(" + pkg + ") started: " + shadowOf(app).getNextStartedActivity());
        IndexKt.startAppByJs(pkg);
        System.out.println("startAppByJs(" + pkg + ") started: " + shadowOf(app).getNextStartedActivity());
        // For "hi" this prints aGk=, the Base64 of its UTF-8 bytes.
        System.out.println("ecbase64ByJs(" + text + "): " + IndexKt.ecbase64ByJs(text));
    }

    private static String describe(AppInfo info) {
        // getIcon() must be non-null here, because only its length in Base64 characters is
        // printed, not its content.
        return info.getName() + " " + info.getPkgname() + " version " + info.getVersionCode() + "/" + info.getVersionName()
                + " system " + info.getSystemApp() + " launcher " + info.getHaveDefaultLaucherPage()
                + " icon " + info.getIcon().length() + " base64 chars";
    }

    private void showRecents() throws Exception {
        // The host has two tasks; the page asks to hide them from recents.
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // getAppTasks on the shadowed ActivityManager returns these two tasks, which is what the
        // module works on.
        List<ActivityManager.AppTask> tasks = List.of(ShadowAppTask.newInstance(), ShadowAppTask.newInstance());
        shadowOf(activityManager).setAppTasks(tasks);
        UniWidgetModule module = new UniWidgetModule();
        module.mWXSDKInstance = new UniSDKInstance(app);
        // UniWidgetModuleTest shows the exclusion lands between 1.5 s and 3 s after the call, so
        // 2.5 s of plain sleep is enough to see it.
        module.removeFromRecentsWithoutExit(null);
        Thread.sleep(2500);
        // Each task should print excluded true and still running true, since the module hides the
        // tasks without finishing them.
        for (int i = 0; i < tasks.size(); i++) {
            System.out.println("task " + i + " excluded from recents: " + shadowOf(tasks.get(i)).isExcludedFromRecents()
                    + ", still running: " + !shadowOf(tasks.get(i)).isFinishedAndRemoved());
        }
    }
}
