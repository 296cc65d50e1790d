// Stand-in for the Azure Speech SDK (com.microsoft.cognitiveservices.speech:client-sdk), whose service cannot be reached here:
// a word boundary event (offsets and durations in 100-ns ticks, as the SDK gives them).
package com.microsoft.cognitiveservices.speech;

public class SpeechSynthesisWordBoundaryEventArgs {
    private final String resultId;
    private final long audioOffset;
    private final long duration;
    private final long textOffset;
    private final long wordLength;
    private final String text;
    private final SpeechSynthesisBoundaryType boundaryType;

    SpeechSynthesisWordBoundaryEventArgs(String resultId, long audioOffset, long duration, long textOffset,
                                         long wordLength, String text, SpeechSynthesisBoundaryType boundaryType) {
        this.resultId = resultId;
        this.audioOffset = audioOffset;
        this.duration = duration;
        this.textOffset = textOffset;
        this.wordLength = wordLength;
        this.text = text;
        this.boundaryType = boundaryType;
    }

    public String getResultId() {
        return resultId;
    }

    public long getAudioOffset() {
        return audioOffset;
    }

    public long getDuration() {
        return duration;
    }

    public long getTextOffset() {
        return textOffset;
    }

    public long getWordLength() {
        return wordLength;
    }

    public String getText() {
        return text;
    }

    public SpeechSynthesisBoundaryType getBoundaryType() {
        return boundaryType;
    }
}
