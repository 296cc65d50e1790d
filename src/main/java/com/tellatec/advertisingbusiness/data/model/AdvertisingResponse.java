/*
 * Response model filled by fastjson, mapping the is_open and splashs JSON keys onto isOpen and a
 * list of AdvertisingSplash.
 */
package com.tellatec.advertisingbusiness.data.model;

import com.alibaba.fastjson.annotation.JSONField;

import component.base.data.model.BaseModel;

import java.util.List;

public class AdvertisingResponse extends BaseModel<AdvertisingResponse> {

    @JSONField(name = "is_open")
    public boolean isOpen;

    @JSONField(name = "splashs")
    public List<AdvertisingSplash> splashs;

}
