/*
 * An empty model type that extends BaseModel, parameterised by itself.
 */
package com.tellatec.passservice.bindWx.data.model;

import component.base.data.model.BaseModel;

public class BindWxModel extends BaseModel<BindWxModel> {
}
