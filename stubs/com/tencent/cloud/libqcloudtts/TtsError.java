// Stand-in for the Tencent Cloud TTS SDK (libqcloudtts): an error with a code and a message.
package com.tencent.cloud.libqcloudtts;

public class TtsError {
    public static final int NOT_INITIALIZED = -1;
    public static final int AUTH_FAILED = 4001;
    public static final int EMPTY_TEXT = 4002;

    private final int code;
    private final String message;

    public TtsError(int code, String message) {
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
