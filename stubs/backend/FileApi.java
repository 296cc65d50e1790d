/*
 * Stands in for the app's own backend and the cloud storage it hands out: picture upload
 * (base/uploadPic, multipart, issued token, answers data = [{"name","url"}] per file part), stored
 * files (files/<name>) and the COS-style object store (PUT/GET cos/<bucket>/<key>, signature
 * checked against credentials issued with issueCredential(...)).
 * Tests put files with put(...) and build zips with zip(...).
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class FileApi {
    /** files/<name> -> content */
    private static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();
    /** "<bucket>/<key>" -> content */
    public static final Map<String, byte[]> OBJECTS = new ConcurrentHashMap<>();
    /** secretId -> {secretKey, token, startTime, expiredTime, bucket} */
    private static final Map<String, Map<String, String>> CREDENTIALS = new ConcurrentHashMap<>();

    private FileApi() {
    }

    /** Stores a file served at files/<name>; returns its URL. */
    public static String put(String name, byte[] content) {
        FILES.put(name, content);
        return StubBackend.start() + "files/" + name;
    }

    /** A zip of the given entries (name -> content; a name ending in "/" is a folder). */
    public static byte[] zip(Map<String, byte[]> entries) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (ZipOutputStream zos = new ZipOutputStream(bos)) {
            for (Map.Entry<String, byte[]> e : entries.entrySet()) {
                zos.putNextEntry(new ZipEntry(e.getKey()));
                if (e.getValue() != null) zos.write(e.getValue());
                zos.closeEntry();
            }
        }
        return bos.toByteArray();
    }

    /** Issues temporary credentials for a bucket, valid for an hour. */
    public static Map<String, String> issueCredential(String bucket) {
        long now = System.currentTimeMillis() / 1000;
        Map<String, String> c = new LinkedHashMap<>();
        c.put("secretID", "AKID" + UUID.randomUUID().toString().replace("-", ""));
        c.put("secretKey", UUID.randomUUID().toString().replace("-", ""));
        c.put("token", UUID.randomUUID().toString());
        c.put("startTime", String.valueOf(now));
        c.put("expiredTime", String.valueOf(now + 3600));
        c.put("bucketName", bucket);
        CREDENTIALS.put(c.get("secretID"), c);
        return c;
    }

    public static void install() {
        StubBackend.route("base/uploadPic", req -> {
            if (PassportApi.mobileOf(req.headers.get("authorization")) == null) return StubBackend.Response.fail(401, "请先登录");
            if (req.files.isEmpty()) return StubBackend.Response.fail(400, "no file");
            List<Map<String, String>> out = new ArrayList<>();
            for (Map.Entry<String, byte[]> e : req.files) {
                String original = e.getKey();
                int dot = original.lastIndexOf('.');
                String name = UUID.randomUUID() + (dot >= 0 ? original.substring(dot) : "");
                Map<String, String> m = new LinkedHashMap<>();
                m.put("name", original);
                m.put("url", put(name, e.getValue()));
                out.add(m);
            }
            return StubBackend.Response.ok(out);
        });
        StubBackend.route("files/*", req -> {
            byte[] b = FILES.get(req.path.substring("files/".length()));
            if (b == null) return StubBackend.Response.raw(404, "text/plain", new byte[0]);
            return StubBackend.Response.raw(200, contentType(req.path), b);
        });
        StubBackend.route("cos/*", req -> {
            String objectPath = req.path.substring("cos/".length());
            int slash = objectPath.indexOf('/');
            if (slash <= 0) return StubBackend.Response.raw(404, "text/plain", new byte[0]);
            if ("GET".equals(req.method)) {
                byte[] b = OBJECTS.get(objectPath);
                return b == null ? StubBackend.Response.raw(404, "text/plain", new byte[0])
                        : StubBackend.Response.raw(200, contentType(objectPath), b);
            }
            if (!"PUT".equals(req.method)) return StubBackend.Response.raw(405, "text/plain", new byte[0]);
            String denied = checkSignature(req, objectPath.substring(0, slash), objectPath.substring(slash));
            if (denied != null) return StubBackend.Response.raw(403, "text/plain", denied.getBytes(StandardCharsets.UTF_8));
            OBJECTS.put(objectPath, req.body);
            return StubBackend.Response.raw(200, "text/plain", new byte[0]);
        });
    }

    private static String checkSignature(StubBackend.Request req, String bucket, String path) throws Exception {
        Map<String, String> auth = new LinkedHashMap<>();
        for (String p : req.headers.getOrDefault("authorization", "").split("&")) {
            int i = p.indexOf('=');
            if (i > 0) auth.put(p.substring(0, i), p.substring(i + 1));
        }
        Map<String, String> c = CREDENTIALS.get(auth.getOrDefault("q-ak", ""));
        if (c == null) return "unknown secret id";
        if (!bucket.equals(c.get("bucketName"))) return "wrong bucket";
        if (!c.get("token").equals(req.headers.get("x-cos-security-token"))) return "wrong token";
        long now = System.currentTimeMillis() / 1000;
        if (now > Long.parseLong(c.get("expiredTime"))) return "credentials expired";
        String keyTime = auth.getOrDefault("q-key-time", "");
        if (!keyTime.equals(c.get("startTime") + ";" + c.get("expiredTime"))) return "wrong key time";
        String signKey = hmac(c.get("secretKey"), keyTime);
        String http = req.method.toLowerCase() + "\n" + path + "\n\n\n";
        // The signed text uses the key time and an HTTP string with empty parameter and header
        // lists. Tencent COS instead signs q-sign-time together with the parameters and headers
        // named in q-url-param-list and q-header-list.
        String toSign = "sha1\n" + keyTime + "\n" + hex(MessageDigest.getInstance("SHA-1").digest(http.getBytes(StandardCharsets.UTF_8))) + "\n";
        return hmac(signKey, toSign).equals(auth.get("q-signature")) ? null : "signature mismatch";
    }

    private static String hmac(String key, String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return hex(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static String contentType(String name) {
        if (name.endsWith(".json")) return "application/json; charset=utf-8";
        if (name.endsWith(".zip")) return "application/zip";
        if (name.endsWith(".txt")) return "text/plain; charset=utf-8";
        return "application/octet-stream";
    }
}
