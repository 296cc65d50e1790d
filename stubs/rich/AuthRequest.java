// Stand-in for a RichAuth / China Mobile SDK internal (vendor AAR, not served) that the SDK copy
// in rich/ (AuthLoginManager) uses: a request to the carrier, answered through its ResultListener.
// The stand-in has no carrier network; it answers from the SIM of the RichAuth stand-in.
package rich;

import com.rich.oauth.core.RichAuth;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.RequestBuilder;
import sdk.ResultListener;

public abstract class AuthRequest {
    protected final AuthClient client;
    protected final RequestBuilder params;
    protected final String appId;
    protected final ResultListener listener;

    protected AuthRequest(AuthClient client, AuthParams config, RequestBuilder params, RequestBuilder extra,
                          String appId, String appSecret, ResultListener listener) {
        this.client = client;
        this.params = params;
        this.appId = appId;
        this.listener = listener;
    }

    abstract void run();

    protected void answer(int code, String desc, String token) {
        JSONObject json = new JSONObject();
        try {
            json.put("resultCode", code);
            json.put("resultDesc", desc);
            if (token != null) json.put("token", token);
        } catch (JSONException ignored) {
            // put with a String key never throws here
        }
        Object sdkCode = params.params.get("SDKRequestCode");
        listener.onResult(sdkCode instanceof Integer ? (Integer) sdkCode : -1, json);
    }

    protected boolean hasSim() {
        return RichAuth.simNumber() != null;
    }
}
