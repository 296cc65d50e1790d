/*
 * logCollect takes a raw log string and returns a boolean; report sends a request model and
 * returns its result model.
 */
package report.upload;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONException;

/** Sends collected logs and data reports to the security service. */
public interface Reporter {

    boolean logCollect(String log) throws JSONException;

    DataReportResult report(DataReportRequest request) throws InterruptedException;
}
