/*
 * Stands in for the app's own backend server (not available here): a small HTTP server on 127.0.0.1
 * (JDK com.sun.net.httpserver), state in memory. Each area registers its paths in its own
 * stubs/backend/<Area>Api.java (public static void install()) called from installAll().
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class StubBackend {

    public interface Handler {
        Response handle(Request req) throws Exception;
    }

    public static final class Request {
        public String method;
        /** path relative to the base URL, without leading "/", e.g. "config/main" */
        public String path;
        public final Map<String, String> query = new LinkedHashMap<>();
        /** urlencoded or multipart text fields, or a JSON body's top-level fields */
        public final Map<String, String> form = new LinkedHashMap<>();
        /** header names in lower case */
        public final Map<String, String> headers = new LinkedHashMap<>();
        public byte[] body = new byte[0];
        /** multipart file parts in the order sent: file name the client sent -> content */
        public final List<Map.Entry<String, byte[]>> files = new ArrayList<>();

        /** a value from the form, else from the query */
        public String param(String name) {
            String v = form.get(name);
            return v != null ? v : query.get(name);
        }
    }

    public static final class Response {
        public final int status;
        public final String contentType;
        public final byte[] body;

        private Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response ok(Object data) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("code", 200);
            m.put("msg", "success");
            m.put("data", data);
            return json(m);
        }

        public static Response fail(int code, String msg) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("code", code);
            m.put("msg", msg);
            m.put("data", null);
            return json(m);
        }

        public static Response raw(int status, String contentType, byte[] body) {
            return new Response(status, contentType, body);
        }

        private static Response json(Map<String, Object> m) {
            byte[] b = JSON.toJSONString(m, com.alibaba.fastjson.serializer.SerializerFeature.WriteMapNullValue)
                    .getBytes(StandardCharsets.UTF_8);
            return new Response(200, "application/json; charset=utf-8", b);
        }
    }

    private static final Map<String, Handler> ROUTES = new ConcurrentHashMap<>();
    private static HttpServer server;
    private static String baseUrl;

    private StubBackend() {
    }

    /** Starts the server once; returns "http://127.0.0.1:<port>/" and sets system property cprobe.host. */
    public static synchronized String start() {
        if (baseUrl != null) {
            // Robolectric restores the system properties after each test.
            pointAppHere();
            return baseUrl;
        }
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException("stub backend cannot start", e);
        }
        server.createContext("/", StubBackend::dispatch);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-backend");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        pointAppHere();
        installAll();
        return baseUrl;
    }

    /** The settings that point the app's backend and cloud-storage hosts at this server. */
    private static void pointAppHere() {
        System.setProperty("cprobe.host", baseUrl);
        System.setProperty("cprobe.cos.host", baseUrl + "cos/");
    }

    /**
     * Registers a handler. The path is relative to the base URL ("passport/sms/send"); a path ending
     * in "/*" matches every path under it (the longest such prefix wins after exact matches).
     */
    public static void route(String path, Handler h) {
        ROUTES.put(trim(path), h);
    }

    /** One line per area. */
    static void installAll() {
        ConfigApi.install();
        FileApi.install();
        ShellApi.install();
        PassportApi.install();
    }

    private static String trim(String p) {
        while (p.startsWith("/")) p = p.substring(1);
        return p;
    }

    private static Handler find(String path) {
        Handler h = ROUTES.get(path);
        if (h != null) return h;
        String best = null;
        for (String k : ROUTES.keySet()) {
            if (k.endsWith("/*") && path.startsWith(k.substring(0, k.length() - 1))
                    && (best == null || k.length() > best.length())) best = k;
        }
        return best == null ? null : ROUTES.get(best);
    }

    private static void dispatch(HttpExchange ex) throws IOException {
        Response res;
        try {
            Request req = new Request();
            req.method = ex.getRequestMethod();
            req.path = trim(ex.getRequestURI().getPath());
            parseUrlEncoded(ex.getRequestURI().getRawQuery(), req.query);
            for (Map.Entry<String, List<String>> e : ex.getRequestHeaders().entrySet()) {
                if (!e.getValue().isEmpty()) req.headers.put(e.getKey().toLowerCase(Locale.ROOT), e.getValue().get(0));
            }
            req.body = readAll(ex.getRequestBody());
            parseBody(req);
            Handler h = find(req.path);
            res = h == null ? Response.raw(404, "text/plain", ("no route " + req.path).getBytes(StandardCharsets.UTF_8))
                    : h.handle(req);
        } catch (Exception e) {
            res = Response.raw(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", res.contentType);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(res.status, head || res.body.length == 0 ? -1 : res.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            if (!head) os.write(res.body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    private static void parseUrlEncoded(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void parseBody(Request req) {
        String ct = req.headers.getOrDefault("content-type", "").toLowerCase(Locale.ROOT);
        if (req.body.length == 0) return;
        if (ct.startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(new String(req.body, StandardCharsets.UTF_8), req.form);
        } else if (ct.startsWith("multipart/")) {
            String orig = req.headers.get("content-type");
            int b = orig.toLowerCase(Locale.ROOT).indexOf("boundary=");
            if (b >= 0) parseMultipart(req, orig.substring(b + 9).replace("\"", "").split(";")[0].trim());
        } else if (ct.contains("json") || (ct.isEmpty() && req.body[0] == '{')) {
            Object o = JSON.parse(new String(req.body, StandardCharsets.UTF_8));
            if (o instanceof JSONObject) {
                for (Map.Entry<String, Object> e : ((JSONObject) o).entrySet()) {
                    Object v = e.getValue();
                    req.form.put(e.getKey(), v == null ? null : v instanceof String ? (String) v : JSON.toJSONString(v));
                }
            }
        }
    }

    private static void parseMultipart(Request req, String boundary) {
        byte[] body = req.body;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0) break;
            int next = indexOf(body, delim, headEnd + 4);
            if (next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int end = next - 2; // CRLF before the delimiter
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, end));
            String name = headerParam(head, "name");
            String fileName = headerParam(head, "filename");
            if (name != null) {
                if (fileName != null) {
                    req.files.add(Map.entry(fileName, content));
                } else {
                    req.form.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerParam(String head, String key) {
        for (String line : head.split("\r\n")) {
            if (!line.toLowerCase(Locale.ROOT).startsWith("content-disposition")) continue;
            for (String part : line.split(";")) {
                String p = part.trim();
                if (p.startsWith(key + "=")) return p.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (data[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }
}
