/*
 * Stands in for the app's own backend for the tab shell: the splash-ad config
 * (config/app/splash_screen), the operation pop-up (config/app/spring_frame), the "shown" report
 * (config/app/report), the diacrisis whitelist (diacrisis/app/whitelist, a refusal is HTTP 403), red dots
 * (users/userBadges, home/badges, users/userBadges/read) and course-progress reports
 * (study/progress/report). A user is known by the token in the Authorization header.
 * Tests set the ads, pop-up, whitelist and badges with the static methods below.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ShellApi {
    private static volatile boolean splashOpen;
    private static final List<Map<String, Object>> SPLASHES = new CopyOnWriteArrayList<>();
    private static volatile Map<String, Object> operation;
    /** token -> ids of the pop-ups and ads reported as shown, as "<type>:<id>" */
    private static final Map<String, Set<String>> SHOWN = new ConcurrentHashMap<>();
    private static final Set<String> WHITELIST = ConcurrentHashMap.newKeySet();
    /** token -> user badges {id, badgeId, children: [{id, superId}]} */
    private static final Map<String, List<Map<String, Object>>> USER_BADGES = new ConcurrentHashMap<>();
    private static final List<Map<String, Object>> COMMON_BADGES = new CopyOnWriteArrayList<>();
    /** token -> accepted progress reports (the data JSON) */
    private static final Map<String, List<String>> PROGRESS = new ConcurrentHashMap<>();

    private ShellApi() {
    }

    public static void install() {
        StubBackend.route("config/app/splash_screen", req -> {
            if (!"1".equals(req.param("source"))) return StubBackend.Response.fail(400, "source required");
            long now = System.currentTimeMillis() / 1000;
            List<Map<String, Object>> live = new ArrayList<>();
            for (Map<String, Object> s : SPLASHES) {
                if (((Number) s.get("end_time")).longValue() >= now) live.add(s);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("is_open", splashOpen);
            data.put("splashs", live);
            return StubBackend.Response.ok(data);
        });
        StubBackend.route("config/app/spring_frame", req -> {
            if (!"1".equals(req.param("source"))) return StubBackend.Response.fail(400, "source required");
            Map<String, Object> op = operation;
            Map<String, Object> data = new LinkedHashMap<>();
            boolean seen = op != null && shown(token(req)).contains("1:" + op.get("id"));
            data.put("is_show", op != null && !seen);
            data.put("operation", op);
            return StubBackend.Response.ok(data);
        });
        StubBackend.route("config/app/report", req -> {
            String id = req.param("id");
            String type = req.param("type");
            if (empty(id) || !("1".equals(type) || "2".equals(type))) {
                return StubBackend.Response.fail(400, "id and type (1 or 2) required");
            }
            shown(token(req)).add(type + ":" + id);
            return StubBackend.Response.ok(new LinkedHashMap<>());
        });
        StubBackend.route("diacrisis/app/whitelist", req -> {
            String token = token(req);
            if (empty(token) || !WHITELIST.contains(token)) return StubBackend.Response.raw(403, "text/plain", new byte[0]);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("in_whitelist", true);
            return StubBackend.Response.ok(data);
        });
        StubBackend.route("users/userBadges", req -> {
            String token = token(req);
            if (empty(token)) return StubBackend.Response.fail(401, "not logged in");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", userBadges(token));
            return StubBackend.Response.ok(data);
        });
        StubBackend.route("home/badges", req -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", new ArrayList<>(COMMON_BADGES));
            return StubBackend.Response.ok(data);
        });
        StubBackend.route("users/userBadges/read", req -> {
            String token = token(req);
            String badgeId = req.param("badgeId");
            if (empty(token)) return StubBackend.Response.fail(401, "not logged in");
            if (empty(badgeId)) return StubBackend.Response.fail(400, "badgeId required");
            if (!markRead(userBadges(token), badgeId)) return StubBackend.Response.fail(404, "no such badge");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("badgeId", badgeId);
            return StubBackend.Response.ok(data);
        });
        StubBackend.route("study/progress/report", req -> {
            String token = token(req);
            if (empty(token)) return StubBackend.Response.fail(401, "not logged in");
            JSONObject report;
            try {
                report = JSON.parseObject(req.param("data"));
            } catch (RuntimeException e) {
                report = null;
            }
            if (report == null) return StubBackend.Response.fail(400, "data must be a JSON object");
            for (String key : new String[]{"duration", "courseId", "lessonId", "watermark"}) {
                String v = report.getString(key);
                if (empty(v) || "null".equals(v)) return StubBackend.Response.fail(400, key + " required");
            }
            PROGRESS.computeIfAbsent(token, k -> new CopyOnWriteArrayList<>()).add(req.param("data"));
            return StubBackend.Response.ok(new LinkedHashMap<>());
        });
    }

    /** The splash-ad config: on/off and one ad (times in seconds). */
    public static void setSplash(boolean open, String id, String image, String detailImg, String url,
                                 int seconds, long startTime, long endTime, int backgroundSeconds) {
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("id", id);
        s.put("image", image);
        s.put("detail_img", detailImg);
        s.put("url", url);
        s.put("seconds", seconds);
        s.put("start_time", startTime);
        s.put("end_time", endTime);
        s.put("background_seconds", backgroundSeconds);
        SPLASHES.clear();
        SPLASHES.add(s);
        splashOpen = open;
    }

    /** The operation pop-up, or none when id is null. */
    public static void setOperation(String id, int type, String bgImage) {
        if (id == null) {
            operation = null;
            return;
        }
        Map<String, Object> op = new LinkedHashMap<>();
        op.put("id", id);
        op.put("type", type);
        op.put("bg_image", bgImage);
        operation = op;
    }

    /** Whether a pop-up (type "1") or ad (type "2") was reported shown for the token. */
    public static boolean wasShown(String token, String type, String id) {
        return shown(token).contains(type + ":" + id);
    }

    public static void allowWhitelist(String token) {
        WHITELIST.add(token);
    }

    /** Adds a user badge; childIds may be empty. */
    public static void addUserBadge(String token, String id, String badgeId, String... childIds) {
        Map<String, Object> badge = new LinkedHashMap<>();
        badge.put("id", id);
        badge.put("badgeId", badgeId);
        List<Map<String, Object>> children = new CopyOnWriteArrayList<>();
        for (String c : childIds) {
            Map<String, Object> child = new LinkedHashMap<>();
            child.put("id", c);
            child.put("superId", id);
            children.add(child);
        }
        badge.put("children", children);
        userBadges(token).add(badge);
    }

    public static void addCommonBadge(String id) {
        Map<String, Object> badge = new LinkedHashMap<>();
        badge.put("id", id);
        COMMON_BADGES.add(badge);
    }

    /** The user's unread badges. */
    public static List<Map<String, Object>> userBadges(String token) {
        return USER_BADGES.computeIfAbsent(token, k -> new CopyOnWriteArrayList<>());
    }

    /** The progress reports accepted for the token. */
    public static List<String> progressReports(String token) {
        return new ArrayList<>(PROGRESS.getOrDefault(token, new ArrayList<>()));
    }

    /** Forgets everything set or received. */
    public static void reset() {
        splashOpen = false;
        SPLASHES.clear();
        operation = null;
        SHOWN.clear();
        WHITELIST.clear();
        USER_BADGES.clear();
        COMMON_BADGES.clear();
        PROGRESS.clear();
    }

    /** A badge read by its badgeId goes; a child read by its id goes, and its parent with the last one. */
    @SuppressWarnings("unchecked")
    private static boolean markRead(List<Map<String, Object>> badges, String badgeId) {
        for (Map<String, Object> badge : badges) {
            if (badgeId.equals(badge.get("badgeId"))) {
                badges.remove(badge);
                return true;
            }
            List<Map<String, Object>> children = (List<Map<String, Object>>) badge.get("children");
            for (Iterator<Map<String, Object>> it = children.iterator(); it.hasNext(); ) {
                Map<String, Object> child = it.next();
                if (badgeId.equals(child.get("id"))) {
                    children.remove(child);
                    if (children.isEmpty()) badges.remove(badge);
                    return true;
                }
            }
        }
        return false;
    }

    private static Set<String> shown(String token) {
        return SHOWN.computeIfAbsent(token == null ? "" : token, k -> ConcurrentHashMap.newKeySet());
    }

    /** The Authorization header without a "Bearer " prefix. */
    private static String token(StubBackend.Request req) {
        String auth = req.headers.get("authorization");
        if (auth == null) return null;
        return auth.startsWith("Bearer ") ? auth.substring(7) : auth;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
