// Stand-in for the Tencent Cloud one-sentence speech recognition SDK (qcloudasrsdk), which is not served:
// where the audio comes from.
package com.tencent.cloud.qcloudasrsdk.onesentence.common;

public enum QCloudSourceType {
    QCloudSourceTypeUrl, QCloudSourceTypeData
}
