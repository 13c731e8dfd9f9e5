// Stand-in for the app's server, which can't be had here: a small HTTP server on loopback, started
// in-process on a free port, that answers the endpoints the app's jobs call from an in-memory store.
// Answers are the envelope {status, message, datas} ("1" success, "-1" unknown token), DES-encrypted
// and Base64-encoded as the app's ResponseBodyConverter decodes them. Its console stands in for the
// SMS gateway. It also takes the OSS object uploads that AliOssUtil sends and serves them back.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import tf.miyue.xh.http.Base64;
import tf.miyue.xh.http.DES;

public class Backend {

    /** The key that the app's DataEncryptUtils decrypts answers with. */
    private static final String WIRE_KEY = "";

    /** Answers an API call: the form fields, the caller (null when no known token came), and the reply. */
    interface Endpoint {
        Object answer(Map<String, String> form, Store.User caller, Reply reply) throws ApiError;
    }

    /** An answer other than success: its status and message. */
    static class ApiError extends Exception {
        final String status;

        ApiError(String status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** What a call may set besides its data. */
    static class Reply {
        String message = "success";
    }

    private final HttpServer server;
    private final Store store = new Store();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, Boolean> open = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final PrintStream console;
    /** The IM relay that the IM SDK stand-in talks to (see ImRelay). */
    final ImRelay im;
    /** The video-room relay that the TRTC stand-in enters rooms through (see Rooms). */
    final Rooms rooms;

    private Backend(PrintStream console) throws IOException {
        this.console = console;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/", this::handle);
        Users.register(this, store);
        Accounts.register(this, store);
        SignIn.register(this, store);
        rooms = Rooms.register(this, store);
        im = ImRelay.register(this, store);
        ObjectStorage.register(this, store);
        Home.register(this, store);
        Chat.register(this, store);
        Calls.register(this, store);
        Wallet.register(this, store);
        Tasks.register(this, store);
        Invites.register(this, store);
        Profile.register(this, store);
        Moments.register(this, store);
        Settings.register(this, store);
    }

    /** Starts a backend on a free loopback port, printing its console lines to the given stream. */
    public static Backend start(PrintStream console) throws IOException {
        Backend backend = new Backend(console);
        backend.server.start();
        backend.log("listening on " + backend.url());
        return backend;
    }

    public static Backend start() throws IOException {
        return start(System.out);
    }

    /** The base URL that the app's environment setting points at, ending with a slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The store, for tests that check what the server now holds. */
    public Store store() {
        return store;
    }

    /**
     * Makes a simulated peer (a user with no app behind it) enter a video room with its camera on, as TRTC's
     * cloud would tell the others in the room. It stays until peerLeaveRoom or peerDropRoom.
     */
    public void peerEnterRoom(int roomId, String userId) {
        rooms.enter(roomId, userId, true, true);
    }

    /** Makes a simulated peer leave a video room (the others see reason 0). */
    public void peerLeaveRoom(int roomId, String userId) {
        rooms.leave(roomId, userId, Rooms.REASON_EXIT);
    }

    /** Makes a simulated peer's connection drop out of a video room (the others see reason 1, a timeout). */
    public void peerDropRoom(int roomId, String userId) {
        rooms.leave(roomId, userId, Rooms.REASON_TIMEOUT);
    }

    /** Turns a simulated peer's camera on or off in the video room that it is in. */
    public void peerVideo(int roomId, String userId, boolean on) {
        try {
            rooms.setVideo(roomId, userId, on, false);
        } catch (ApiError e) {
            throw new IllegalStateException(userId + " is not in room " + roomId);
        }
    }

    /** Who is in a video room now, in the order they entered. */
    public java.util.List<String> roomMembers(int roomId) {
        return rooms.members(roomId);
    }

    /**
     * Sends the server's own IM push to a user, the custom message {"type": type, "body": body} that the
     * app's IMParseUtils reads as an IMBaseBean (e.g. "4" call invitation, "5" join room, "6"/"7" call
     * cancelled, "10" deduction, "26" settlement). It comes from "administrator" and is online-only: the
     * app doesn't keep it in a conversation, and it expires unless the user takes it within a minute.
     */
    public void sendImPush(String toUserId, String type, Object body) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("type", type);
        message.put("body", body);
        im.push(toUserId, gson.toJson(message));
    }

