/*
 * Tests NetworkUtils' synchronous calls, callback calls and JSON helpers against an HttpServer on
 * the loopback address that is started before each test. The peer records each request's
 * Content-Type, X-Token, Authorization and body in received, and answers by path: /text gets a
 * reply that is not JSON, /posts gets the body with an id of 101 put in front, /missing gets 404,
 * and any other path gets the body echoed back. Callback forms are checked through Result, which
 * pumps the main looper until the one outcome arrives.
 */
package com.example.mylibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** NetworkUtils against a small peer on 127.0.0.1 that echoes what it was sent. */
@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {
    private HttpServer peer;
    private String url;
    /** Per request: "content type|X-Token|Authorization|body". */
    private final List<String> received = new CopyOnWriteArrayList<>();

    @Before
    public void startPeer() throws Exception {
        // Port 0 lets the system choose a free port, and a backlog of 0 takes the system default.
        peer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        peer.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // getFirst returns null for a header that was not sent, so an absent header is
            // recorded as the text "null".
            received.add(exchange.getRequestHeaders().getFirst("Content-Type") + "|"
                    + exchange.getRequestHeaders().getFirst("X-Token") + "|"
                    + exchange.getRequestHeaders().getFirst("Authorization") + "|" + body);
            String path = exchange.getRequestURI().getPath();
            String reply = path.equals("/text") ? "not json" : body;
            if (path.equals("/posts")) {
                // substring(1) drops the body's opening brace, so {"title":"foo",...} becomes
                // {"id": 101, "title":"foo",...}; this needs a non-empty JSON object body.
                reply = "{\"id\": 101,\n" + body.substring(1);
            }
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells the server to send no response body, which is used when the
            // reply is empty; writing zero bytes afterwards then adds nothing.
            exchange.sendResponseHeaders(path.equals("/missing") ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        peer.start();
        url = "http://127.0.0.1:" + peer.getAddress().getPort();
    }

    @After
    public void stopPeer() {
        // Stops at once without waiting for open exchanges.
        peer.stop(0);
    }

    @Test
    public void formPostSendsParamsAndHeadersAndGivesTheReply() throws Exception {
        // LinkedHashMap keeps insertion order, so the encoded form is exactly a=1&b=2.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("a", "1");
        params.put("b", "2");

        assertEquals("a=1&b=2", NetworkUtils.sendPostRequestSync(url + "/echo", params, Map.of("X-Token", "t")));
        assertEquals("application/x-www-form-urlencoded; charset=UTF-8|t|null|a=1&b=2", received.get(0));

        Result result = new Result();
        // Null headers are accepted, and the success callback gets the echoed form body.
        NetworkUtils.sendPostRequest(url + "/echo", params, null, result);
        assertEquals("success a=1&b=2", result.await());
    }

    @Test
    public void jsonPostGivesTheBodyOrTheParsedObject() throws Exception {
        assertEquals("{\"k\":1}", NetworkUtils.sendJsonPostRequestSync(url + "/echo", "{\"k\":1}", Map.of("X-Token", "t")));
        assertEquals("application/json; charset=UTF-8|t|null|{\"k\":1}", received.get(0));

        Result result = new Result();
        NetworkUtils.sendJsonPostRequest(url + "/echo", "{\"k\":2}", null, result);
        assertEquals("success {\"k\":2}", result.await());

        result = new Result();
        // The parsing variant calls the JSONObject onSuccess, whose toString gives back {"k":3}.
        NetworkUtils.sendJsonPostRequestAndParse(url + "/echo", "{\"k\":3}", null, result);
        assertEquals("success {\"k\":3}", result.await());

        result = new Result();
        // exampleUsage sends its own JSON with a Bearer token and no X-Token; it is the fourth
        // request in this test, so it sits at index 3 in received.
        NetworkUtils.exampleUsage(url + "/posts", result);
        JSONObject reply = new JSONObject(result.await().substring("success ".length()));
        assertEquals(101, reply.getInt("id"));
        assertEquals("foo", reply.getString("title"));
        assertTrue(received.get(3).startsWith("application/json; charset=UTF-8|null|Bearer your_token_here|"));
    }

    @Test
    public void errorsReachTheCallerOrOnError() throws Exception {
        // A 404 reply surfaces from the synchronous call as an exception whose message carries the
        // status code.
        Exception e = assertThrows(Exception.class, () -> NetworkUtils.sendPostRequestSync(url + "/missing", null, null));
        assertEquals("服务器响应错误: 404", e.getMessage());
        // An empty URL is rejected with IllegalArgumentException before any connection is made.
        e = assertThrows(IllegalArgumentException.class, () -> NetworkUtils.sendJsonPostRequestSync("", "{}", null));
        assertEquals("URL不能为空", e.getMessage());

        Result result = new Result();
        // The callback form reports a null URL through onError instead of throwing.
        NetworkUtils.sendPostRequest(null, null, null, result);
        assertEquals("error URL不能为空", result.await());

        result = new Result();
        NetworkUtils.sendJsonPostRequest(url + "/missing", "{}", null, result);
        assertEquals("error 服务器响应错误: 404", result.await());

        result = new Result();
        // The /text reply is not JSON, so the parsing variant ends in onError with its JSON-error
        // prefix.
        NetworkUtils.sendJsonPostRequestAndParse(url + "/text", "{}", null, result);
        assertTrue(result.await().startsWith("error JSON解析错误: "));

        result = new Result();
        // The /echo reply lacks the id that /posts adds, and exampleUsage ends in onError with its
        // parse-failure prefix.
        NetworkUtils.exampleUsage(url + "/echo", result);
        assertTrue(result.await().startsWith("error 解析响应数据失败: "));
    }

    /** Records the one callback a request ends in, and checks it came on the main thread. */
    private static final class Result implements NetworkUtils.OnRequestCompleteListener, NetworkUtils.OnJsonResponseListener {
        /**
         * Stays null until the first callback; record rejects a second one.
         */
        private volatile String outcome;

        @Override
        public void onSuccess(String response) {
            record("success " + response);
        }

        @Override
        public void onSuccess(JSONObject response) {
            record("success " + response);
        }

        @Override
        public void onError(String error) {
            record("error " + error);
        }

        private void record(String text) {
            // Fails the test if a callback runs off the main looper thread, so NetworkUtils has to
            // hand its results to the main thread.
            assertEquals(Looper.getMainLooper().getThread(), Thread.currentThread());
            assertEquals(null, outcome);
            outcome = text;
        }

        String await() throws InterruptedException {
            // Waits up to 10 s, idling the main looper each round so posted callbacks run; on
            // timeout it returns null, which makes the caller's assertEquals fail.
            long end = System.currentTimeMillis() + 10_000;
            while (outcome == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            return outcome;
        }
    }
}
