/*
 * Response holding the list of red-dot entries in one public field.
 */
package com.tellatec.reddot.model;

import component.base.data.model.BaseModel;

import java.util.List;

/**
 * <p>
 * 功能描述: 红点信息数据类
 */
public class RedDotInfoResponse extends BaseModel<RedDotInfoResponse> {
    public List<RedDotBean> list;
}
