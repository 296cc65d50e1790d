/*
 * Declares no members, so every field and method comes from BaseModel<OperationUpload>.
 */
package com.tellatec.advertisingbusiness.data.model;

import component.base.data.model.BaseModel;

public class OperationUpload extends BaseModel<OperationUpload> {
}
