// Stand-in for the Tencent Cloud real-time speech recognition SDK (com.tencent.aai), which is not served:
// network timeouts, kept as given.
package com.tencent.aai.config;

public class ClientConfiguration {
    /**
     * Nothing in these classes reads either timeout, since no connection is ever made. In the real
     * SDK they limit connecting and writing to the recognition service.
     */
    public static int audioRecognizeConnectTimeout = 3000;
    public static int audioRecognizeWriteTimeout = 5000;

    public static void setAudioRecognizeConnectTimeout(int ms) {
        audioRecognizeConnectTimeout = ms;
    }

    public static void setAudioRecognizeWriteTimeout(int ms) {
        audioRecognizeWriteTimeout = ms;
    }
}
