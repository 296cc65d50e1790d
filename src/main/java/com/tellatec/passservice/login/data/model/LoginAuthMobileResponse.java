/*
 * Login response with two public fields: the token data and a UserInfoResponse profile for the
 * user.
 */
package com.tellatec.passservice.login.data.model;

import com.tellatec.passservice.user.data.model.UserInfoResponse;

import component.base.data.model.BaseModel;

public class LoginAuthMobileResponse extends BaseModel<LoginAuthMobileResponse> {
    public LoginResponseData token;
    public UserInfoResponse userinfo;
}
