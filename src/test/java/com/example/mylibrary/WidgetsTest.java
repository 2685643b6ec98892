package com.example.mylibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import io.dcloud.feature.uniapp.UniSDKInstance;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import studyroom.StudyRoomServer;

/** The widgets as the home screen and the uni-app page drive them, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * A Unix time in seconds one hour ahead, so a membership that ends at MEMBER is still running
     * for the whole test.
     */
    private static final long MEMBER = System.currentTimeMillis() / 1000 + 3600;
    private final LocalDate today = LocalDate.now();
    private Application app;
    private AppWidgetManager manager;
    private StudyRoomServer server;
    private int nextWidgetId = 1;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        manager = AppWidgetManager.getInstance(app);
        LocalDate first = today.withDayOfMonth(1);
        JSONObject data = new JSONObject()
                .put("sessions", new JSONArray()
                        .put(session(7, today, 7500))
                        .put(session(5, today, 1500))
                        .put(session(8, first, 300 * 60))
                        .put(session(8, first.plusDays(1), 10 * 60)))
                .put("todos", new JSONArray()
                        .put(todo(9, "背单词", 1))
                        .put(todo(9, "刷题", 0))
                        .put(todo(8, "别人的", 0)));
        // The temporary file is removed when the JVM exits.
        File file = File.createTempFile("studyroom", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        server = StudyRoomServer.start(file.getPath());
        // Set after the server has started, so that server.url() holds the port it actually bound.
        System.setProperty("widget.api", server.url());
    }

    @After
    public void stopServer() {
        server.close();
        // widget.api stays on this closed local port, for work still retrying after the test.
    }

    @Test
    public void updateAllWidgetStoresUidAndRedrawsEveryWidgetFromOneRequest() {
        // Only uid 9 is a member here, so every widget should draw its member layout.
        server.setVipEnd(9, MEMBER);
        int today = place(TodayStudyWidget.class);
        int focus = place(FocusTimeWidget.class);
        int todo = place(TodoWidget.class);
        List<Object> replies = new ArrayList<>();
        UniWidgetModule module = new UniWidgetModule();
        module.mWXSDKInstance = new UniSDKInstance(app);

        // No setUid before this call; the check on the uid preference below shows that the module
        // stores the uid itself.
        module.updateAllWidget(9, replies::add);

        // replies is checked right after the call with no waiting, so the callback runs once, with
        // success true, before updateAllWidget returns.
        assertEquals(List.of(Map.of("success", true)), replies);
        assertEquals(9, app.getSharedPreferences("widget_data", 0).getInt("uid", 0));
        await(() -> find(today, R.id.iv_cake) != null && find(focus, R.id.calendar_grid) != null
                && find(todo, R.id.todo_list) != null);
        List<String> asked = new ArrayList<>();
        for (JSONObject request : server.requests()) {
            if (request.optInt("uid") == 9) {
                asked.add(request.optString("data_type"));
            }
        }
        // Exactly one uid 9 request was made, and it had no data_type, so one combined request
        // redrew all three widgets.
        assertEquals(List.of(""), asked);
    }

    @Test
    public void todayStudyWidgetShowsHoursOrMinutesToMembersOnly() {
        int id = place(TodayStudyWidget.class);
        int focus = place(FocusTimeWidget.class);
        int todo = place(TodoWidget.class);
        setUid(7);
        systemUpdate(TodayStudyWidget.class, id);
        systemUpdate(FocusTimeWidget.class, focus);
        systemUpdate(TodoWidget.class, todo);
        // Uid 7 is not a member yet, so each widget shows tv_text and the today widget has no
        // iv_cake.
        await(() -> find(id, R.id.tv_text) != null && find(focus, R.id.tv_text) != null
                && find(todo, R.id.tv_text) != null);
        assertNull(find(id, R.id.iv_cake));
        Set<String> asked = new HashSet<>();
        for (JSONObject request : server.requests()) {
            asked.add(request.optString("data_type"));
        }
        // Each widget asked for its own data_type when it was updated separately.
        assertEquals(Set.of("today_study_time", "today_month_stat", "today_todo"), asked);

        server.setVipEnd(7, MEMBER);
        systemUpdate(TodayStudyWidget.class, id);
        await(() -> find(id, R.id.iv_cake) != null);
        // 7500 s is 2 h 5 min: the hour line reads 2 with unit h, and the remaining 5 minutes go
        // on tv_sm.
        assertEquals(R.drawable.to2_3, drawableOf((ImageView) find(id, R.id.iv_cake)));
        assertEquals("2h", text(id, R.id.tv_hour_num) + text(id, R.id.tv_hour_unit));
        assertEquals("5分钟", text(id, R.id.tv_sm));

        server.setVipEnd(5, MEMBER);
        setUid(5);
        systemUpdate(TodayStudyWidget.class, id);
        // 1500 s is 25 min, under an hour, so the number shows minutes with unit m. The remainder
        // line becomes INVISIBLE and keeps its space.
        await(() -> "25".equals(text(id, R.id.tv_hour_num)));
        assertEquals("m", text(id, R.id.tv_hour_unit));
        assertEquals(View.INVISIBLE, find(id, R.id.tv_sm).getVisibility());
        assertEquals(R.drawable.to0_1, drawableOf((ImageView) find(id, R.id.iv_cake)));

        setUid(7);
        systemUpdate(TodayStudyWidget.class, id);
        // Going back to uid 7 makes tv_sm visible again, so each redraw sets visibility afresh
        // instead of keeping the last state.
        await(() -> "2".equals(text(id, R.id.tv_hour_num)));
        assertEquals(View.VISIBLE, find(id, R.id.tv_sm).getVisibility());
    }

    @Test
    public void focusTimeWidgetDrawsTheMonthFromTheWeekdayOfTheFirst() {
        server.setVipEnd(8, MEMBER);
        setUid(8);
        int id = place(FocusTimeWidget.class);
        systemUpdate(FocusTimeWidget.class, id);
        await(() -> find(id, R.id.calendar_grid) != null);

        // offset counts the cells before the 1st, with Monday as 1. For a month starting on a
        // Wednesday, offset is 2, day 1 is cell 3, and a 31-day month fills cells 3 to 33 of the
        // 42.
        int offset = today.withDayOfMonth(1).getDayOfWeek().getValue() - 1;
        int days = today.lengthOfMonth();
        assertEquals("本月专注", text(id, R.id.title));
        // 300 + 10 = 310 minutes this month give 5 with the unit after it, so minutes beyond whole
        // hours are dropped.
        assertEquals("5小时", text(id, R.id.minutes_number) + text(id, R.id.minutes_unit));
        for (int cell = 1; cell <= 42; cell++) {
            // getIdentifier looks up day_N by name at run time, since the 42 ids are not listed
            // one by one.
            View day = find(id, app.getResources().getIdentifier("day_" + cell, "id", app.getPackageName()));
            boolean inMonth = cell > offset && cell <= offset + days;
            assertEquals("cell " + cell, inMonth ? View.VISIBLE : View.INVISIBLE, day.getVisibility());
            if (inMonth) {
                // 300 min on the 1st maps to level 3 and 10 min on the 2nd to level 2; days with
                // no session stay at level 0.
                int level = cell == offset + 1 ? R.drawable.calendar_day_level_3
                        : cell == offset + 2 ? R.drawable.calendar_day_level_2 : R.drawable.calendar_day_level_0;
                assertEquals("cell " + cell, level, shadowOf(day.getBackground()).getCreatedFromResId());
            }
        }
    }

    @Test
    public void todoWidgetChecksAndStrikesDoneItemsAndFillsThreeRows() {
        server.setVipEnd(9, MEMBER);
        setUid(9);
        int id = place(TodoWidget.class);
        systemUpdate(TodoWidget.class, id);
        await(() -> find(id, R.id.todo_list) != null);

        ViewGroup list = (ViewGroup) find(id, R.id.todo_list);
        assertEquals(3, list.getChildCount());
        TextView done = list.getChildAt(0).findViewById(R.id.todo_text);
        TextView open = list.getChildAt(1).findViewById(R.id.todo_text);
        assertEquals("背单词", done.getText().toString());
        assertTrue((done.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals(R.drawable.checkbox_checked, drawableOf(list.getChildAt(0).findViewById(R.id.checkbox)));
        assertEquals("刷题", open.getText().toString());
        assertEquals(0, open.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        assertEquals(R.drawable.checkbox_unchecked, drawableOf(list.getChildAt(1).findViewById(R.id.checkbox)));
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.todo_text).getVisibility());
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.checkbox).getVisibility());
    }

    @Test
    public void tapOnWidgetOpensTheLauncherActivity() {
        // No launcher activity is registered yet, so the intent has no component and carries
        // exactly NEW_TASK and CLEAR_TOP.
        Intent flagsOnly = Launch.createUniAppLaunchIntent(app);
        assertNull(flagsOnly.getComponent());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, flagsOnly.getFlags());

        ComponentName main = new ComponentName(app.getPackageName(), "com.example.app.MainActivity");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registering MainActivity with a MAIN/LAUNCHER filter gives the click below a component
        // to resolve to.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        int id = place(TodayStudyWidget.class);
        systemUpdate(TodayStudyWidget.class, id);
        await(() -> find(id, R.id.widget_root) != null);

        find(id, R.id.widget_root).performClick();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(main, started.getComponent());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void replyWithoutDataIsRetriedAndTheWidgetKeepsWhatItShowed() throws Exception {
        server.setVipEnd(7, MEMBER);
        setUid(7);
        int id = place(TodayStudyWidget.class);
        systemUpdate(TodayStudyWidget.class, id);
        await(() -> find(id, R.id.iv_cake) != null);
        AtomicInteger asked = new AtomicInteger();
        HttpServer broken = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        broken.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Only counts uid 7 requests for today_study_time: the uid travels in the query string
            // and the data_type in the body.
            if (exchange.getRequestURI().getQuery().endsWith("uid=7") && body.contains("today_study_time")) {
                asked.incrementAndGet();
            }
            // A 200 reply with no data, which the widget treats as a failure to retry rather than
            // as content to draw.
            byte[] reply = "{\"msg\":\"busy\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        broken.start();
        try {
            System.setProperty("widget.api", "http://127.0.0.1:" + broken.getAddress().getPort());
            systemUpdate(TodayStudyWidget.class, id);
            // At least two matching requests means a retry happened; the wait allows 45 s, and
            // finally stops the peer even on timeout.
            await(() -> asked.get() >= 2, 45_000);
        } finally {
            broken.stop(0);
        }
        // The widget still shows the 2h drawn before the broken replies.
        assertEquals("2h", text(id, R.id.tv_hour_num) + text(id, R.id.tv_hour_unit));
    }

    private int place(Class<?> provider) {
        // JUnit makes a new instance for each test, so ids start at 1 in every test.
        int id = nextWidgetId++;
        manager.bindAppWidgetIdIfAllowed(id, new ComponentName(app, provider));
        return id;
    }

    /** The broadcast a home screen sends to a placed widget. */
    private void systemUpdate(Class<?> provider, int id) {
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setComponent(new ComponentName(app, provider))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
        // Idling delivers the broadcast, so the provider's update has run when this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void setUid(int uid) {
        // commit writes synchronously, so the uid is stored before the next broadcast is sent.
        app.getSharedPreferences("widget_data", 0).edit().putInt("uid", uid).commit();
    }

    private View find(int widgetId, int viewId) {
        View view = ((ShadowAppWidgetManager) shadowOf(manager)).getViewFor(widgetId);
        // Null before any views have been pushed for the id, and findViewById gives null when the
        // current layout lacks the view; the await conditions depend on both.
        return view == null ? null : view.findViewById(viewId);
    }

    private String text(int widgetId, int viewId) {
        // Only called after an await has shown the view exists; on a missing view the cast result
        // is null and getText throws.
        return ((TextView) find(widgetId, viewId)).getText().toString();
    }

    private static int drawableOf(ImageView view) {
        // Gives the id of the resource the drawable was created from.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static void await(BooleanSupplier condition) {
        await(condition, 15_000);
    }

    private static void await(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            // Fails once the deadline has passed. Each round idles the main looper so posted
            // redraws run, then sleeps 20 ms so background requests can progress.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static JSONObject session(int uid, LocalDate date, int seconds) throws Exception {
        return new JSONObject().put("uid", uid).put("date", date.toString()).put("seconds", seconds);
    }

    private JSONObject todo(int uid, String content, int finStatus) throws Exception {
        return new JSONObject().put("uid", uid).put("date", today.toString()).put("group", "学习")
                .put("content", content).put("use_tim_str", "30分钟").put("fin_status", finStatus);
    }
}
