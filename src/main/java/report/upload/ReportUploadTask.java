/*
 * Runnable that performs one report RPC off the caller's thread and publishes the outcome through
 * DataReporter's static lastResult, which report polls.
 */
package report.upload;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import util.StringUtils;

public class ReportUploadTask implements Runnable {
    public final DataReporter reporter;
    public final DataReportRequest request;

    public ReportUploadTask(DataReporter dataReporter, DataReportRequest dataReportRequest) {
        this.reporter = dataReporter;
        this.request = dataReportRequest;
    }

    @Override
    public void run() {
        try {
            DataReporter.setLastResult(DataReporter.getReportService(this.reporter).reportData(this.request));
        } catch (Throwable t) {
            // Any Throwable still publishes a result, with success false and the error text in
            // resultCode, so the waiting caller gets a non-null result instead of timing out.
            DataReporter.setLastResult(new DataReportResult());
            DataReporter.getLastResult().success = false;
            DataReporter.getLastResult().resultCode = "static data rpc upload error, " + StringUtils.throwableToString(t);
            StringUtils.throwableToString(t);
        }
    }
}
