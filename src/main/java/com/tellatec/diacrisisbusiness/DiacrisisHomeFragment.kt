/*
 * A fragment that only inflates its layout; initViews does nothing with the view.
 */
package com.tellatec.diacrisisbusiness

import android.view.View

import component.base.ui.BaseFragment

class DiacrisisHomeFragment : BaseFragment() {
    override fun getLayout(): Any = R.layout.fragment_diacrisis_home

    override fun initViews(view: View) {
    }
}
