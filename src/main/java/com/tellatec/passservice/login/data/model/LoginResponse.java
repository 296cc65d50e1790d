/*
 * Login response carrying only the token data, with no user profile.
 */
package com.tellatec.passservice.login.data.model;

import component.base.data.model.BaseModel;

public class LoginResponse extends BaseModel<LoginResponse> {
    public LoginResponseData token;
}
