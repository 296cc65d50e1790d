/*
 * fastjson model whose is_show and operation JSON keys fill the public fields of the same names.
 */
package com.tellatec.advertisingbusiness.data.model;

import com.alibaba.fastjson.annotation.JSONField;

import component.base.data.model.BaseModel;

public class OperationResponse extends BaseModel<OperationResponse> {
    @JSONField(name = "is_show")
    public boolean is_show;
    @JSONField(name = "operation")
    public Operation operation;
}
