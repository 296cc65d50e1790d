/*
 * Response type that adds no fields to what BaseModel already carries.
 */
package com.tellatec.passservice.login.data.model;

import component.base.data.model.BaseModel;

public class IdentifyCodeResponse extends BaseModel<IdentifyCodeResponse> {
}
