/*
 * Update details read from JSON: fastjson maps each snake_case key, such as app_ver_code, onto the
 * camelCase field annotated beside it. The int fields stay 0 when their key is missing.
 */
package com.tellatec.updateservice.model;

import com.alibaba.fastjson.annotation.JSONField;

public class UpdateBaseEntity {
    @JSONField(name = "app_url")
    public String appUrl;
    @JSONField(name = "update_msg")
    public String updateMsg;
    @JSONField(name = "app_ver")
    public String version;
    @JSONField(name = "app_ver_code")
    public int versionCode;
    @JSONField(name = "is_force")
    public int isForce;
    @JSONField(name = "force_update_versioncode")
    public int forceUpdateVersioncode;
}
