// Stand-in for a RichAuth / China Mobile SDK internal (vendor AAR, not served) that the SDK copy
// in rich/ (AuthLoginManager) uses: one client per context, with its page config and listeners.
package rich;

import android.content.Context;

import sdk.PageStateListener;
import sdk.RequestBuilder;
import sdk.ResultListener;

public class AuthClient {
    public final Context context;
    public final AuthParams config = new AuthParams();
    public PageStateListener pageStateListener;
    public AuthPageConfig authPageConfig;

    private AuthClient(Context context) {
        this.context = context;
    }

    public static AuthClient from(Context context) {
        return new AuthClient(context);
    }

    public RequestBuilder newRequest(ResultListener listener) {
        return new RequestBuilder(listener);
    }
}
