/*
 * Stands in for the app's own backend: remote config (config/main), the version check
 * (v1/version/check, with the APK it serves) and channel binding (promotion/channel/bind).
 * State is set through the static methods (tests, start command) and kept in memory.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ConfigApi {
    /** key -> {config_data, modify_ver} */
    private static final Map<String, JSONObject> CONFIG = Collections.synchronizedMap(new LinkedHashMap<>());
    private static volatile JSONObject version;
    private static volatile byte[] apk;
    private static int versionId;
    /** every accepted promotion/channel/bind call: {token, channel_param, bind_type} */
    public static final List<Map<String, String>> CHANNEL_BINDS = Collections.synchronizedList(new ArrayList<>());

    private ConfigApi() {
    }

    /** Stores a config value; its modify_ver goes up by one each time. */
    public static synchronized void putConfig(String key, String configData) {
        JSONObject old = CONFIG.get(key);
        int ver = old == null ? 1 : Integer.parseInt(old.getString("modify_ver")) + 1;
        JSONObject item = new JSONObject(true);
        item.put("config_data", configData);
        item.put("modify_ver", String.valueOf(ver));
        CONFIG.put(key, item);
    }

    /** Publishes a version (code is a version name such as "1.2.0") with its APK; returns the APK URL. */
    public static synchronized String publishVersion(String code, String log, boolean force, byte[] apkBytes) {
        versionId++;
        String url = StubBackend.start() + "v1/version/apk/" + versionId + ".apk";
        JSONObject v = new JSONObject(true);
        v.put("id", versionId);
        v.put("code", code);
        v.put("log", log);
        v.put("platform", 3);
        v.put("url", url);
        v.put("md5", md5(apkBytes));
        v.put("updatedAt", String.valueOf(System.currentTimeMillis()));
        v.put("force", force);
        apk = apkBytes;
        version = v;
        return url;
    }

    public static void install() {
        StubBackend.route("config/main", req -> {
            String keywords = req.param("keywords");
            if (keywords == null) return StubBackend.Response.fail(400, "keywords missing");
            JSONArray keys = JSON.parseArray(keywords);
            JSONObject data = new JSONObject(true);
            for (int i = 0; i < keys.size(); i++) {
                JSONObject k = keys.getJSONObject(i);
                JSONObject item = CONFIG.get(k.getString("config_id"));
                // only keys whose stored version differs from the client's stamp are sent
                if (item != null && !item.getString("modify_ver").equals(k.getString("modify_ver"))) {
                    data.put(k.getString("config_id"), item);
                }
            }
            return StubBackend.Response.ok(data.toJSONString());
        });
        StubBackend.route("v1/version/check", req -> {
            JSONObject v = version;
            if (v == null) return StubBackend.Response.ok(null);
            String info = req.param("CommonInfo");
            String appVersion = info == null ? null : JSON.parseObject(info).getString("appVersion");
            if (appVersion == null) return StubBackend.Response.fail(400, "appVersion missing");
            JSONObject entity = new JSONObject(true);
            boolean isNew = compare(appVersion, v.getString("code")) >= 0;
            entity.put("isNew", isNew);
            entity.put("isForce", !isNew && v.getBooleanValue("force"));
            JSONObject dto = new JSONObject(true);
            dto.putAll(v);
            dto.remove("force");
            entity.put("version", dto);
            return StubBackend.Response.ok(entity.toJSONString());
        });
        StubBackend.route("v1/version/apk/*", req -> {
            JSONObject v = version;
            if (v == null || !req.path.equals("v1/version/apk/" + v.getIntValue("id") + ".apk")) {
                return StubBackend.Response.raw(404, "text/plain", new byte[0]);
            }
            return StubBackend.Response.raw(200, "application/vnd.android.package-archive", apk);
        });
        StubBackend.route("promotion/channel/bind", req -> {
            String token = req.headers.get("authorization");
            if (token == null || token.isEmpty()) return StubBackend.Response.fail(401, "token missing");
            String param = req.param("channel_param");
            String type = req.param("bind_type");
            if (param == null || type == null) return StubBackend.Response.fail(400, "channel_param/bind_type missing");
            Map<String, String> bind = new LinkedHashMap<>();
            bind.put("token", token);
            bind.put("channel_param", param);
            bind.put("bind_type", type);
            CHANNEL_BINDS.add(bind);
            return StubBackend.Response.ok(bind);
        });
    }

    /** Compares dotted version names numerically ("1.10.0" > "1.9.2"). */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? num(x[i]) : 0, q = i < y.length ? num(y[i]) : 0;
            if (p != q) return Long.compare(p, q);
        }
        return 0;
    }

    private static long num(String s) {
        String d = s.replaceAll("\\D.*$", "");
        return d.isEmpty() ? 0 : Long.parseLong(d);
    }

    static String md5(byte[] b) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(b)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
