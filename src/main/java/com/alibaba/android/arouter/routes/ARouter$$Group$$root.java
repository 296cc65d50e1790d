/*
 * Two activity routes: /root/main and /root/splash. Main declares diacrisisIndex, index and
 * mainIsShowDialog, each with its type code, and ARouter fills the activity's matching injected
 * fields from the extras; splash takes none.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.tellatec.main.MainActivity;
import com.tellatec.main.splash.SplashActivity;

import java.util.Map;

/**
 * ARouter's table of the group "root", in the form arouter-compiler writes.
 */
public class ARouter$$Group$$root implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // diacrisisIndex and index carry the same type code, while mainIsShowDialog has a different
    // one.
    atlas.put("/root/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/root/main", "root", new java.util.HashMap<String, Integer>(){{put("diacrisisIndex", 3); put("index", 3); put("mainIsShowDialog", 0); }}, -1, -2147483648));
    atlas.put("/root/splash", RouteMeta.build(RouteType.ACTIVITY, SplashActivity.class, "/root/splash", "root", null, -1, -2147483648));
  }
}
