// Stand-in for the Tencent Cloud one-sentence speech recognition SDK (qcloudasrsdk), which is not served:
// engine sample rates.
package com.tencent.cloud.qcloudasrsdk.onesentence.common;

public enum QCloudAudioFrequence {
    QCloudAudioFrequence8k("8k_zh"), QCloudAudioFrequence16k("16k_zh");

    private final String frequence;

    QCloudAudioFrequence(String frequence) {
        this.frequence = frequence;
    }

    public String getFrequence() {
        return frequence;
    }
}
