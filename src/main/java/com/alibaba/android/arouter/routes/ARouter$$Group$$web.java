/*
 * Two web activities: /web/hybrid takes needRefresh, showNav, title and url, while /web/normal
 * takes only title and url. The numbers beside the names are type codes used when injecting
 * extras, and title and url carry the same code on both routes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.pririvex.web.hybrid.HybridWebActivity;
import com.pririvex.web.normal.NormalWebActivity;

import java.util.Map;

/**
 * ARouter's table of the group "web", in the form arouter-compiler writes.
 */
public class ARouter$$Group$$web implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/web/hybrid", RouteMeta.build(RouteType.ACTIVITY, HybridWebActivity.class, "/web/hybrid", "web", new java.util.HashMap<String, Integer>(){{put("needRefresh", 3); put("showNav", 3); put("title", 8); put("url", 8); }}, -1, -2147483648));
    atlas.put("/web/normal", RouteMeta.build(RouteType.ACTIVITY, NormalWebActivity.class, "/web/normal", "web", new java.util.HashMap<String, Integer>(){{put("title", 8); put("url", 8); }}, -1, -2147483648));
  }
}
