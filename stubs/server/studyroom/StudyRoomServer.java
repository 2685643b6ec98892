// Stand-in for the study-room server, which can't be had here: a small HTTP server on 127.0.0.1 that
// answers POST /zixishi/api/widget/info from a data file of study sessions and to-dos. Every user is
// no member (vip_end 0) unless a test's own call to setVipEnd makes one.
package studyroom;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StudyRoomServer implements AutoCloseable {
    private final HttpServer server;
    /** Sessions {uid, date, seconds} and to-dos {uid, date, group, content, use_tim_str, fin_status}. */
    private final JSONArray sessions;
    private final JSONArray todos;
    private final Map<Integer, Long> vipEnds = new ConcurrentHashMap<>();
    private final List<JSONObject> requests = new CopyOnWriteArrayList<>();

    private StudyRoomServer(JSONObject data) throws IOException, JSONException {
        sessions = data.has("sessions") ? data.getJSONArray("sessions") : new JSONArray();
        todos = data.has("todos") ? data.getJSONArray("todos") : new JSONArray();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/zixishi/api/widget/info", this::handle);
        server.start();
    }

    /** Starts on a free port with the sessions and to-dos of the JSON data file, or none when it is null. */
    public static StudyRoomServer start(String dataFile) throws IOException, JSONException {
        String text = dataFile == null ? "{}" : new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
        return new StudyRoomServer(new JSONObject(text));
    }

    /** Scheme, host and port, as the workers' widget.api setting takes it. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Makes the user a member until vipEnd (seconds since the epoch). Only tests call this. */
    public void setVipEnd(int uid, long vipEnd) {
        vipEnds.put(uid, vipEnd);
    }

    /** Each request answered so far: its uid, cdate and data_type. */
    public List<JSONObject> requests() {
        return requests;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String reply;
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                throw new IllegalArgumentException("POST only");
            }
            int uid = Integer.parseInt(queryParameter(exchange.getRequestURI().getRawQuery(), "uid"));
            JSONObject body = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String cdate = body.getString("cdate");
            String dataType = body.optString("data_type");
            requests.add(new JSONObject().put("uid", uid).put("cdate", cdate).put("data_type", dataType));
            reply = new JSONObject().put("data", widgetInfo(uid, LocalDate.parse(cdate), dataType)).toString();
        } catch (Exception e) {
            status = 400;
            reply = "{\"error\": " + JSONObject.quote(String.valueOf(e.getMessage())) + "}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The parts that dataType names ("" for all of them), and vip_end always. */
    private JSONObject widgetInfo(int uid, LocalDate date, String dataType) throws JSONException {
        JSONObject data = new JSONObject().put("vip_end", vipEnds.getOrDefault(uid, 0L));
        if (dataType.isEmpty() || dataType.equals("today_study_time")) {
            data.put("today_study_time", secondsStudied(uid, date));
        }
        if (dataType.isEmpty() || dataType.equals("today_month_stat")) {
            JSONArray days = new JSONArray();
            for (int day = 1; day <= date.lengthOfMonth(); day++) {
                days.put(new JSONObject().put("minute", secondsStudied(uid, date.withDayOfMonth(day)) / 60));
            }
            data.put("today_month_stat", days);
        }
        if (dataType.isEmpty() || dataType.equals("today_todo")) {
            data.put("today_todos", todosOf(uid, date));
        }
        return data;
    }

    private long secondsStudied(int uid, LocalDate date) throws JSONException {
        long seconds = 0;
        for (int i = 0; i < sessions.length(); i++) {
            JSONObject session = sessions.getJSONObject(i);
            if (session.getInt("uid") == uid && session.getString("date").equals(date.toString())) {
                seconds += session.getLong("seconds");
            }
        }
        return seconds;
    }

    /** That day's to-dos as groups [{"list": [...]}], in the order each group first appears. */
    private JSONArray todosOf(int uid, LocalDate date) throws JSONException {
        JSONArray groups = new JSONArray();
        Map<String, JSONArray> lists = new LinkedHashMap<>();
        for (int i = 0; i < todos.length(); i++) {
            JSONObject todo = todos.getJSONObject(i);
            if (todo.getInt("uid") == uid && todo.getString("date").equals(date.toString())) {
                JSONArray list = lists.get(todo.optString("group"));
                if (list == null) {
                    list = new JSONArray();
                    lists.put(todo.optString("group"), list);
                    groups.put(new JSONObject().put("group", todo.optString("group")).put("list", list));
                }
                list.put(new JSONObject()
                        .put("content", todo.getString("content"))
                        .put("use_tim_str", todo.getString("use_tim_str"))
                        .put("fin_status", todo.getInt("fin_status")));
            }
        }
        return groups;
    }

    private static String queryParameter(String query, String name) {
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts[0].equals(name) && parts.length == 2) {
                return parts[1];
            }
        }
        throw new IllegalArgumentException("missing " + name);
    }
}
