package client;

import report.upload.Reporter;

/** A Reporter handed out by ReportClientFactory. */
public interface ReportClient extends Reporter {
}
