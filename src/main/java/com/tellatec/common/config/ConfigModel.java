/*
 * Holder for a code, a data string and a msg, kept by @Keep.
 */
package com.tellatec.common.config;

import androidx.annotation.Keep;

@Keep
public class ConfigModel {
    public int code;
    public String data;
    public String msg;
}
