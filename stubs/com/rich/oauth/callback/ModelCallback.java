// Stand-in for the RichAuth one-click login SDK (vendor AAR, not served): the per-carrier model
// callback that the SDK's own carrier wrappers (rich/AuthLoginManager) report to.
package com.rich.oauth.callback;

import android.content.Context;

import org.json.JSONObject;

public interface ModelCallback {
    void onPreLoginSuccessResult(String result, int carrier);

    void onPreLoginFailuresResult(String result, int carrier);

    void onSuccessResult(String result, int carrier);

    void onFailureResult(String result, int carrier);

    void onGetAccessCodeSuccessResult(String token, int carrier);

    void onGetAccessCodeFailureResult(String result, int carrier);

    void onCheckedChangeListener(boolean checked);

    void onCheckBoxChecked(Context context, JSONObject jsonObject);
}
