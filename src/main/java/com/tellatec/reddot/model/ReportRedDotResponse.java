package com.tellatec.reddot.model;

import component.base.data.model.BaseModel;

/**
 * <p>
 * 功能描述: 红点上报数据类
 */
public class ReportRedDotResponse extends BaseModel<ReportRedDotResponse> {
}
