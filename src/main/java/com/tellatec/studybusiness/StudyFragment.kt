/*
 * Fragment registered at router path "/study/fragment" that inflates fragment_study and configures
 * no views.
 */
package com.tellatec.studybusiness

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import component.base.ui.BaseFragment

@Route(path = "/study/fragment")
class StudyFragment : BaseFragment() {
    override fun getLayout(): Any {
        return R.layout.fragment_study
    }

    override fun initViews(view: View) {

    }
}
