// Part of the Tencent IM SDK stand-in (com.tencent.imsdk): its link to the IM relay, which the backend
// stand-in serves beside the app's API (the real SDK talks to Tencent's cloud, which can't be reached).
// Calls are form POSTs to the app's server (tf.miyue.xh.util.Constants.BASE_URL) answered in the app's
// envelope {status, message, datas}, which the app's own DataEncryptUtils decodes. Only a server on this
// machine is called; any other host counts as unreachable.
package com.tencent.imsdk;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import tf.miyue.xh.http.DataEncryptUtils;
import tf.miyue.xh.util.Constants;

final class Relay {

    /** An answer other than success, or no answer at all (code ERR_NETWORK). */
    static final class Failure extends Exception {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private Relay() {
    }

    static JsonElement call(String path, Map<String, String> form) throws Failure {
        String base = Constants.BASE_URL;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(new URL(base), path);
            if (!isLocal(url.getHost())) {
                throw new Failure(TIMManager.ERR_NETWORK, "IM 服务器不可达: " + url.getHost());
            }
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(encodeForm(form).getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new Failure(TIMManager.ERR_NETWORK, "IM 服务器错误 " + code);
            }
            String body;
            try (InputStream in = connection.getInputStream()) {
                body = new String(readAll(in), StandardCharsets.UTF_8).trim().replace("\"", "");
            }
            String json = DataEncryptUtils.dataDecrypt(body);
            if (json == null || json.isEmpty()) {
                throw new Failure(TIMManager.ERR_NETWORK, "IM 服务器应答无法解读");
            }
            JsonObject envelope = JsonParser.parseString(json).getAsJsonObject();
            String status = envelope.has("status") ? envelope.get("status").getAsString() : "";
            if (!"1".equals(status)) {
                String message = envelope.has("message") && !envelope.get("message").isJsonNull()
                        ? envelope.get("message").getAsString() : "";
                // A refusal carries the backend's own status number as its code, or -1 when the
                // status isn't a number, whereas the library reports its own error codes. Every
                // transport or decoding fault becomes ERR_NETWORK instead.
                throw new Failure(parseCode(status), message);
            }
            return envelope.get("datas");
        } catch (IOException | RuntimeException e) {
            throw new Failure(TIMManager.ERR_NETWORK, "网络错误: " + e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static boolean isLocal(String host) {
        return "localhost".equalsIgnoreCase(host) || host.startsWith("127.") || "::1".equals(host) || "[::1]".equals(host);
    }

    private static int parseCode(String status) {
        try {
            return Integer.parseInt(status);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String encodeForm(Map<String, String> form) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> field : form.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(field.getValue() == null ? "" : field.getValue(), "UTF-8"));
        }
        return body.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}
