/*
 * Full-screen ranking chart page opened by the "/ladder/full" route. The router injects the
 * "jsonStr" extra, which is parsed into RankChartBean and bound to RankPageView. Back-button size,
 * margins and padding all scale with screen height.
 */
package com.pririvex.web.ui

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.pririvex.web.R
import com.pririvex.web.data.model.RankChartBean
import component.base.ui.BaseActivity
import router.ARouterHelper
import util.ScreenUtil

@Route(path = "/ladder/full")
class BarchartActivity : BaseActivity() {
    @Autowired(name = "jsonStr")
    @JvmField
    var jsonStr: String? = null

    override fun getLayout(): Any {
        return R.layout.activity_barchart
    }

    override fun initView() {
        // Must run before the parse below, or jsonStr is still null.
        ARouterHelper.getInstance().inject(this)

        val pageView = findViewById<RankPageView>(R.id.rank_page_view)
        pageView.bindData(JSON.parseObject(jsonStr, RankChartBean::class.java))

        val rankPageRoot = findViewById<FrameLayout>(R.id.rank_page_root)
        val backBtn = findViewById<ImageView>(R.id.bar_char_back)
        backBtn.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        val screenHeight = ScreenUtil.getScreenHeight()
        // Example: a screen 768 px tall gives a scale of 2, so the back button becomes 60×60 px,
        // the root margins 20 px and its padding 8 px.
        val scale = screenHeight.toFloat() / 384
        // Posted so the change runs after the view is attached and its layout params are in place.
        backBtn.post{
            val layoutParams = backBtn.layoutParams
            layoutParams.height = (30 * scale).toInt()
            layoutParams.width = (30 * scale).toInt()
            backBtn.layoutParams = layoutParams

            // The margins are changed in place. They take effect on the next layout, such as the
            // one setPadding below requests.
            val rootLayoutParams = rankPageRoot.layoutParams as ViewGroup.MarginLayoutParams
            rootLayoutParams.setMargins((10 * scale).toInt(), (10 * scale).toInt(), (10 * scale).toInt(), (10 * scale).toInt())
            rankPageRoot.setPadding((4 * scale).toInt(), (4 * scale).toInt(), (4 * scale).toInt(), (4 * scale).toInt())
        }
    }
}
