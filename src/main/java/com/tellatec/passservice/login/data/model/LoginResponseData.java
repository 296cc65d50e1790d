/*
 * A single public field carrying the session token string from a login.
 */
package com.tellatec.passservice.login.data.model;

/**
 * The "token" object of a login answer: data.token.token.
 */
public class LoginResponseData {
    public String token;
}
