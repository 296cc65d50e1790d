// Stand-in for the Tencent Cloud TTS SDK (libqcloudtts), whose online synthesis service cannot be
// reached here. It keeps the settings, checks that it was initialised and given credentials, and
// answers on a worker thread with audio of silence sized by the text (16 kHz mono 16-bit WAV, 150
// ms per non-blank character) instead of speech.
package com.tencent.cloud.libqcloudtts;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TtsController {
    public static final int SAMPLE_RATE = 16000;
    public static final int MS_PER_CHAR = 150;

    private static TtsController instance;

    public String secretId;
    public String secretKey;
    public String token;
    /**
     * Speed, volume, voice type, language, codec, the timeouts and mode are only stored here and
     * never read, whereas the real SDK applies them to the synthesis request it sends.
     */
    public float voiceSpeed;
    public float voiceVolume;
    public int voiceType;
    public int voiceLanguage;
    public String codec;
    public int connectTimeout;
    public int readTimeout;
    public TtsMode mode;
    private TtsResultListener listener;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public static synchronized TtsController getInstance() {
        if (instance == null) instance = new TtsController();
        return instance;
    }

    public static synchronized void release() {
        if (instance != null) {
            instance.listener = null;
            instance.worker.shutdownNow();
        }
        instance = null;
    }

    public void setSecretId(String secretId) {
        this.secretId = secretId;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setOnlineVoiceSpeed(float speed) {
        voiceSpeed = speed;
    }

    public void setOnlineVoiceVolume(float volume) {
        voiceVolume = volume;
    }

    public void setOnlineVoiceType(int type) {
        voiceType = type;
    }

    public void setOnlineVoiceLanguage(int language) {
        voiceLanguage = language;
    }

    public void setOnlineCodec(String codec) {
        this.codec = codec;
    }

    public void setConnectTimeout(int ms) {
        connectTimeout = ms;
    }

    public void setReadTimeout(int ms) {
        readTimeout = ms;
    }

    public void init(Context context, TtsMode mode, TtsResultListener listener) {
        this.mode = mode;
        this.listener = listener;
    }

    /** Returns an error at once when the call cannot start; results arrive on the listener. */
    public TtsError synthesize(String text) {
        final TtsResultListener l = listener;
        if (l == null) return new TtsError(TtsError.NOT_INITIALIZED, "TtsController is not initialised");
        if (text == null || text.trim().isEmpty()) return new TtsError(TtsError.EMPTY_TEXT, "text is empty");
        final String sessionId = UUID.randomUUID().toString();
        worker.execute(() -> {
            if (isBlank(secretId) || isBlank(secretKey)) {
                l.onError(new TtsError(TtsError.AUTH_FAILED, "AuthFailure: secretId or secretKey missing"), sessionId, text);
                return;
            }
            l.onSynthesizeData(silenceFor(text), sessionId, text, 0, UUID.randomUUID().toString(), null);
        });
        return null;
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** A WAV of silence, MS_PER_CHAR per non-blank character of the text. */
    public static byte[] silenceFor(String text) {
        int chars = 0;
        for (int i = 0; i < text.length(); i++) if (!Character.isWhitespace(text.charAt(i))) chars++;
        // Length depends only on the number of non-blank characters, at 150 ms each with a minimum
        // of one, and the result is always WAV regardless of codec or speed. For example, "hi
        // there" has 7 such characters, giving 16000 * 2 * 7 * 150 / 1000 = 33600 data bytes.
        int dataBytes = SAMPLE_RATE * 2 * Math.max(1, chars) * MS_PER_CHAR / 1000;
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes()).putInt(36 + dataBytes).put("WAVE".getBytes())
                .put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(dataBytes);
        ByteArrayOutputStream out = new ByteArrayOutputStream(44 + dataBytes);
        out.write(header.array(), 0, 44);
        out.write(new byte[dataBytes], 0, dataBytes);
        return out.toByteArray();
    }
}
