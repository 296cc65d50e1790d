// Stand-in for the RichAuth one-click login SDK (vendor AAR, not served): result JSON builder.
package com.rich.oauth.util;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonBuildUtil {
    private JsonBuildUtil() {
    }

    public static String getJsonString(int code, String msg) {
        JSONObject json = new JSONObject();
        try {
            json.put("resultCode", code);
            json.put("resultDesc", msg);
        } catch (JSONException ignored) {
            // put with a String key never throws here
        }
        return json.toString();
    }
}
