/*
 * Each constant names how a profile row is presented and whether it can be changed.
 */
package com.tellatec.passservice.user.data.model;

/**
 * Row types of the edit-profile list: avatar image, editable text, picked value, plain text.
 */
public enum UserInfoEnum {
    IMAGE,
    EDIT,
    SELECT,
    SHOW
}
