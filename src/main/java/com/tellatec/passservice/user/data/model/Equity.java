/*
 * Holds one public field, levelIcon, the only part of equity kept here.
 */
package com.tellatec.passservice.user.data.model;

/**
 * The user's equity in a user info answer.
 */
public class Equity {
    public String levelIcon;
}
