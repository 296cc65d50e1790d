/*
 * Registers a fragment at route "/mine/fragment" that inflates fragment_mine_layout and sets up no
 * views.
 */
package com.tellatec.minebusiness

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import component.base.ui.BaseFragment

@Route(path = "/mine/fragment")
class MineFragment : BaseFragment() {
    override fun getLayout(): Any {
        return R.layout.fragment_mine_layout
    }

    override fun initViews(view: View) {

    }
}
