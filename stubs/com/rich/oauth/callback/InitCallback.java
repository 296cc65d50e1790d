// Stand-in for the RichAuth one-click login SDK (vendor AAR, not served): init result callback.
package com.rich.oauth.callback;

public interface InitCallback {
    void onInitSuccess();

    void onInitFailure(String message);
}
