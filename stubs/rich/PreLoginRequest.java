// Stand-in for a RichAuth / China Mobile SDK internal (vendor AAR, not served) that the SDK copy
// in rich/ (AuthLoginManager) uses.
package rich;

import sdk.RequestBuilder;
import sdk.ResultListener;

public class PreLoginRequest extends AuthRequest {
    public PreLoginRequest(AuthClient client, AuthParams config, RequestBuilder params, RequestBuilder extra,
              String appId, String appSecret, ResultListener listener) {
        super(client, config, params, extra, appId, appSecret, listener);
    }

    @Override
    void run() {
        if (hasSim()) answer(103000, "预取号成功", null); else answer(200010, "无SIM卡", null);
    }
}