    /**
     * Sends a custom IM message (the app's CustomMessageBean JSON) from an account such as the system
     * notices' "10000" to a user, kept in their conversation with that account.
     */
    public void sendImMessage(String fromId, String toUserId, String customJson) {
        im.sendAs(fromId, toUserId, customJson);
    }

    /**
     * Calls an endpoint as the user with the given id, as that user's app would (for tests: the other
     * side of a job); returns its data or throws with the status and message.
     */
    public Object act(String userId, String path, Map<String, String> form) {
        try {
            return endpoints.get(path).answer(form, store.userById(userId), new Reply());
        } catch (ApiError e) {
            throw new IllegalStateException(e.status + " " + e.getMessage());
        }
    }

    /**
     * A line of the operator's console: "approve" passes all that waits for review (avatars, voice
     * signatures, introductions, real-person checks, chat-up templates); "publish <versionCode> <must 0|1>
     * [description]" publishes a version for everyone with an APK that the server serves; "freeze <user id>"
     * freezes the account (status 3) and sends its app the frozen-account push (38). Logs what it did.
     */
    public void operate(String line) {
        String[] words = line.trim().split("\\s+", 4);
        try {
            if (words[0].equals("approve") && words.length == 1) {
                for (Store.User user : store.users()) {
                    Profile.of(store).approve(user.id);
                    Chat.reviewAccosts(store, user.id, true);
                }
                log("approved all that waited for review");
            } else if (words[0].equals("publish") && words.length >= 3 && words[2].matches("[01]")) {
                ByteArrayOutputStream apk = new ByteArrayOutputStream();
                try (ZipOutputStream zip = new ZipOutputStream(apk)) {
                    zip.putNextEntry(new ZipEntry("version"));
                    zip.write(words[1].getBytes(StandardCharsets.UTF_8));
                }
                String url = Home.publishVersion(store, Integer.parseInt(words[1]), words.length > 3 ? words[3] : "",
                        apk.toByteArray(), Integer.parseInt(words[2]), 0);
                log("published version " + words[1] + " (must " + words[2] + "): " + url);
            } else if (words[0].equals("freeze") && words.length == 2 && store.userById(words[1]) != null) {
                Users.of(store).setStatus(words[1], Users.FROZEN);
                sendImPush(words[1], "38", Collections.singletonMap("message", "您的账号已被冻结"));
                log("froze " + words[1]);
            } else {
                log("! server approve | server publish <versionCode> <must 0|1> [description] | server freeze <user id>");
            }
        } catch (NumberFormatException | IOException e) {
            log("! " + e);
        }
    }

    /** An endpoint that answers only a caller whose token the server knows. */
    void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
        open.put(path, false);
    }

    /** An endpoint that any caller may use. */
    void onOpen(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
        open.put(path, true);
    }

    void log(String line) {
        console.println("[backend] " + line);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
            if (ObjectStorage.handles(exchange)) {
                ObjectStorage.serve(exchange, store, this);
                return;
            }
            Endpoint endpoint = endpoints.get(path);
            if (endpoint == null || !"POST".equals(exchange.getRequestMethod())) {
                log("404 " + path);
                send(exchange, 404, "text/plain", ("no such endpoint: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> form = parseForm(readAll(exchange.getRequestBody()));
            Store.User caller = store.userByToken(exchange.getRequestHeaders().getFirst("token"));
            Map<String, Object> envelope = new LinkedHashMap<>();
            if (caller == null && !open.get(path)) {
                envelope.put("status", "-1");
                envelope.put("message", "登录已失效，请重新登录");
            } else {
                try {
                    Reply reply = new Reply();
                    Object datas = endpoint.answer(form, caller, reply);
                    envelope.put("status", "1");
                    envelope.put("message", reply.message);
                    envelope.put("datas", datas);
                } catch (ApiError error) {
                    envelope.put("status", error.status);
                    envelope.put("message", error.getMessage());
                }
            }
            send(exchange, 200, "application/json", encode(gson.toJson(envelope)));
        } catch (RuntimeException e) {
            log("error: " + e);
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** JSON ==> DES ==> Base64, as ResponseBodyConverter reads it back. */
    static byte[] encode(String json) {
        return Base64.encode(DES.encrypt(json.getBytes(StandardCharsets.UTF_8), WIRE_KEY));
    }

    static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    private static Map<String, String> parseForm(byte[] body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }
}
