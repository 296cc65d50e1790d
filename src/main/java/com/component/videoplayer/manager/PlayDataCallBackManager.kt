/*
 * Forwards play-entity, play-list and play-mode changes to a given listener by launching a
 * coroutine on one shared main scope, so each call returns at once and the callback runs later.
 */
package com.component.videoplayer.manager

import callback.PlayCallBack
import callback.PlayCallBackListener
import com.component.videoplayer.videoData.PlayMode
import entity.PlayEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object PlayDataCallBackManager {
    /**
     * Shared by all three notify methods; cancelling it drops callbacks not yet run.
     */
    val scope = MainScope()

    private var listeners: MutableList<PlayCallBack?> = mutableListOf()

    /**
     * Returns the live list, not a copy.
     */
    fun getListeners(): List<PlayCallBack?> {
        return this.listeners
    }

    // Listener callbacks are always delivered on the main thread.
    fun notifyPlayEntityChange(listener: PlayCallBackListener?, index: Int, playEntity: PlayEntity) {
        // let does not skip a null listener; the null check is the it?. call inside the coroutine.
        listener.let {
            scope.launch {
                withContext(Dispatchers.Main) {
                    it?.onPlayEntityChange(index, playEntity)
                }
            }
        }
    }

    /**
     * The listener sees playList as it is when the coroutine runs, not when this is called.
     */
    fun notifyPlayListChange(listener: PlayCallBackListener?, playList: List<PlayEntity>) {
        listener.let {
            scope.launch {
                withContext(Dispatchers.Main) {
                    it?.onPlayListChange(playList)
                }
            }
        }
    }

    fun notifyPlayModeChange(listener: PlayCallBackListener?, playMode: PlayMode) {
        listener.let {
            scope.launch {
                withContext(Dispatchers.Main) {
                    it?.onPlayModeChange(playMode)
                }
            }
        }
    }
}
