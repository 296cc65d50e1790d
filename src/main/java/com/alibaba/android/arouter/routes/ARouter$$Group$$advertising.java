/*
 * Registers one activity route, /advertising/advertising to AdvertisingActivity; its map lists
 * advertisingType with the type code ARouter uses to inject that extra, and the group is loaded
 * only when one of its paths is first used.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.tellatec.advertisingbusiness.ui.AdvertisingActivity;

import java.util.Map;

/**
 * ARouter's table of the group "advertising", in the form arouter-compiler writes.
 */
public class ARouter$$Group$$advertising implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/advertising/advertising", RouteMeta.build(RouteType.ACTIVITY, AdvertisingActivity.class, "/advertising/advertising", "advertising", new java.util.HashMap<String, Integer>(){{put("advertisingType", 3); }}, -1, -2147483648));
  }
}
