// Stand-in for the Azure Speech SDK (com.microsoft.cognitiveservices.speech:client-sdk), whose service cannot be reached here:
// why a synthesis was cancelled.
package com.microsoft.cognitiveservices.speech;

public class SpeechSynthesisCancellationDetails {
    private final SpeechSynthesisResult result;

    private SpeechSynthesisCancellationDetails(SpeechSynthesisResult result) {
        this.result = result;
    }

    public static SpeechSynthesisCancellationDetails fromResult(SpeechSynthesisResult result) {
        return new SpeechSynthesisCancellationDetails(result);
    }

    public CancellationReason getReason() {
        return result.cancellationReason;
    }

    public CancellationErrorCode getErrorCode() {
        return result.errorCode;
    }

    public String getErrorDetails() {
        return result.errorDetails;
    }
}
