// Stand-in for the Azure Speech SDK (com.microsoft.cognitiveservices.speech:client-sdk), whose service cannot be reached here:
// where synthesized audio goes (the speaker, or a WAV file).
package com.microsoft.cognitiveservices.speech.audio;

public class AudioConfig {
    public final String wavFilePath;

    private AudioConfig(String wavFilePath) {
        this.wavFilePath = wavFilePath;
    }

    public static AudioConfig fromWavFileOutput(String fileName) {
        return new AudioConfig(fileName);
    }

    public static AudioConfig fromDefaultSpeakerOutput() {
        return new AudioConfig(null);
    }
}
