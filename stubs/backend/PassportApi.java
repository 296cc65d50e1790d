/*
 * Stands in for the app's account server (passport/*, mobile/auth) and, for the one-click login and
 * WeChat stand-ins, for the carrier's token server (carrier/token) and WeChat's code exchange
 * (issueWechatCode). Codes, tokens, users and WeChat bindings are kept in memory.
 */
package backend;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class PassportApi {
    private static final SecureRandom RANDOM = new SecureRandom();
    /** mobile -> last verification code sent (SMS or voice) */
    public static final Map<String, String> CODES = new ConcurrentHashMap<>();
    /** mobile -> "ticket/randstr" of the captcha passed with its last code request */
    public static final Map<String, String> CAPTCHAS = new ConcurrentHashMap<>();
    /** carrier token -> mobile (one-click login) */
    private static final Map<String, String> CARRIER_TOKENS = new ConcurrentHashMap<>();
    /** WeChat auth code -> openid */
    private static final Map<String, String> WECHAT_CODES = new ConcurrentHashMap<>();
    /** app token -> mobile */
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();
    /** mobile -> user fields */
    private static final Map<String, Map<String, Object>> USERS = new ConcurrentHashMap<>();
    /** openid -> mobile */
    private static final Map<String, String> WECHAT_BINDINGS = new ConcurrentHashMap<>();

    private PassportApi() {
    }

    /** The mobile of a logged-in token, or null. */
    public static String mobileOf(String token) {
        return token == null ? null : TOKENS.get(token);
    }

    /** What WeChat does when the user allows the sign-in: a one-time code for that WeChat user. */
    public static String issueWechatCode(String openid) {
        String code = "wx" + UUID.randomUUID().toString().replace("-", "");
        WECHAT_CODES.put(code, openid);
        return code;
    }

    public static Map<String, Object> user(String mobile) {
        return USERS.get(mobile);
    }

    public static void reset() {
        CODES.clear();
        CAPTCHAS.clear();
        CARRIER_TOKENS.clear();
        WECHAT_CODES.clear();
        TOKENS.clear();
        USERS.clear();
        WECHAT_BINDINGS.clear();
    }

    private static boolean validMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    private static StubBackend.Response sendCode(StubBackend.Request req) {
        String mobile = req.param("mobile");
        if (!validMobile(mobile)) return StubBackend.Response.fail(10002, "手机号格式不正确");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        CODES.put(mobile, code);
        if (req.param("ticket") != null) CAPTCHAS.put(mobile, req.param("ticket") + "/" + req.param("randstr"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("mobile", mobile);
        return StubBackend.Response.ok(data);
    }

    /** Checks and uses up the code sent to the mobile. */
    private static boolean takeCode(String mobile, String code) {
        return mobile != null && code != null && !code.isEmpty() && CODES.remove(mobile, code);
    }

    private static Map<String, Object> userOf(String mobile) {
        return USERS.computeIfAbsent(mobile, m -> {
            Map<String, Object> u = new LinkedHashMap<>();
            u.put("uid", String.valueOf(100000 + USERS.size() + 1));
            u.put("account", m);
            u.put("mobile", m);
            u.put("country_code", "86");
            u.put("username", "用户" + m.substring(m.length() - 4));
            u.put("gender", "0");
            u.put("grade_id", "0");
            u.put("pic", "");
            u.put("birthday", "");
            u.put("is_set_pwd", "0");
            u.put("is_user_perfect", "0");
            return u;
        });
    }

    /** The user as the app reads it, with the WeChat binding state. */
    private static Map<String, Object> userInfo(String mobile) {
        Map<String, Object> info = new LinkedHashMap<>(userOf(mobile));
        String openid = null;
        for (Map.Entry<String, String> e : WECHAT_BINDINGS.entrySet()) {
            if (e.getValue().equals(mobile)) openid = e.getKey();
        }
        info.put("bind_status", openid != null ? "200" : "2");
        info.put("openid", openid == null ? "" : openid);
        Map<String, Object> wx = new LinkedHashMap<>();
        wx.put("head_url", "");
        wx.put("nick_name", openid == null ? "" : "微信用户");
        info.put("wechat_info", wx);
        return info;
    }

    private static Map<String, Object> login(String mobile) {
        String token = UUID.randomUUID().toString().replace("-", "");
        TOKENS.put(token, mobile);
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("token", token);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", t);
        data.put("userinfo", userInfo(mobile));
        return data;
    }

    private static String authed(StubBackend.Request req) {
        return mobileOf(req.headers.get("authorization"));
    }

    private static String openidOf(String code) {
        return code == null ? null : WECHAT_CODES.remove(code);
    }

    public static void install() {
        StubBackend.route("carrier/token", req -> {
            String mobile = req.param("mobile");
            if (!validMobile(mobile)) return StubBackend.Response.fail(200010, "无SIM卡");
            String token = "cm" + UUID.randomUUID().toString().replace("-", "");
            CARRIER_TOKENS.put(token, mobile);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("token", token);
            return StubBackend.Response.ok(data);
        });
        StubBackend.route("passport/sms/send", PassportApi::sendCode);
        StubBackend.route("passport/voice/send", PassportApi::sendCode);
        StubBackend.route("passport/user/login", req -> {
            String mobile = req.param("account");
            if (!validMobile(mobile)) return StubBackend.Response.fail(10002, "手机号格式不正确");
            if (!takeCode(mobile, req.param("verify_data"))) return StubBackend.Response.fail(10003, "验证码错误");
            return StubBackend.Response.ok(login(mobile));
        });
        StubBackend.route("mobile/auth", req -> {
            String token = req.param("token");
            String mobile = token == null ? null : CARRIER_TOKENS.remove(token);
            if (mobile == null) return StubBackend.Response.fail(10004, "一键登录校验失败");
            return StubBackend.Response.ok(login(mobile));
        });
        StubBackend.route("passport/user/userinfo", req -> {
            String mobile = authed(req);
            if (mobile == null) return StubBackend.Response.fail(401, "请先登录");
            return StubBackend.Response.ok(userInfo(mobile));
        });
        StubBackend.route("passport/user/update", req -> {
            String mobile = authed(req);
            if (mobile == null) return StubBackend.Response.fail(401, "请先登录");
            String username = req.param("username");
            if (username != null && username.trim().isEmpty()) return StubBackend.Response.fail(10005, "用户名不能为空");
            Map<String, Object> user = userOf(mobile);
            for (String key : new String[]{"username", "pic", "grade_id", "birthday"}) {
                String v = req.param(key);
                if (v != null) user.put(key, v);
            }
            return StubBackend.Response.ok(userInfo(mobile));
        });
        StubBackend.route("passport/login/logout", req -> {
            String token = req.headers.get("authorization");
            if (token == null || TOKENS.remove(token) == null) return StubBackend.Response.fail(401, "请先登录");
            return StubBackend.Response.ok(new LinkedHashMap<String, Object>());
        });
        StubBackend.route("passport/wechat/login", req -> {
            String openid = openidOf(req.param("code"));
            if (openid == null) return StubBackend.Response.fail(40029, "微信授权码无效");
            String mobile = WECHAT_BINDINGS.get(openid);
            if (mobile != null) return StubBackend.Response.ok(login(mobile));
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("bind_status", "1");
            info.put("openid", openid);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("userinfo", info);
            return StubBackend.Response.ok(data);
        });
        StubBackend.route("passport/wechat/bind_mobile", req -> {
            String openid = req.param("openid");
            String mobile = req.param("mobile");
            if (openid == null || openid.isEmpty()) return StubBackend.Response.fail(10006, "缺少openid");
            if (!validMobile(mobile)) return StubBackend.Response.fail(10002, "手机号格式不正确");
            if (!takeCode(mobile, req.param("sms_code"))) return StubBackend.Response.fail(10003, "验证码错误");
            WECHAT_BINDINGS.put(openid, mobile);
            return StubBackend.Response.ok(login(mobile));
        });
        StubBackend.route("passport/wechat/bind", req -> {
            String mobile = authed(req);
            if (mobile == null) return StubBackend.Response.fail(401, "请先登录");
            String openid = openidOf(req.param("code"));
            if (openid == null) return StubBackend.Response.fail(40029, "微信授权码无效");
            String other = WECHAT_BINDINGS.get(openid);
            if (other != null && !other.equals(mobile)) return StubBackend.Response.fail(10007, "该微信已绑定其他账号");
            WECHAT_BINDINGS.put(openid, mobile);
            return StubBackend.Response.ok(new LinkedHashMap<String, Object>());
        });
        StubBackend.route("passport/wechat/unbound", req -> {
            String mobile = authed(req);
            if (mobile == null) return StubBackend.Response.fail(401, "请先登录");
            if (!WECHAT_BINDINGS.values().removeIf(mobile::equals)) return StubBackend.Response.fail(10008, "未绑定微信");
            return StubBackend.Response.ok(new LinkedHashMap<String, Object>());
        });
    }
}
