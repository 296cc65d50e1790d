/*
 * Mutable holder for one row of user information: an enum tag, a key and value pair, an optional
 * TextWatcher and a click callback. The constructor sets every field except the watcher, which
 * stays null until setTextWatcher is called. Each field can be replaced later through its setter.
 */
package com.tellatec.passservice.user.data.model;

import android.text.TextWatcher;

/**
 * 用户信息item模型数据
 */
public class UserItemModel {
    private UserInfoEnum userInfoEnum;
    private String key;
    private String value;
    private TextWatcher textWatcher;
    private ItemClickAction action;

    /**
     * No argument is checked, so any of them, action included, may be null.
     */
    public UserItemModel(UserInfoEnum userInfoEnum, String key, String value, ItemClickAction action) {
        this.userInfoEnum = userInfoEnum;
        this.key = key;
        this.value = value;
        this.action = action;
    }

    public ItemClickAction getAction() {
        return action;
    }

    public void setAction(ItemClickAction action) {
        this.action = action;
    }

    public UserInfoEnum getUserInfoEnum() {
        return userInfoEnum;
    }

    public void setUserInfoEnum(UserInfoEnum userInfoEnum) {
        this.userInfoEnum = userInfoEnum;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Returns null unless setTextWatcher has been called.
     */
    public TextWatcher getTextWatcher() {
        return textWatcher;
    }

    public void setTextWatcher(TextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }

    /**
     * Takes no arguments and returns nothing, so a lambda or a method reference can supply it.
     */
    @FunctionalInterface
    public interface ItemClickAction {
        void apply();
    }
}
