// Stand-in for the Azure Speech SDK (com.microsoft.cognitiveservices.speech:client-sdk), whose service cannot be reached here:
// why a synthesis was cancelled.
package com.microsoft.cognitiveservices.speech;

public enum CancellationReason {
    Error, EndOfStream, CancelledByUser
}
