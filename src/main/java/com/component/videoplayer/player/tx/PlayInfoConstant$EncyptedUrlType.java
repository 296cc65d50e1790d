package com.component.videoplayer.player.tx;

/**
 * Each constant carries the string form that getValue returns.
 */
public enum  PlayInfoConstant$EncyptedUrlType {
    SIMPLEAES("SimpleAES"),WIDEVINE("widevine");
    private String value;
    PlayInfoConstant$EncyptedUrlType(String type) {
        this.value = type;
    }

    public String getValue() {
        return value;
    }
}
