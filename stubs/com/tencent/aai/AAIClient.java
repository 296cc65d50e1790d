// Stand-in for the Tencent Cloud real-time speech recognition SDK (com.tencent.aai), whose service
// cannot be reached here. It checks the credentials and runs a recording on its own thread as the
// SDK does: 40 ms frames from the data source (silence, as there is no microphone), volume
// callbacks, then the words a test set in the system property "stub.asr.words" (none when unset) as
// growing slices and one final segment, then silence until stopped, cancelled, past maxSpeakTime,
// or (with silence detection on) the silence timeout.
package com.tencent.aai;

import android.content.Context;

import com.tencent.aai.audio.data.AudioRecordDataSource;
import com.tencent.aai.exception.ServerException;
import com.tencent.aai.listener.AudioRecognizeResultListener;
import com.tencent.aai.listener.AudioRecognizeStateListener;
import com.tencent.aai.model.AudioRecognizeConfiguration;
import com.tencent.aai.model.AudioRecognizeRequest;
import com.tencent.aai.model.AudioRecognizeResult;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class AAIClient {
    public static final String WORDS_PROPERTY = "stub.asr.words";
    private static final int FRAME_MS = 40;
    private static final int MS_PER_WORD = 200;

    public final Context context;
    public final int appId;
    public final int projectId;
    public final String secretId;
    public final String secretKey;
    public final String token;
    private volatile Task task;

    public AAIClient(Context context, int appId, int projectId, String secretId, String secretKey, String token) {
        this.context = context;
        this.appId = appId;
        this.projectId = projectId;
        this.secretId = secretId;
        this.secretKey = secretKey;
        this.token = token;
    }

    public void startAudioRecognize(AudioRecognizeRequest request, AudioRecognizeResultListener resultListener,
                                    AudioRecognizeStateListener stateListener, AudioRecognizeConfiguration configuration) {
        if (appId <= 0 || isBlank(secretId) || isBlank(secretKey)) {
            resultListener.onFailure(request, null, new ServerException(4002, "AuthFailure: invalid appId or secret"),
                    "{\"code\":4002,\"message\":\"AuthFailure\"}");
            return;
        }
        Task t = new Task(request, resultListener, stateListener, configuration);
        task = t;
        Thread thread = new Thread(t, "AAIClient");
        thread.setDaemon(true);
        thread.start();
    }

    /** Ends the running recognition without a final result; true when one was running. */
    public boolean cancelAudioRecognize() {
        Task t = task;
        if (t == null || t.done) return false;
        t.cancelled = true;
        return true;
    }

    /** Ends the recording; the final result follows. */
    public void stopAudioRecognize() {
        Task t = task;
        if (t != null) t.stopped = true;
    }

    public void release() {
        Task t = task;
        if (t != null) t.cancelled = true;
        task = null;
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static List<String> words() {
        String text = System.getProperty(WORDS_PROPERTY, "").trim();
        List<String> out = new ArrayList<>();
        if (text.isEmpty()) return out;
        if (text.contains(" ")) {
            for (String w : text.split("\\s+")) out.add(w);
        } else {
            for (int i = 0; i < text.length(); ) {
                int cp = text.codePointAt(i);
                out.add(new String(Character.toChars(cp)));
                i += Character.charCount(cp);
            }
        }
        return out;
    }

    private static final class Task implements Runnable {
        final AudioRecognizeRequest request;
        final AudioRecognizeResultListener results;
        final AudioRecognizeStateListener states;
        final AudioRecognizeConfiguration config;
        volatile boolean stopped;
        volatile boolean cancelled;
        volatile boolean done;

        Task(AudioRecognizeRequest request, AudioRecognizeResultListener results,
             AudioRecognizeStateListener states, AudioRecognizeConfiguration config) {
            this.request = request;
            this.results = results;
            this.states = states;
            this.config = config;
        }

        @Override
        public void run() {
            String voiceId = UUID.randomUUID().toString();
            List<String> words = words();
            String separator = System.getProperty(WORDS_PROPERTY, "").trim().contains(" ") ? " " : "";
            AudioRecordDataSource source = request.dataSource != null ? request.dataSource : new AudioRecordDataSource(false);
            short[] frame = new short[AudioRecordDataSource.SAMPLE_RATE * FRAME_MS / 1000];
            StringBuilder spoken = new StringBuilder();
            int wordIndex = 0;
            long elapsed = 0;
            long silence = 0;
            long sinceVolume = 0;
            boolean segmentSent = words.isEmpty();
            states.onStartRecord(request);
            try {
                while (!stopped && !cancelled && elapsed < request.maxSpeakTime) {
                    int n = source.read(frame);
                    states.onNextAudioData(frame.clone(), n);
                    Thread.sleep(FRAME_MS);
                    elapsed += FRAME_MS;
                    sinceVolume += FRAME_MS;
                    if (sinceVolume >= config.minVolumeCallbackTime) {
                        sinceVolume = 0;
                        // Volume and dB are always reported as 0, even when a supplied data source
                        // yields non-zero samples, and the frames read above never reach any
                        // recognizer. In the real SDK the loudness is measured from the recorded
                        // audio, and that audio is what the service recognizes.
                        states.onVoiceVolume(request, 0);
                        states.onVoiceDb(0f);
                    }
                    if (wordIndex < words.size()) {
                        if (elapsed >= (long) (wordIndex + 1) * MS_PER_WORD) {
                            if (spoken.length() > 0) spoken.append(separator);
                            spoken.append(words.get(wordIndex++));
                            // The text here comes only from the system property, one word per 200
                            // ms. It is never derived from the audio, so a test can script results
                            // without a microphone or network.
                            results.onSliceSuccess(request, result(spoken.toString(), voiceId, elapsed), 0);
                        }
                        continue;
                    }
                    if (!segmentSent) {
                        segmentSent = true;
                        results.onSegmentSuccess(request, result(spoken.toString(), voiceId, elapsed), 0);
                    }
                    silence += FRAME_MS;
                    if (config.silentDetectTimeOut && silence >= config.audioFlowSilenceTimeOut) {
                        states.onSilentDetectTimeOut();
                        if (config.silentDetectTimeOutAutoStop) break;
                        silence = 0;
                    }
                }
            } catch (InterruptedException ignored) {
            }
            if (!segmentSent && spoken.length() > 0 && !cancelled) {
                results.onSegmentSuccess(request, result(spoken.toString(), voiceId, elapsed), 0);
            }
            states.onStopRecord(request);
            done = true;
            if (!cancelled) results.onSuccess(request, spoken.toString());
        }

        private static AudioRecognizeResult result(String text, String voiceId, long endTime) {
            String json = "{\"voice_id\":\"" + voiceId + "\",\"text\":" + com.alibaba.fastjson.JSON.toJSONString(text) + "}";
            return new AudioRecognizeResult(text, voiceId, 0, endTime, json);
        }
    }
}
