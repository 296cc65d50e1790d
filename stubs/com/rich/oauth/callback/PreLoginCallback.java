// Stand-in for the RichAuth one-click login SDK (vendor AAR, not served): pre-login result callback.
package com.rich.oauth.callback;

public interface PreLoginCallback {
    void onPreLoginSuccess();

    void onPreLoginFailure(String error);
}
