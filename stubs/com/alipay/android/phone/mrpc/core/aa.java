/* Stand-in for the Alipay mobile-security SDK (not served): only the members the app calls. There is no Alipay RPC host here, so every service call fails. */
package com.alipay.android.phone.mrpc.core;

/** RPC call settings: the app id. */
public class aa {
    private String appId;

    public void a(String appId) {
        this.appId = appId;
    }
}
