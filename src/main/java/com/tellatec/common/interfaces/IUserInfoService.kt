/*
 * Declares getters for the logged-in account's fields, each returning a non-null String.
 * Implementations are resolved through ARouter as an IProvider.
 */
package com.tellatec.common.interfaces

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 用于获取登录账号基本信息
 */
interface IUserInfoService : IProvider {
    /**
     * 唯一id
     */
    fun getUid(): String

    /**
     * 名字
     */
    fun getName(): String
    fun getNickname(): String

    /**
     * 手机号
     */
    fun getPhone(): String

    /**
     * 账号
     */
    fun getAccount(): String

    /**
     * 头像
     */
    fun getAvatarUrl(): String
    fun getRole(): String

    /**
     * 微信绑定状态
     */
    fun getBindStatus(): String
}
