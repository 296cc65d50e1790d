/* Stand-in for the Alipay mobile-security SDK (not served): only the members the app calls. There is no Alipay RPC host here, so every service call fails. */
package com.alipay.android.phone.mrpc.core;

/** RPC client: makes a service proxy for an interface. */
public interface w_2 {
    <T> T a(Class<T> service, aa config);
}
