/*
 * Holds the encrypted-URL type names. Each enum constant maps to the fixed string that getValue
 * hands back wherever the type must be given as text.
 */
package com.component.videoplayer.player.tx;

public final class PlayInfoConstant {
    /**
     * Each constant carries the string form that getValue returns.
     */
    public enum EncyptedUrlType {
        SIMPLEAES("SimpleAES"),WIDEVINE("widevine");
        private String value;
        EncyptedUrlType(String type) {
            this.value = type;
        }

        public String getValue() {
            return value;
        }
    }
}
