// Stand-in for the Azure Speech SDK (com.microsoft.cognitiveservices.speech:client-sdk), whose service cannot be reached here:
// the outcome of one synthesis.
package com.microsoft.cognitiveservices.speech;

public class SpeechSynthesisResult {
    private final String resultId;
    private final ResultReason reason;
    private final byte[] audioData;
    final CancellationReason cancellationReason;
    final CancellationErrorCode errorCode;
    final String errorDetails;

    SpeechSynthesisResult(String resultId, ResultReason reason, byte[] audioData,
                          CancellationReason cancellationReason, CancellationErrorCode errorCode, String errorDetails) {
        this.resultId = resultId;
        this.reason = reason;
        this.audioData = audioData;
        this.cancellationReason = cancellationReason;
        this.errorCode = errorCode;
        this.errorDetails = errorDetails;
    }

    public String getResultId() {
        return resultId;
    }

    public ResultReason getReason() {
        return reason;
    }

    public byte[] getAudioData() {
        return audioData;
    }
}
