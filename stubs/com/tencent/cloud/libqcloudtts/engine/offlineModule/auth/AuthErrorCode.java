// Stand-in for the Tencent Cloud TTS SDK (libqcloudtts): offline licence result codes (the
// offline engine is not used; the app runs in ONLINE mode).
package com.tencent.cloud.libqcloudtts.engine.offlineModule.auth;

public enum AuthErrorCode {
    OFFLINE_AUTH_SUCCESS(0, "success");

    private final int code;
    private final String message;

    AuthErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
