/*
 * Runs PostErrorService and the app's start-up against the backend, reading the "errorReport"
 * preference for what is cached and the backend's event list for what was delivered. Tests that
 * divert Constants.BASE_URL, to a closed port or to a forwarding gate, restore it in a finally
 * block so later requests reach the backend. Robolectric records started services without running
 * them, so report and sent call TestServer.runStartedServices; sent sits inside until conditions
 * so services the app starts are run while waiting.
 */
package tf.miyue.xh.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.bean.ErrorBean;
import com.bean.LoginInfoBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Collectors;

import backend.Backend;
import backend.Home;
import backend.Settings;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import tf.miyue.xh.TestServer;
import tf.miyue.xh.activity.MainActivity;
import tf.miyue.xh.application.MyApplication;
import tf.miyue.xh.http.OkhttpManager;
import tf.miyue.xh.util.ConfigPreferenceUtil;
import tf.miyue.xh.util.Constants;
import tf.miyue.xh.util.UserInfoUtils;

/** Error and event reports to event-log, kept in "errorReport" until the server accepts them. */
@RunWith(RobolectricTestRunner.class)
public class PostErrorServiceTest {

    private static int nextMobile = 100;
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestServer.get();
        // Each test starts with an empty cache, so cached() only sees this test's reports.
        ConfigPreferenceUtil.getInstance().putString("errorReport", "");
    }

    @Test
    public void reportsMadeWhileTheServerIsDownAreSentByTheNextStartAndLeaveTheCache() throws Exception {
        LoginInfoBean me = logIn();
        String server = Constants.BASE_URL;
        // Nothing listens at this URL, so both sends fail and both reports must stay in the cache.
        Constants.BASE_URL = unreachable();
        try {
            report(1001L, "{\"roomId\":\"7\",\"errorType\":\"5\"}");
            report(1002L, "{\"roomId\":\"7\",\"errorType\":\"6\"}");
            TestServer.until(() -> cached().size() == 2);
        } finally {
            Constants.BASE_URL = server;
        }

        // With the real URL restored, a new MainActivity start is what resends the cached reports.
        Robolectric.buildActivity(MainActivity.class).setup();
        // sent() comes first so the started services run on each check before the cache and events
        // are read.
        TestServer.until(() -> sent() && cached().isEmpty() && events(me, "5").size() == 2);

        List<Map<String, String>> sent = events(me, "5");
        // Sorted before comparing, since the two reports may reach the server in either order.
        assertEquals(List.of("{\"roomId\":\"7\",\"errorType\":\"5\"}", "{\"roomId\":\"7\",\"errorType\":\"6\"}"),
                sent.stream().map(e -> e.get("substance")).sorted().collect(Collectors.toList()));
        assertEquals("客户端埋点记录", sent.get(0).get("remarks"));
        assertEquals("tf.miyue.xh", sent.get(0).get("appId"));
    }

    @Test
    public void reportsResentTogetherAndAcceptedTogetherAllLeaveTheCache() throws Exception {
        LoginInfoBean me = logIn();
        List<ErrorBean> cache = new ArrayList<>();
        // Three type 5 reports with ids 2001 to 2003, written straight into the cache as the JSON
        // list the service keeps.
        for (long id = 2001; id <= 2003; id++) {
            ErrorBean bean = new ErrorBean();
            bean.setId(id);
            bean.setType("5");
            bean.setErrorContent("{\"roomId\":\"" + id + "\"}");
            bean.setApiName("");
            bean.setErrTime("2026-12-17 10:00:00");
            cache.add(bean);
        }
        ConfigPreferenceUtil.getInstance().putString("errorReport", new Gson().toJson(cache));
        String server = Constants.BASE_URL;
        // gate(3) holds every event-log POST until all three have arrived, so they are answered
        // together; the cache must still end empty.
        Constants.BASE_URL = gate(3);
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            TestServer.until(() -> sent() && events(me, "5").size() == 3);
            TestServer.until(() -> cached().isEmpty());
        } finally {
            Constants.BASE_URL = server;
        }
    }

    @Test
    public void anAnswerTheAppCannotDecodeIsReportedWithItsBody() throws Exception {
        LoginInfoBean me = logIn();
        // The backend has no such endpoint and answers 404.
        Request request = new Request.Builder().url(backend.url() + "no-such-api").post(new FormBody.Builder().build()).build();
        try (Response response = OkhttpManager.getInstance().getOkHttpClient().newCall(request).execute()) {
            assertEquals(404, response.code());
        }

        String api = backend.url() + "no-such-api";
        // The undecodable answer must produce a type 2 event whose apiName is the full URL and
        // whose substance is the body text.
        TestServer.until(() -> sent() && events(me, "2").stream().anyMatch(e -> api.equals(e.get("apiName"))) && cached().isEmpty());
        Map<String, String> event = events(me, "2").stream().filter(e -> api.equals(e.get("apiName"))).findFirst().orElseThrow();
        assertEquals("接口返回数据解析异常", event.get("remarks"));
        assertEquals("no such endpoint: no-such-api", event.get("substance"));
    }

    /** Starts the service as VideoChatActivity.errReport does (a client event, type 5). */
    private static void report(long id, String content) {
        // Extras match what the service reads: id, error, type, apiName and errTime.
        Intent intent = new Intent(MyApplication.getApplication(), PostErrorService.class);
        intent.putExtra("id", id);
        intent.putExtra("error", content);
        intent.putExtra("type", "5");
        intent.putExtra("apiName", "");
        intent.putExtra("errTime", "2026-12-17 10:00:00");
        MyApplication.getApplication().startService(intent);
        TestServer.runStartedServices();
    }

    /** Runs the services started since, as the system would; true. */
    private static boolean sent() {
        TestServer.runStartedServices();
        return true;
    }

    private static List<ErrorBean> cached() {
        // An empty string means no cache and gives an empty list instead of parsing it.
        String json = ConfigPreferenceUtil.getInstance().getString("errorReport", "");
        return json.isEmpty() ? new ArrayList<>() : new Gson().fromJson(json, new TypeToken<List<ErrorBean>>() {
        }.getType());
    }

    /** The user's reports of that type that event-log took. */
    private List<Map<String, String>> events(LoginInfoBean user, String type) {
        // Matches the event's userId and type strings against the user's id and the given type.
        return Settings.of(backend.store()).events().stream()
                .filter(e -> user.getId().equals(e.get("userId")) && type.equals(e.get("type"))).collect(Collectors.toList());
    }

    /**
     * A loopback address that passes every call on to the backend, but holds the calls to event-log
     * until this many of them have come, so that they are answered together.
     */
    private String gate(int count) throws Exception {
        // Port 0 picks a free port, bound to loopback with a backlog of 50.
        ServerSocket gate = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        int port = URI.create(backend.url()).getPort();
        // One count per expected event-log call; each held call waits until all have arrived.
        CountDownLatch held = new CountDownLatch(count);
        // The accept loop never ends; it runs on a daemon thread and each connection gets its own
        // thread.
        background(() -> {
            while (true) {
                Socket in = gate.accept();
                background(() -> {
                    ByteArrayOutputStream line = new ByteArrayOutputStream();
                    // Reads the request line one byte at a time; b is checked against '\n' after
                    // it has been written, so the newline itself is kept and forwarded.
                    for (int b = 0; b != '\n' && (b = in.getInputStream().read()) != -1; ) {
                        line.write(b);
                    }
                    // Only event-log POSTs count down and wait; each waits on its own thread, so
                    // the last arrival releases all of them.
                    if (line.toString("UTF-8").startsWith("POST /event-log ")) {
                        held.countDown();
                        held.await();
                    }
                    // The request line already read is written first, then the rest of the request
                    // is copied on this thread while the response is copied back on another.
                    Socket out = new Socket(InetAddress.getLoopbackAddress(), port);
                    out.getOutputStream().write(line.toByteArray());
                    background(() -> out.getInputStream().transferTo(in.getOutputStream()));
                    in.getInputStream().transferTo(out.getOutputStream());
                });
            }
        });
        return "http://127.0.0.1:" + gate.getLocalPort() + "/";
    }

    private interface Work {
        void run() throws Exception;
    }

    /**
     * Daemon threads do not keep the JVM running after the tests; an exception just ends the
     * thread.
     */
    private static void background(Work work) {
        Thread thread = new Thread(() -> {
            try {
                work.run();
            } catch (Exception ignored) {
                // a connection that ends
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    /** A loopback address where nothing listens. */
    private static String unreachable() throws Exception {
        // Binds a free port and closes it on return, so nothing is listening there when the URL is
        // used.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
    }

    private LoginInfoBean logIn() {
        // The SDK is initialised before logging in, as on app start.
        MyApplication.getApplication().initSDK();
        String mobile = "13212000" + (nextMobile++);
        Home.addMember(backend.store(), mobile, "上报", "1", "1990-01-01");
        // The member is added to the store first, then logged in by mobile and saved as the
        // current user.
        LoginInfoBean login = TestServer.logIn(mobile);
        UserInfoUtils.saveUserInfo(login);
        return login;
    }
}
