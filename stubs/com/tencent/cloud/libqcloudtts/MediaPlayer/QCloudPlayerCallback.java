// Stand-in for the Tencent Cloud TTS SDK (libqcloudtts): player events.
package com.tencent.cloud.libqcloudtts.MediaPlayer;

public interface QCloudPlayerCallback {
    void onTTSPlayStart();

    void onTTSPlayNext(String sessionId, String text);

    void onTTSPlayPause();

    void onTTSPlayResume();

    void onTTSPlayStop();

    void onTTSPlayProgress(String sessionId, int progress);

    void onTTSPlayError(QPlayerError error);

    /** The queue has drained: everything enqueued has been played. */
    void onTTSPlayWait();
}
