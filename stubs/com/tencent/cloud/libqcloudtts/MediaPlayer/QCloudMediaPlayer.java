// Stand-in for the Tencent Cloud TTS SDK (libqcloudtts) player. It takes the synthesized audio
// in order and plays it out on its own thread for as long as the audio lasts (16 kHz mono
// 16-bit, after a 44-byte header) without a sound device, then reports the queue drained.
package com.tencent.cloud.libqcloudtts.MediaPlayer;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class QCloudMediaPlayer {
    private static final int BYTES_PER_MS = 32;

    private final QCloudPlayerCallback callback;
    private final LinkedBlockingQueue<Object[]> queue = new LinkedBlockingQueue<>();
    private Thread thread;
    private volatile boolean stopped;
    private volatile boolean paused;

    public QCloudMediaPlayer(QCloudPlayerCallback callback) {
        this.callback = callback;
    }

    public synchronized QPlayerError enqueue(byte[] data, String text, String sessionId) {
        if (stopped) return new QPlayerError(2, "player stopped");
        if (data == null || data.length == 0) return new QPlayerError(1, "empty audio data");
        queue.add(new Object[]{data, text, sessionId});
        if (thread == null) {
            thread = new Thread(this::playLoop, "QCloudMediaPlayer");
            thread.setDaemon(true);
            thread.start();
        }
        return null;
    }

    private void playLoop() {
        boolean first = true;
        try {
            while (!stopped) {
                Object[] item = queue.poll(50, TimeUnit.MILLISECONDS);
                if (item == null) continue;
                if (first) {
                    callback.onTTSPlayStart();
                    first = false;
                }
                byte[] data = (byte[]) item[0];
                String sessionId = (String) item[2];
                callback.onTTSPlayNext(sessionId, (String) item[1]);
                // Duration comes from the byte count alone, read as 16 kHz mono 16-bit after a
                // 44-byte header, whatever codec the controller was given. For example, 4844 bytes
                // give (4844 - 44) / 32 = 150 ms. The real player decodes and plays the audio
                // instead.
                long total = Math.max(0, data.length - 44) / BYTES_PER_MS;
                long played = 0;
                while (played < total && !stopped) {
                    Thread.sleep(Math.min(20, total - played));
                    if (!paused) played += Math.min(20, total - played);
                }
                if (stopped) return;
                callback.onTTSPlayProgress(sessionId, 100);
                if (queue.isEmpty()) callback.onTTSPlayWait();
            }
        } catch (InterruptedException ignored) {
        }
    }

    public void PausePlay() {
        paused = true;
        callback.onTTSPlayPause();
    }

    public void ResumePlay() {
        paused = false;
        callback.onTTSPlayResume();
    }

    public void StopPlay() {
        stopped = true;
        queue.clear();
        if (thread != null) thread.interrupt();
        callback.onTTSPlayStop();
    }
}
