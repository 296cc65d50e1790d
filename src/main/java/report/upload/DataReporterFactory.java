/*
 * Entry points that return null for a null context. Otherwise they return the shared DataReporter
 * or the client built by ReportClientFactory.create.
 */
package report.upload;

import android.content.Context;

import client.ReportClient;
import client.ReportClientFactory;

public class DataReporterFactory {
    public static String getVersion() {
        return null;
    }

    public static Reporter getReporter(Context context, String appId) {
        if (context == null) {
            return null;
        }
        return DataReporter.getInstance(context, appId);
    }

    public static ReportClient getReportClient(Context context, String appId) {
        if (context == null) {
            return null;
        }
        return ReportClientFactory.create(context, appId);
    }
}
