/* Stand-in for the Alipay mobile-security SDK (not served): only the members the app calls. There is no Alipay RPC host here, so every service call fails. */
package com.alipay.tscenter.biz.rpc.report.general;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

public interface DataReportService {
    DataReportResult reportData(DataReportRequest request);
}
