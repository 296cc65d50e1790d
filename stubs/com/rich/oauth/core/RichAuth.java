// Stand-in for the RichAuth one-click login SDK (vendor AAR, not served; one-click login is a
// carrier sign-in service). The "SIM" is the phone number in the system property cprobe.sim (none:
// pre-login fails as on a device without a SIM). Its login page is GenLoginAuthActivity; the carrier
// token comes from the carrier endpoint of the stub backend (<cprobe.host>carrier/token), which the
// backend's mobile/auth checks later.
package com.rich.oauth.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cmic.gen.sdk.view.GenLoginAuthActivity;
import com.rich.oauth.callback.InitCallback;
import com.rich.oauth.callback.PreLoginCallback;
import com.rich.oauth.callback.TokenCallback;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class RichAuth {
    private static final RichAuth INSTANCE = new RichAuth();
    private final Handler main = new Handler(Looper.getMainLooper());

    private String appId;
    public TokenCallback tokenCallback;
    public UIConfigBuild pageConfig;
    public GenLoginAuthActivity page;

    public static RichAuth getInstance() {
        return INSTANCE;
    }

    /** The phone number of the SIM, or null when there is none. */
    public static String simNumber() {
        String sim = System.getProperty("cprobe.sim");
        return TextUtils.isEmpty(sim) ? null : sim;
    }

    public void init(Context context, String appId, InitCallback callback) {
        this.appId = appId;
        if (TextUtils.isEmpty(appId)) {
            callback.onInitFailure("appId为空");
        } else {
            callback.onInitSuccess();
        }
    }

    public void preLogin(Activity activity, PreLoginCallback callback) {
        if (simNumber() == null) {
            callback.onPreLoginFailure("未检测到SIM卡");
        } else {
            callback.onPreLoginSuccess();
        }
    }

    /** "1" China Mobile when a SIM is present, else "0". */
    public String getOperatorType(Context context) {
        return simNumber() == null ? "0" : "1";
    }

    public void login(Activity activity, TokenCallback callback, UIConfigBuild config) {
        tokenCallback = callback;
        pageConfig = config;
        activity.startActivity(new Intent(activity, GenLoginAuthActivity.class));
    }

    /** The page's login button with the protocol ticked: fetch the carrier token. */
    public void requestToken(final Activity pageActivity) {
        final TokenCallback callback = tokenCallback;
        if (callback == null) return;
        callback.onLoginClickStart(pageActivity, null);
        final String sim = simNumber();
        final String host = System.getProperty("cprobe.host");
        new Thread(() -> {
            String token = null;
            String failure = "200022";
            if (sim != null && host != null) {
                try {
                    token = fetchToken(host, sim);
                } catch (Exception e) {
                    failure = "200022";
                }
            }
            final String result = token;
            final String code = failure;
            main.post(() -> {
                callback.onLoginClickComplete(pageActivity, null);
                if (result != null) {
                    callback.onTokenSuccessResult(result, getOperatorType(pageActivity));
                    if (pageConfig != null && pageConfig.isAutoClosAuthPage()) closeOauthPage();
                } else {
                    callback.onTokenFailureResult(code);
                }
            });
        }, "RichAuthToken").start();
    }

    private String fetchToken(String host, String sim) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(host + "carrier/token").openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(("mobile=" + URLEncoder.encode(sim, "UTF-8") + "&appid="
                    + URLEncoder.encode(appId == null ? "" : appId, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) > 0) buf.write(b, 0, n);
            JSONObject json = new JSONObject(new String(buf.toByteArray(), StandardCharsets.UTF_8));
            if (json.optInt("code") != 200) return null;
            return json.getJSONObject("data").getString("token");
        } finally {
            conn.disconnect();
        }
    }

    /** The answer of the app's own privacy dialog shown for an unticked box. */
    public void setSecondPrivacyCallback(boolean agreed) {
        if (agreed && page != null) {
            page.tickProtocol();
            requestToken(page);
        }
    }

    public void closeOauthPage() {
        if (page != null) {
            page.finish();
            page = null;
        }
    }
}
