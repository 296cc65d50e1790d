// Stand-in for the Azure Speech SDK (com.microsoft.cognitiveservices.speech:client-sdk), whose service cannot be reached here:
// the token, region and voice, kept as given.
package com.microsoft.cognitiveservices.speech;

public class SpeechConfig {
    public final String authorizationToken;
    public final String region;
    public String voiceName;
    public boolean closed;

    private SpeechConfig(String token, String region) {
        this.authorizationToken = token;
        this.region = region;
    }

    public static SpeechConfig fromAuthorizationToken(String token, String region) {
        if (token == null || region == null) throw new NullPointerException("token and region are required");
        return new SpeechConfig(token, region);
    }

    public void setSpeechSynthesisVoiceName(String voiceName) {
        this.voiceName = voiceName;
    }

    public void close() {
        closed = true;
    }
}
