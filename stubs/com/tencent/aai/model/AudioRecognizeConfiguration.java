// Stand-in for the Tencent Cloud real-time speech recognition SDK (com.tencent.aai), which is not served:
// the recording settings, kept as given.
package com.tencent.aai.model;

public class AudioRecognizeConfiguration {
    public boolean silentDetectTimeOut;
    public boolean silentDetectTimeOutAutoStop;
    public int audioFlowSilenceTimeOut = 5000;
    public int minVolumeCallbackTime = 80;
    /**
     * The AAIClient here never reads compress, so setting it changes nothing. The real SDK uses it
     * to decide whether the audio it uploads is compressed.
     */
    public boolean compress;

    public static class Builder {
        private final AudioRecognizeConfiguration config = new AudioRecognizeConfiguration();

        public Builder setSilentDetectTimeOut(boolean v) {
            config.silentDetectTimeOut = v;
            return this;
        }

        public Builder setSilentDetectTimeOutAutoStop(boolean v) {
            config.silentDetectTimeOutAutoStop = v;
            return this;
        }

        public Builder audioFlowSilenceTimeOut(int ms) {
            config.audioFlowSilenceTimeOut = ms;
            return this;
        }

        public Builder minVolumeCallbackTime(int ms) {
            config.minVolumeCallbackTime = ms;
            return this;
        }

        public Builder isCompress(boolean v) {
            config.compress = v;
            return this;
        }

        public AudioRecognizeConfiguration build() {
            return config;
        }
    }
}
