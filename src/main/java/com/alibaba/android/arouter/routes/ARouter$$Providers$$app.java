/*
 * Lets ARouter find a provider by the full name of the interface it implements, so a lookup by
 * type needs no path. Each entry repeats the path and group of the same class from its group
 * table, and the route is then completed through that group, so the two tables must stay in step.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

/**
 * ARouter's provider table of the app: service interface name to its provider, in the form
 * arouter-compiler writes.
 */
public class ARouter$$Providers$$app implements IProviderGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> providers) {
        // Keys are interface names written as plain strings, so moving or renaming an interface
        // leaves its provider unreachable by type until the key changes.
        providers.put("com.tellatec.common.interfaces.report.IReportService", RouteMeta.build(RouteType.PROVIDER, com.tellatec.report.ReportServiceImpl.class, "/report/report_service", "report", null, -1, -2147483648));
        providers.put("com.tellatec.common.interfaces.IRedDotService", RouteMeta.build(RouteType.PROVIDER, com.tellatec.reddot.RedDotServiceImpl.class, "/reddot/reddot_service", "reddot", null, -1, -2147483648));
        providers.put("com.tellatec.common.interfaces.ILoginService", RouteMeta.build(RouteType.PROVIDER, com.tellatec.passservice.login.LoginServiceImpl.class, "/pass/login_service", "pass", null, -1, -2147483648));
        providers.put("com.tellatec.common.interfaces.IUserInfoService", RouteMeta.build(RouteType.PROVIDER, com.tellatec.passservice.user.UserInfoServiceImpl.class, "/pass/userinfo_service", "pass", null, -1, -2147483648));
        // These two keys are provider interfaces of their own; their paths sit in the pass group.
        providers.put("com.tellatec.common.interfaces.provider.InitManagerProvider", RouteMeta.build(RouteType.PROVIDER, com.tellatec.passservice.mservice.InitManagerService.class, "/pass/init_login_service", "pass", null, -1, -2147483648));
        providers.put("com.tellatec.common.interfaces.provider.UserInfoManagerProvider", RouteMeta.build(RouteType.PROVIDER, com.tellatec.passservice.mservice.UserInfoManagerService.class, "/pass/init_userinfo_service", "pass", null, -1, -2147483648));
    }
}
