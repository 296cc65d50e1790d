/*
 * Registers an ARouter route for a fragment that inflates the home layout and sets nothing up in
 * initViews.
 */
package com.tellatec.homebusiness.ui

import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.tellatec.homebusiness.R

import component.base.ui.BaseFragment

@Route(path = "/home/fragment")
class HomeFragment : BaseFragment() {

    override fun getLayout(): Any = R.layout.fragment_home_layout
    override fun initViews(view: View) {
    }
}
