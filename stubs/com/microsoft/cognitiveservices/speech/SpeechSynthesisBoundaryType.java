// Stand-in for the Azure Speech SDK (com.microsoft.cognitiveservices.speech:client-sdk), whose service cannot be reached here:
// word boundary kinds.
package com.microsoft.cognitiveservices.speech;

public enum SpeechSynthesisBoundaryType {
    Word, Punctuation, Sentence
}
