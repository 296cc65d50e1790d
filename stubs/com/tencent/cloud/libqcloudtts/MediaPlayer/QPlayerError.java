// Stand-in for the Tencent Cloud TTS SDK (libqcloudtts): a player error.
package com.tencent.cloud.libqcloudtts.MediaPlayer;

public class QPlayerError {
    private final int mCode;
    private final String mMessage;

    public QPlayerError(int code, String message) {
        mCode = code;
        mMessage = message;
    }

    public int getmCode() {
        return mCode;
    }

    public String getmMessage() {
        return mMessage;
    }
}
