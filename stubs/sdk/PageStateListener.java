// Stand-in for a China Mobile quick-login SDK internal (vendor AAR, not served), used by the
// SDK copy in rich/AuthLoginManager.
package sdk;

import org.json.JSONObject;

public interface PageStateListener {
    void onPageState(String state, JSONObject jsonObject);
}
