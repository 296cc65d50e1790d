/*
 * Exposes as LiveData whether privacy agreement is stored under main_showPrivacy in the sp_main
 * prefs, with true meaning agreed.
 */
package com.tellatec.main.splash

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tellatec.common.vm.CpViewModel
import util.PrefsHelper

class SplashViewModel : CpViewModel() {

    private val _showPrivacy = MutableLiveData<Boolean>()

    var showPrivacy: LiveData<Boolean> = _showPrivacy

    init {
        // setValue must run on the main thread, so this view model has to be created there.
        _showPrivacy.setValue(hasAgreed())
    }

    private fun hasAgreed(): Boolean {
        return PrefsHelper.getInstance("sp_main").getBoolean("main_showPrivacy", false)
    }

    fun agreePrivacy() {
        PrefsHelper.getInstance("sp_main").put("main_showPrivacy", true)
        // Re-reads the prefs instead of emitting true directly, so observers see what was actually
        // stored.
        _showPrivacy.setValue(hasAgreed())
    }

}
