// Stand-in for the Tencent Cloud one-sentence speech recognition SDK (qcloudasrsdk), which is not served:
// the result listener.
package com.tencent.cloud.qcloudasrsdk.onesentence;

public interface QCloudOneSentenceRecognizerListener {
    void recognizeResult(QCloudOneSentenceRecognizer recognizer, String result, Exception exception);

    void didStartRecord();

    void didStopRecord();

    default void didUpdateVolume(int volume) {
    }
}
