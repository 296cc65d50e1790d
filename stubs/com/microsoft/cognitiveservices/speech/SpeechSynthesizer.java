// Stand-in for the Azure Speech SDK (com.microsoft.cognitiveservices.speech:client-sdk), whose
// synthesis service cannot be reached here. It checks the token and the SSML, and answers on a
// worker thread as the service does, with audio of silence sized by the text (16 kHz mono 16-bit,
// 150 ms per non-blank character): Synthesizing events, a word boundary per word (per character for
// text without spaces), a silent viseme (id 0) per word, and the WAV file when the audio goes to a
// file.
package com.microsoft.cognitiveservices.speech;

import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.util.EventHandlerImpl;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class SpeechSynthesizer {
    public static final int SAMPLE_RATE = 16000;
    public static final int MS_PER_CHAR = 150;
    private static final long TICKS_PER_MS = 10000;

    public final EventHandlerImpl<SpeechSynthesisEventArgs> Synthesizing = new EventHandlerImpl<>();
    public final EventHandlerImpl<SpeechSynthesisWordBoundaryEventArgs> WordBoundary = new EventHandlerImpl<>();
    public final EventHandlerImpl<SpeechSynthesisVisemeEventArgs> VisemeReceived = new EventHandlerImpl<>();

    private final SpeechConfig config;
    private final AudioConfig audioConfig;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private volatile boolean stopRequested;

    /**
     * When no audio config is given, nothing is played or written here, whereas the SDK's
     * one-argument synthesizer plays through the default speaker.
     */
    public SpeechSynthesizer(SpeechConfig config) {
        this(config, null);
    }

    public SpeechSynthesizer(SpeechConfig config, AudioConfig audioConfig) {
        if (config == null) throw new NullPointerException("speechConfig");
        this.config = config;
        this.audioConfig = audioConfig;
    }

    public Future<SpeechSynthesisResult> SpeakTextAsync(String text) {
        return speak(text, false);
    }

    public Future<SpeechSynthesisResult> SpeakSsmlAsync(String ssml) {
        return speak(ssml, true);
    }

    /**
     * This only raises a flag that synthesize checks before each word and returns an already
     * completed future, whereas the SDK's stop ends the audio that is playing; the next speak call
     * clears the flag again.
     */
    public Future<Void> StopSpeakingAsync() {
        stopRequested = true;
        return CompletableFuture.completedFuture(null);
    }

    public void close() {
        worker.shutdown();
    }

    private Future<SpeechSynthesisResult> speak(String input, boolean ssml) {
        stopRequested = false;
        return CompletableFuture.supplyAsync(() -> synthesize(input, ssml), worker);
    }

    private SpeechSynthesisResult synthesize(String input, boolean ssml) {
        String id = UUID.randomUUID().toString().replace("-", "");
        if (config.authorizationToken.trim().isEmpty()) {
            return canceled(CancellationErrorCode.AuthenticationFailure, "authorization token is empty");
        }
        String text = input == null ? "" : input;
        if (ssml) {
            if (!text.trim().startsWith("<speak")) {
                return canceled(CancellationErrorCode.BadRequest, "SSML must start with <speak>");
            }
            text = text.replaceAll("<[^>]*>", "").trim();
        }
        List<int[]> words = words(text);
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        long offsetMs = 0;
        for (int[] w : words) {
            if (stopRequested) return cancelledByUser();
            String word = text.substring(w[0], w[1]);
            long ms = (long) nonBlank(word) * MS_PER_CHAR;
            VisemeReceived.fireEvent(this, new SpeechSynthesisVisemeEventArgs(id, offsetMs * TICKS_PER_MS, 0, ""));
            // For SSML, the text offset w[0] counts in the tag-stripped text, whereas the SDK's
            // word boundary offsets for SSML input count in the SSML string itself.
            WordBoundary.fireEvent(this, new SpeechSynthesisWordBoundaryEventArgs(id, offsetMs * TICKS_PER_MS,
                    ms * TICKS_PER_MS, w[0], w[1] - w[0], word,
                    Character.isLetterOrDigit(word.codePointAt(0)) ? SpeechSynthesisBoundaryType.Word : SpeechSynthesisBoundaryType.Punctuation));
            // A 5-character word lasts 5 × 150 = 750 ms, giving 16000 × 2 × 750 / 1000 = 24000
            // zero bytes; the service's audio length follows the voice, not the character count.
            byte[] chunk = new byte[(int) (SAMPLE_RATE * 2 * ms / 1000)];
            pcm.write(chunk, 0, chunk.length);
            Synthesizing.fireEvent(this, new SpeechSynthesisEventArgs());
            offsetMs += ms;
        }
        byte[] wav = wav(pcm.toByteArray());
        if (audioConfig != null && audioConfig.wavFilePath != null) {
            try (FileOutputStream out = new FileOutputStream(audioConfig.wavFilePath)) {
                out.write(wav);
            } catch (IOException e) {
                return canceled(CancellationErrorCode.BadRequest, "cannot write " + audioConfig.wavFilePath + ": " + e.getMessage());
            }
        }
        return new SpeechSynthesisResult(ResultReason.SynthesizingAudioCompleted, null, null, null);
    }

    private static SpeechSynthesisResult canceled(CancellationErrorCode code, String details) {
        return new SpeechSynthesisResult(ResultReason.Canceled, CancellationReason.Error, code, details);
    }

    private static SpeechSynthesisResult cancelledByUser() {
        return new SpeechSynthesisResult(ResultReason.Canceled, CancellationReason.CancelledByUser,
                CancellationErrorCode.NoError, "");
    }

    private static int nonBlank(String s) {
        int n = 0;
        for (int i = 0; i < s.length(); i++) if (!Character.isWhitespace(s.charAt(i))) n++;
        return n;
    }

    /** [start, end) of each word: space-separated runs, or single characters where a run has none. */
    private static List<int[]> words(String text) {
        List<int[]> out = new ArrayList<>();
        boolean spaced = text.trim().contains(" ");
        int i = 0;
        while (i < text.length()) {
            if (Character.isWhitespace(text.charAt(i))) {
                i++;
                continue;
            }
            int end = i + Character.charCount(text.codePointAt(i));
            if (spaced) {
                while (end < text.length() && !Character.isWhitespace(text.charAt(end))) end++;
            }
            out.add(new int[]{i, end});
            i = end;
        }
        return out;
    }

    private static byte[] wav(byte[] pcm) {
        ByteBuffer h = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        h.put("RIFF".getBytes()).putInt(36 + pcm.length).put("WAVE".getBytes())
                .put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(pcm.length);
        ByteArrayOutputStream out = new ByteArrayOutputStream(44 + pcm.length);
        out.write(h.array(), 0, 44);
        out.write(pcm, 0, pcm.length);
        return out.toByteArray();
    }
}
