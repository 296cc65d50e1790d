/* Stand-in for the Alipay mobile-security SDK (not served): only the members the app calls. There is no Alipay RPC host here, so every service call fails. */
package com.alipay.android.phone.mrpc.core;

import android.content.Context;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/** RPC client whose proxies fail every call: the RPC host cannot be reached from here. */
public class h_2 implements w_2 {

    public h_2(Context context) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T a(final Class<T> service, final aa config) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                throw new IllegalStateException("no RPC host for " + service.getName() + "." + method.getName());
            }
        });
    }
}
