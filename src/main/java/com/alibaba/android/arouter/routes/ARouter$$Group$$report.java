/*
 * One provider route: /report/report_service yields ReportServiceImpl, also listed under
 * IReportService in the provider table, so it can be fetched by path or by type.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.tellatec.report.ReportServiceImpl;

import java.util.Map;

/**
 * ARouter's table of the group "report", in the form arouter-compiler writes.
 */
public class ARouter$$Group$$report implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/report/report_service", RouteMeta.build(RouteType.PROVIDER, ReportServiceImpl.class, "/report/report_service", "report", null, -1, -2147483648));
  }
}
