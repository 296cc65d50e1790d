package com.tellatec.report.data.model;

import component.base.data.ov.BaseModel;

/**
 * Adds no fields; all it carries comes from BaseModel.
 */
public class ProgressResponse extends BaseModel<ProgressResponse> {
}
