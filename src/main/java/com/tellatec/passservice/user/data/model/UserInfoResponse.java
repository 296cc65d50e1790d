/*
 * Profile record for a user, held as public String fields plus the nested wechat_info and equity
 * objects and an int device_code.
 */
package com.tellatec.passservice.user.data.model;

import component.base.data.model.BaseModel;

public class UserInfoResponse extends BaseModel<UserInfoResponse> {



    /**
     * 微信绑定状态
     */
    public static final String WX_BIND_STATUS_FALSE = "1";
    /**
     * 微信绑定状态
     */
    public static final String WX_BIND_STATUS_SUCCESS = "200";
    /**
     * Like the two constants above, this is a String, so comparing it with a field value needs
     * equals rather than ==.
     */
    public static final String WX_BIND_STATUS_PHONE_LOGIN = "2";

    /**
     * An int constant, unlike the String constants above; its type matches the int device_code
     * field.
     */
    public static final int DEVICE_CODE_STATUS = 110003;

    public String uid;
    public String username;
    public String gender;
    public String birthday;
    public String pic;
    public String is_user_perfect;
    public String account;
    public String mobile;
    public String country_code;
    public String is_set_pwd;
    public String is_king;
    public String king_show;
    public String king_img;
    public String king_traget_url;
    public String vip_traget_url;
    public String grade_id;
    public String source;
    public String bind_status;
    public WXInfo wechat_info;
    public String openid;
    public Equity equity;
    /**
     * As an int, this field is 0 when never set, while the String fields above stay null.
     */
    public int device_code;

}
