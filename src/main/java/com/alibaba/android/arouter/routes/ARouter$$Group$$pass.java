/*
 * Holds the eight routes of the pass group: four activity screens and four providers. Activity
 * entries start their screen when navigated to, while provider entries are created by ARouter and
 * returned as service objects. The four providers also appear in the provider table keyed by their
 * interface names, and that table's path and group for each must match the entries here.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.tellatec.passservice.bindPhoneNumber.ui.BindPhoneNumberActivity;
import com.tellatec.passservice.bindWx.ui.BindWxActivity;
import com.tellatec.passservice.login.LoginServiceImpl;
import com.tellatec.passservice.login.ui.LoginActivity;
import com.tellatec.passservice.mservice.InitManagerService;
import com.tellatec.passservice.mservice.UserInfoManagerService;
import com.tellatec.passservice.user.UserInfoServiceImpl;
import com.tellatec.passservice.user.ui.UserInfoActivity;

import java.util.Map;

/**
 * ARouter's table of the group "pass", in the form arouter-compiler writes.
 */
public class ARouter$$Group$$pass implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The only route here with parameters: weiXinOpenid with its type code, so
    // BindPhoneNumberActivity's injected field of that name is filled from the extra.
    atlas.put("/pass/bind_phone_number", RouteMeta.build(RouteType.ACTIVITY, BindPhoneNumberActivity.class, "/pass/bind_phone_number", "pass", new java.util.HashMap<String, Integer>(){{put("weiXinOpenid", 8); }}, -1, -2147483648));
    atlas.put("/pass/bind_wei_xin", RouteMeta.build(RouteType.ACTIVITY, BindWxActivity.class, "/pass/bind_wei_xin", "pass", null, -1, -2147483648));
    atlas.put("/pass/edit", RouteMeta.build(RouteType.ACTIVITY, UserInfoActivity.class, "/pass/edit", "pass", null, -1, -2147483648));
    // Both init_ providers are reached by path here and by their own provider interface names in
    // the provider table.
    atlas.put("/pass/init_login_service", RouteMeta.build(RouteType.PROVIDER, InitManagerService.class, "/pass/init_login_service", "pass", null, -1, -2147483648));
    atlas.put("/pass/init_userinfo_service", RouteMeta.build(RouteType.PROVIDER, UserInfoManagerService.class, "/pass/init_userinfo_service", "pass", null, -1, -2147483648));
    atlas.put("/pass/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/pass/login", "pass", null, -1, -2147483648));
    atlas.put("/pass/login_service", RouteMeta.build(RouteType.PROVIDER, LoginServiceImpl.class, "/pass/login_service", "pass", null, -1, -2147483648));
    atlas.put("/pass/userinfo_service", RouteMeta.build(RouteType.PROVIDER, UserInfoServiceImpl.class, "/pass/userinfo_service", "pass", null, -1, -2147483648));
  }
}
