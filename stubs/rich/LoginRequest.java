// Stand-in for a RichAuth / China Mobile SDK internal (vendor AAR, not served) that the SDK copy
// in rich/ (AuthLoginManager) uses.
package rich;

import sdk.RequestBuilder;
import sdk.ResultListener;

public class LoginRequest extends AuthRequest {
    public LoginRequest(AuthClient client, AuthParams config, RequestBuilder params, RequestBuilder extra,
              String appId, String appSecret, ResultListener listener) {
        super(client, config, params, extra, appId, appSecret, listener);
    }

    @Override
    void run() {
        // This SDK copy has no auth page of its own; the page is shown by RichAuth.login.
        answer(200020, "授权页未展示", null);
    }
}
