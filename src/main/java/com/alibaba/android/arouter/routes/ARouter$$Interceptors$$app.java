/*
 * Registers LoginInterceptor under key 1; the key is its priority and sets its place among the
 * route interceptors ARouter runs before a navigation goes ahead.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;

import java.util.Map;

/** ARouter's interceptor table of the app (priority to interceptor), in the form arouter-compiler writes. */
public class ARouter$$Interceptors$$app implements com.alibaba.android.arouter.facade.template.IInterceptorGroup {
    @Override
    public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
        interceptors.put(1, com.tellatec.main.LoginInterceptor.class);
    }
}
