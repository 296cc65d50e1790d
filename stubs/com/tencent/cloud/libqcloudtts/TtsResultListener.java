// Stand-in for the Tencent Cloud TTS SDK (libqcloudtts): the synthesis result listener.
package com.tencent.cloud.libqcloudtts;

import com.tencent.cloud.libqcloudtts.engine.offlineModule.auth.QCloudOfflineAuthInfo;

public interface TtsResultListener {
    void onError(TtsError error, String sessionId, String utteranceId);

    void onOfflineAuthInfo(QCloudOfflineAuthInfo info);

    void onSynthesizeData(byte[] data, String sessionId, String utteranceId, int index, String requestId, String subtitles);

    void onSynthesizeData(byte[] data, String sessionId, String utteranceId, int index);

    void onSynthesizeData(byte[] data, String sessionId, String utteranceId, int index, String requestId);
}
