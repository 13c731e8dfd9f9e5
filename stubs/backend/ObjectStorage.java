// Part of the backend stand-in (see Backend): the object storage that AliOssUtil uploads to. sts-cert
// issues temporary credentials; a PUT of an object path with a security token issued here stores the
// object, and a GET of the same path serves it back (pages and PNGs as such, the rest as bytes).
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;

class ObjectStorage {

    static void register(Backend backend, Store store) {
        backend.on("sts-cert", (form, caller, reply) -> {
            String[] credentials = store.newOssCredentials();
            Map<String, Object> cert = new LinkedHashMap<>();
            cert.put("accessKeyId", credentials[0]);
            cert.put("accessKeySecret", credentials[1]);
            cert.put("securityToken", credentials[2]);
            return cert;
        });
    }

    /** Object requests are the PUTs and GETs; the API calls are POSTs. */
    static boolean handles(HttpExchange exchange) {
        String method = exchange.getRequestMethod();
        return "PUT".equals(method) || "GET".equals(method) || "HEAD".equals(method);
    }

    static void serve(HttpExchange exchange, Store store, Backend console) throws IOException {
        // the raw path: the client may send "//key", which a URI would read as a host
        String name = exchange.getRequestURI().toString().replaceAll("[?#].*$", "").replaceAll("^/+", "");
        exchange.getResponseHeaders().set("x-oss-request-id", Long.toHexString(System.nanoTime()));
        if ("PUT".equals(exchange.getRequestMethod())) {
            if (!store.knowsSecurityToken(exchange.getRequestHeaders().getFirst("x-oss-security-token"))) {
                error(exchange, 403, "InvalidAccessKeyId", "The security token you provided is invalid.");
                return;
            }
            byte[] content = Backend.readAll(exchange.getRequestBody());
            store.putObject(name, content);
            console.log("stored object " + name + " (" + content.length + " bytes)");
            exchange.getResponseHeaders().set("ETag", "\"" + md5(content) + "\"");
            Backend.send(exchange, 200, "application/xml", new byte[0]);
            return;
        }
        byte[] content = store.object(name);
        if (content == null) {
            error(exchange, 404, "NoSuchKey", "The specified key does not exist.");
            return;
        }
        if (name.endsWith(".apk") && "GET".equals(exchange.getRequestMethod())) {
            console.log("sent " + name + " (" + content.length + " bytes)");
        }
        exchange.getResponseHeaders().set("ETag", "\"" + md5(content) + "\"");
        String type = name.endsWith(".html") ? "text/html; charset=utf-8" : name.endsWith(".png") ? "image/png" : "application/octet-stream";
        Backend.send(exchange, 200, type,
                "HEAD".equals(exchange.getRequestMethod()) ? new byte[0] : content);
    }

    private static void error(HttpExchange exchange, int code, String ossCode, String message) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + ossCode + "</Code><Message>"
                + message + "</Message><RequestId>" + exchange.getResponseHeaders().getFirst("x-oss-request-id")
                + "</RequestId></Error>";
        Backend.send(exchange, code, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }

    private static String md5(byte[] content) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(content)) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
