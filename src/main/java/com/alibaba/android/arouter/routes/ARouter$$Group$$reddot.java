/*
 * One provider route: /reddot/reddot_service yields RedDotServiceImpl, also listed under its
 * interface name in the provider table, so it can be fetched by path or by type.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.tellatec.reddot.RedDotServiceImpl;

import java.util.Map;

/**
 * ARouter's table of the group "reddot", in the form arouter-compiler writes.
 */
public class ARouter$$Group$$reddot implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/reddot/reddot_service", RouteMeta.build(RouteType.PROVIDER, RedDotServiceImpl.class, "/reddot/reddot_service", "reddot", null, -1, -2147483648));
  }
}
