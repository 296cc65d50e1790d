/*
 * Maps /home/fragment to HomeFragment as a parameterless fragment route, so navigating to it
 * returns a new fragment instead of starting an activity; the group string must stay home to match
 * the path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.tellatec.homebusiness.ui.HomeFragment;

import java.util.Map;

/**
 * ARouter's table of the group "home", in the form arouter-compiler writes.
 */
public class ARouter$$Group$$home implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/home/fragment", RouteMeta.build(RouteType.FRAGMENT, HomeFragment.class, "/home/fragment", "home", null, -1, -2147483648));
  }
}
