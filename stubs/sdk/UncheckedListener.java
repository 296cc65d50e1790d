// Stand-in for a China Mobile quick-login SDK internal (vendor AAR, not served), used by the
// SDK copy in rich/AuthLoginManager.
package sdk;

import android.content.Context;

import org.json.JSONObject;

public interface UncheckedListener {
    void onUnchecked(Context context, JSONObject jsonObject);
}
