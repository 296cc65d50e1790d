/*
 * Holds two public strings from that profile: head_url, the avatar, and nick_name.
 */
package com.tellatec.passservice.user.data.model;

/**
 * The user's WeChat profile in a user info answer (wechat_info).
 */
public class WXInfo {
    public String head_url;
    public String nick_name;
}
