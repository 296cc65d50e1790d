/*
 * Screen for linking WeChat, reached through the router path above. It listens on the shared event
 * dispatcher from initView until onDestroy. Event -101 supplies a String code that is passed to
 * BindWxInfo.bindWx. That call's -103 result shows a toast and closes the screen, while -104 does
 * nothing here. Both header buttons simply close the screen.
 */
package com.tellatec.passservice.bindWx.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.tellatec.common.WechatManager
import com.tellatec.passservice.bindWx.BindWxInfo
import com.tellatec.passservice.databinding.ActivityBindWxBinding
import component.base.ui.BaseActivity
import component.event.EventDispatcher
import util.ToastUtil
import event.EventListener
import event.EventMessage
import android.view.View

@Route(path = "/pass/bind_wei_xin")
class BindWxActivity : BaseActivity(), EventListener {

    private lateinit var binding: ActivityBindWxBinding

    private fun registerEvent() {
        EventDispatcher.getInstance().register(-101, this)
        EventDispatcher.getInstance().register(-102, this)
        EventDispatcher.getInstance().register(-103, this)
        EventDispatcher.getInstance().register(-104, this)
    }

    private fun unregisterEvent() {
        EventDispatcher.getInstance().unregister(-101, this)
        EventDispatcher.getInstance().unregister(-102, this)
        EventDispatcher.getInstance().unregister(-103, this)
        EventDispatcher.getInstance().unregister(-104, this)
    }

    override fun initView() {
        // The codes listed in registerEvent and unregisterEvent must match, so that every
        // registration made here is removed again in onDestroy.
        registerEvent()
        supportActionBar?.hide()
        binding.bindWxHeader.tvRight.text = "暂不绑定"
        binding.bindWxHeader.tvRight.setOnClickListener {
            finish()
        }
        binding.bindWxHeader.backView.setOnClickListener {
            finish()
        }
        binding.tvLoginCommon.setOnClickListener {
            WechatManager.sendAuthRequest()
        }
    }

    override fun onDestroy() {
        unregisterEvent()
        EventDispatcher.getInstance().dispatch(EventMessage(5242880, ""))
        super.onDestroy()
    }

    override fun onEvent(event: EventMessage?) {
        //绑定微信
        if (event?.code == -101) {
            //发起绑定
            val code = event.data as String
            // The -101 payload is cast to String without a check and becomes the only entry, under
            // key "code", of the parameter map sent to the bind API.
            BindWxInfo.bindWx(
                mutableMapOf(
                    "code" to code
                )
            )
        } else if(event?.code == -103){
            //绑定成功
            ToastUtil.show("绑定成功")
            finish()
        } else if(event?.code == -104){
            //绑定失败

        }
    }

    override fun getLayout(): View {
        // initView dereferences the lateinit binding, which throws unless this assignment has
        // already run.
        binding = ActivityBindWxBinding.inflate(layoutInflater)
        return binding.root
    }
}
