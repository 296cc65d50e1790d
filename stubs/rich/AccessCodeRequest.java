// Stand-in for a RichAuth / China Mobile SDK internal (vendor AAR, not served) that the SDK copy
// in rich/ (AuthLoginManager) uses.
package rich;

import sdk.RequestBuilder;
import sdk.ResultListener;

public class AccessCodeRequest extends AuthRequest {
    public AccessCodeRequest(AuthClient client, AuthParams config, RequestBuilder params, RequestBuilder extra,
              String appId, String appSecret, ResultListener listener) {
        super(client, config, params, extra, appId, appSecret, listener);
    }

    @Override
    void run() {
        if (hasSim()) answer(200022, "无网络", null); else answer(200010, "无SIM卡", null);
    }
}
