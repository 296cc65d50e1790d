// Stand-in for the Tencent Cloud TTS SDK (libqcloudtts), which is not served: synthesis modes.
package com.tencent.cloud.libqcloudtts;

public enum TtsMode {
    ONLINE, OFFLINE, MIX
}
