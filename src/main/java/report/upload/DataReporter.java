/*
 * Sends log text and report requests through two RPC service proxies, both built from one RPC
 * client configured with the app id. logCollect calls its service on the caller's thread and
 * parses the JSON reply. report instead hands the request to a ReportUploadTask thread and blocks,
 * polling until that thread publishes a result or the wait runs out.
 */
package report.upload;

import android.content.Context;

import com.alipay.android.phone.mrpc.core.aa;
import com.alipay.android.phone.mrpc.core.h_2;
import com.alipay.android.phone.mrpc.core.w_2;
import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONException;
import org.json.JSONObject;

import util.StringUtils;

/**
 * Process-wide reporter. lastResult is a static handoff between report() and its upload thread;
 * report() takes one request at a time, so a caller gets its own request's result.
 */
public class DataReporter implements Reporter {
    public static DataReporter instance;
    public static volatile DataReportResult lastResult;
    public BugTrackMessageService bugTrackService = null;
    public w_2 rpcClient = null;
    public DataReportService reportService = null;

    public DataReporter(Context context, String appId) {
        aa config = new aa();
        config.a(appId);
        this.rpcClient = new h_2(context);
        this.bugTrackService = this.rpcClient.a(BugTrackMessageService.class, config);
        this.reportService = this.rpcClient.a(DataReportService.class, config);
    }

    /**
     * Static accessors that ReportUploadTask uses to reach the service and the shared result.
     */
    public static DataReportService getReportService(DataReporter dataReporter) {
        return dataReporter.reportService;
    }

    public static DataReportResult getLastResult() {
        return lastResult;
    }

    public static DataReportResult setLastResult(DataReportResult dataReportResult) {
        lastResult = dataReportResult;
        return dataReportResult;
    }

    /**
     * Only the first call builds the instance; later calls return it regardless of the context and
     * appId they pass. The method lock and the block on DataReporter.class use the same monitor.
     */
    public static synchronized DataReporter getInstance(Context context, String appId) {
        DataReporter dataReporter;
        synchronized (DataReporter.class) {
            if (instance == null) {
                instance = new DataReporter(context, appId);
            }
            dataReporter = instance;
        }
        return dataReporter;
    }

    @Override
    public boolean logCollect(String text) throws JSONException {
        boolean result = false;
        // Empty input returns false without any RPC.
        if (StringUtils.isEmpty(text)) {
            return false;
        }
        if (this.bugTrackService != null) {
            try {
                // The text is encoded before sending. Any failure in the call becomes a null
                // reply, which yields false.
                text = this.bugTrackService.logCollect(StringUtils.encode(text));
            } catch (Throwable t) {
                text = null;
            }
            if (!StringUtils.isEmpty(text)) {
                // The reply must be JSON whose success entry is a Boolean. A missing entry throws
                // JSONException from get, and a non-Boolean value fails the cast.
                result = ((Boolean) new JSONObject(text).get("success")).booleanValue();
            }
        }
        return result;
    }

    @Override
    public synchronized DataReportResult report(DataReportRequest request) throws InterruptedException {
        if (request == null) {
            return null;
        }
        if (this.reportService != null) {
            // Cleared before the thread starts, so the loop waits for this request's result rather
            // than an earlier one.
            lastResult = null;
            new Thread(new ReportUploadTask(this, request)).start();
            // Poll for the upload thread's result for up to 300 seconds
            int time = 300000;
            // time starts at 300000 and drops by 50 on each pass while it is still >= 0. With no
            // result the loop sleeps 6001 times and then returns null. An interrupt during sleep
            // propagates as InterruptedException.
            while (lastResult == null && time >= 0) {
                Thread.sleep(50);
                time -= 50;
            }
        }
        return lastResult;
    }
}
