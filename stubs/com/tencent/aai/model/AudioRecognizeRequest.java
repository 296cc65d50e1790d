// Stand-in for the Tencent Cloud real-time speech recognition SDK (com.tencent.aai), which is not served:
// the request settings, kept as given.
package com.tencent.aai.model;

import com.tencent.aai.audio.data.AudioRecordDataSource;

public class AudioRecognizeRequest {
    public AudioRecordDataSource dataSource;
    /**
     * The AAIClient here reads only dataSource and maxSpeakTime. The model type and every other
     * setting below have no effect, whereas the real SDK sends them with the request to the
     * recognition service.
     */
    public String engineModelType = "16k_zh";
    public int filterDirty;
    public int filterModal;
    public int filterPunc;
    public int convertNumMode;
    public int needVad;
    public int wordInfo;
    public int maxSpeakTime = 60000;
    public float noiseThreshold;
    public String hotWordId;

    public static class Builder {
        private final AudioRecognizeRequest request = new AudioRecognizeRequest();

        public Builder pcmAudioDataSource(AudioRecordDataSource source) {
            request.dataSource = source;
            return this;
        }

        public Builder setEngineModelType(String type) {
            request.engineModelType = type;
            return this;
        }

        public Builder setFilterDirty(int v) {
            request.filterDirty = v;
            return this;
        }

        public Builder setFilterModal(int v) {
            request.filterModal = v;
            return this;
        }

        public Builder setFilterPunc(int v) {
            request.filterPunc = v;
            return this;
        }

        public Builder setConvert_num_mode(int v) {
            request.convertNumMode = v;
            return this;
        }

        public Builder setNeedvad(int v) {
            request.needVad = v;
            return this;
        }

        public Builder setWordInfo(int v) {
            request.wordInfo = v;
            return this;
        }

        public Builder setMaxSpeakTime(int ms) {
            request.maxSpeakTime = ms;
            return this;
        }

        public Builder setNoiseThreshold(float v) {
            request.noiseThreshold = v;
            return this;
        }

        public Builder setHotWordId(String id) {
            request.hotWordId = id;
            return this;
        }

        public AudioRecognizeRequest build() {
            return request;
        }
    }
}
