/*
 * Maps each group name to its table class; a group's routes are loaded only when one of its paths
 * is first used. The order of the puts does not matter, but each name must equal the group string
 * in its table's entries and the first segment of their paths, as /web/hybrid is found through
 * web.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * ARouter's root table of the app: group name to group table, in the form arouter-compiler writes.
 */
public class ARouter$$Root$$app implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("root", ARouter$$Group$$root.class);
        routes.put("home", ARouter$$Group$$home.class);
        routes.put("study", ARouter$$Group$$study.class);
        routes.put("mine", ARouter$$Group$$mine.class);
        routes.put("advertising", ARouter$$Group$$advertising.class);
        routes.put("report", ARouter$$Group$$report.class);
        routes.put("reddot", ARouter$$Group$$reddot.class);
        routes.put("web", ARouter$$Group$$web.class);
        routes.put("ladder", ARouter$$Group$$ladder.class);
        routes.put("pass", ARouter$$Group$$pass.class);
    }
}
