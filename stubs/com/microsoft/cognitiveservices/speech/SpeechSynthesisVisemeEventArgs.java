// Stand-in for the Azure Speech SDK (com.microsoft.cognitiveservices.speech:client-sdk), whose service cannot be reached here:
// a viseme (mouth position) event.
package com.microsoft.cognitiveservices.speech;

public class SpeechSynthesisVisemeEventArgs {
    private final String resultId;
    private final long audioOffset;
    private final long visemeId;
    private final String animation;

    SpeechSynthesisVisemeEventArgs(String resultId, long audioOffset, long visemeId, String animation) {
        this.resultId = resultId;
        this.audioOffset = audioOffset;
        this.visemeId = visemeId;
        this.animation = animation;
    }

    public String getResultId() {
        return resultId;
    }

    public long getAudioOffset() {
        return audioOffset;
    }

    public long getVisemeId() {
        return visemeId;
    }

    public String getAnimation() {
        return animation;
    }
}
