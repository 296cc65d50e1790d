/*
 * Response type that adds no fields to what BaseModel carries.
 */
package com.tellatec.report.data.model;

import component.base.data.model.BaseModel;

public class ProgressResponse extends BaseModel<ProgressResponse> {
}
