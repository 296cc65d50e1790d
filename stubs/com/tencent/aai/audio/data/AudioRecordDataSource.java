// Stand-in for the Tencent Cloud real-time speech recognition SDK (com.tencent.aai), which is not served:
// the microphone source. There is no microphone here: it gives 16 kHz mono frames of silence.
package com.tencent.aai.audio.data;

public class AudioRecordDataSource {
    public static final int SAMPLE_RATE = 16000;
    public final boolean saveAudio;

    public AudioRecordDataSource(boolean saveAudio) {
        this.saveAudio = saveAudio;
    }

    /** Fills the buffer with the next frame and returns the number of samples read. */
    public int read(short[] buffer) {
        java.util.Arrays.fill(buffer, (short) 0);
        return buffer.length;
    }
}
