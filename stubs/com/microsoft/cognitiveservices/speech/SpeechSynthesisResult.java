// Stand-in for the Azure Speech SDK (com.microsoft.cognitiveservices.speech:client-sdk), whose service cannot be reached here:
// the outcome of one synthesis.
package com.microsoft.cognitiveservices.speech;

/**
 * This stub keeps no audio data or result id, both of which the SDK's result also carries.
 */
public class SpeechSynthesisResult {
    private final ResultReason reason;
    final CancellationReason cancellationReason;
    final CancellationErrorCode errorCode;
    final String errorDetails;

    SpeechSynthesisResult(ResultReason reason, CancellationReason cancellationReason, CancellationErrorCode errorCode,
                          String errorDetails) {
        this.reason = reason;
        this.cancellationReason = cancellationReason;
        this.errorCode = errorCode;
        this.errorDetails = errorDetails;
    }

    public ResultReason getReason() {
        return reason;
    }
}
