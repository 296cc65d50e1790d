// Stand-in for the Azure Speech SDK (com.microsoft.cognitiveservices.speech:client-sdk), whose service cannot be reached here:
// result reasons.
package com.microsoft.cognitiveservices.speech;

public enum ResultReason {
    SynthesizingAudio, SynthesizingAudioCompleted, Canceled
}
