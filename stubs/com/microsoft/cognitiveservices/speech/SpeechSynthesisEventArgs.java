// Stand-in for the Azure Speech SDK (com.microsoft.cognitiveservices.speech:client-sdk), whose service cannot be reached here:
// a synthesis progress event.
package com.microsoft.cognitiveservices.speech;

public class SpeechSynthesisEventArgs {
}
