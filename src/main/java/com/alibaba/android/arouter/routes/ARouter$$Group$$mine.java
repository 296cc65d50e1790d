/*
 * Maps /mine/fragment to MineFragment as a parameterless fragment route; the group string must
 * stay mine, matching both the path and the root table.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.tellatec.minebusiness.MineFragment;

import java.util.Map;

/**
 * ARouter's table of the group "mine", in the form arouter-compiler writes.
 */
public class ARouter$$Group$$mine implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/mine/fragment", RouteMeta.build(RouteType.FRAGMENT, MineFragment.class, "/mine/fragment", "mine", null, -1, -2147483648));
  }
}
