/*
 * Binds the account to WeChat on a background coroutine: the repository bind call runs first, and
 * user info is refreshed only if it returns. Success is then announced as event -103.
 */
package com.tellatec.passservice.bindWx

import com.tellatec.passservice.bindWx.data.repo.BindWxRepo
import com.tellatec.passservice.user.UserInfoManager
import component.base.data.net.DException
import component.event.EventDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ToastUtil
import event.EventMessage

object BindWxInfo {
    fun bindWx(params:Map<String,String>){
        //绑定微信
        GlobalScope.launch {
            try {
                BindWxRepo.bindWX(params)
                UserInfoManager.requestUserInfo()
                //绑定成功
                EventDispatcher.getInstance()
                    .dispatch(EventMessage(-103, null))
            }catch (e:Exception){
                // Only a DException shows its message and dispatches -104; any other exception is
                // caught with no toast and no event.
                if(e is DException){
                    ToastUtil.show(e.msg)
                    EventDispatcher.getInstance()
                        .dispatch(EventMessage(-104, null))
                }
            }
        }
    }
}
