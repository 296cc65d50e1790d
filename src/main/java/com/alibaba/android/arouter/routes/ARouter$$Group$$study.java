/*
 * Maps /study/fragment to StudyFragment as a parameterless fragment route, returned as a new
 * fragment when navigated to; the group string must stay study.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.tellatec.studybusiness.StudyFragment;

import java.util.Map;

/**
 * ARouter's table of the group "study", in the form arouter-compiler writes.
 */
public class ARouter$$Group$$study implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/study/fragment", RouteMeta.build(RouteType.FRAGMENT, StudyFragment.class, "/study/fragment", "study", null, -1, -2147483648));
  }
}
