// Stand-in for the Tencent Cloud TTS SDK (libqcloudtts): offline licence information.
package com.tencent.cloud.libqcloudtts.engine.offlineModule.auth;

public class QCloudOfflineAuthInfo {
    private final AuthErrorCode error;
    private final String expireTime;
    private final String deviceId;
    private final String response;
    private final String voiceAuthList;

    public QCloudOfflineAuthInfo(AuthErrorCode error, String expireTime, String deviceId, String response, String voiceAuthList) {
        this.error = error;
        this.expireTime = expireTime;
        this.deviceId = deviceId;
        this.response = response;
        this.voiceAuthList = voiceAuthList;
    }

    public AuthErrorCode getError() {
        return error;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getResponse() {
        return response;
    }

    public String getVoiceAuthList() {
        return voiceAuthList;
    }
}
