/*
 * Shows a splash advert with a skip countdown. AdvertisingViewModel exposes the cached splash
 * through showInfo. Its observer loads both images, takes the countdown length from the splash and
 * starts a one-second Handler tick. The activity finishes when the countdown reaches zero, when
 * the close label is tapped, or after the advert image opens the splash URL. binding is assigned
 * only in getLayout, so that call must come before initView or any tick. onDestroy clears pending
 * ticks.
 */
package com.tellatec.advertisingbusiness.ui

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.tellatec.advertisingbusiness.AdvertisingManager
import com.tellatec.advertisingbusiness.OperateManager
import com.tellatec.advertisingbusiness.databinding.ActivityAdvertisingBinding
import com.tellatec.advertisingbusiness.vm.AdvertisingViewModel
import component.base.ui.BaseVMActivity
import router.ARouterHelper
import app.route.RouterFacade
import view.loadImage
import views.ViewUtils

@Route(path = "/advertising/advertising")
class AdvertisingActivity : BaseVMActivity<AdvertisingViewModel>() {
    private lateinit var binding: ActivityAdvertisingBinding
    @Autowired(name = "advertisingType")
    @JvmField
    var startSource = -1

    var secondsLeft = 6
    /**
     * The handler is bound to the looper of the thread that builds the activity, and `!!` throws
     * if that thread has none.
     */
    private val handler = object : Handler(Looper.myLooper()!!) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // If seconds is 3, the label reads 2 and then 1 on later ticks, and the third tick
            // finishes the activity about three seconds after the observer ran.
            secondsLeft -= 1
            if (secondsLeft <= 0) {
                finish()
            } else {
                binding.tvClose.text = "跳过 $secondsLeft"
                sendEmptyMessageDelayed(1, 1000)
            }
        }
    }

    override fun initView() {
        ARouterHelper.getInstance().inject(this)
        supportActionBar?.hide()
        ViewUtils.setTransparentStatusBar(binding.root)
        // Reports the cached splash id with "2"; nothing is sent when there is no cached splash or
        // its id is null.
        AdvertisingManager.getCachedSplash()?.id?.let { OperateManager.uploadDialogInfo(it, "2") }
        mViewModel?.showInfo?.observe(this) {
            binding.ivBg.loadImage(it.image)
            binding.ivSkip.loadImage(it.detail_img)
            secondsLeft = it.seconds
            binding.tvClose.text = "跳过 $secondsLeft"
            handler.sendEmptyMessageDelayed(1, 1000)
        }
        binding.tvClose.setOnClickListener {
            finish()
        }
        binding.ivSkip.setOnClickListener {
            RouterFacade.openUri(this, mViewModel?.showInfo?.value?.url)
            finish()
        }
        // Until the observer delivers a splash, the label shows the default count of 6.
        binding.tvClose.text = "跳过 $secondsLeft"
    }

    override fun onDestroy() {
        // Drops the queued tick so that no later message updates the label or calls finish after
        // destruction.
        handler.removeMessages(1)
        super.onDestroy()
    }

    override fun getVMClass(): Class<AdvertisingViewModel> {return AdvertisingViewModel::class.java}

    override fun getLayout(): View {
        binding = ActivityAdvertisingBinding.inflate(layoutInflater)
        return binding.root
    }

}
