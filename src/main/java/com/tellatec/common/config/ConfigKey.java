/*
 * Holds a config_id and modify_ver pair; @Keep stops shrinking from removing or renaming it.
 */
package com.tellatec.common.config;

import androidx.annotation.Keep;

@Keep
public class ConfigKey {
    public String config_id;
    public String modify_ver;

    public ConfigKey(String config_id, String modify_ver) {
        this.config_id = config_id;
        this.modify_ver = modify_ver;
    }
}
