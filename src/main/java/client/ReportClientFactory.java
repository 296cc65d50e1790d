/*
 * Each create call makes a new wrapper whose two methods forward straight to the DataReporter for
 * that context and appId, returning its results and passing on its exceptions unchanged.
 */
package client;

import android.content.Context;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONException;

import report.upload.DataReporter;

/** Makes a ReportClient over the shared DataReporter of an app id. */
public final class ReportClientFactory {

    private ReportClientFactory() {
    }

    public static ReportClient create(Context context, String appId) {
        // Looked up once here and captured by the wrapper, so every later call goes to this same
        // instance.
        final DataReporter reporter = DataReporter.getInstance(context, appId);
        return new ReportClient() {
            @Override
            public boolean logCollect(String log) throws JSONException {
                return reporter.logCollect(log);
            }

            @Override
            public DataReportResult report(DataReportRequest request) throws InterruptedException {
                return reporter.report(request);
            }
        };
    }
}
