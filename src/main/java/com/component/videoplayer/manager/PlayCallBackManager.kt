/*
 * Relays player events to each registered listener from PlayDataCallBackManager and moves each
 * delivery onto the main thread. Each notify method starts a GlobalScope coroutine and returns at
 * once, so the caller's thread does not block and listeners run after the call returns. Null
 * entries in the listener list are skipped. Nothing here orders coroutines from separate notify
 * calls, so two quick calls may reach listeners in either order.
 */
package com.component.videoplayer.manager

import entity.PlayEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PlayCallBackManager {

     /**
      * The listener list is read on the main thread when the coroutine runs, not at call time, so
      * a listener added in between still gets this event.
      */
     fun notifyLoading(playEntity: PlayEntity) {
         GlobalScope.launch {
             withContext(Dispatchers.Main) {
                 PlayDataCallBackManager.getListeners().forEach {
                     it?.loading(playEntity);
                 }
             }
         }
    }

     fun notifyLoadingEnd(playEntity: PlayEntity) {
         GlobalScope.launch {
             withContext(Dispatchers.Main) {
                 PlayDataCallBackManager.getListeners().forEach {
                     it?.loadingEnd(playEntity);
                 }
             }
         }
    }

     fun notifyOnComplete(playEntity: PlayEntity) {
         GlobalScope.launch {
             withContext(Dispatchers.Main) {
             PlayDataCallBackManager.getListeners().forEach {
                 it?.complete(playEntity)
             }
             }
         }
    }

    /**
     * errorMsg may be null and is passed on to each listener unchanged.
     */
    fun notifyOnError(playEntity: PlayEntity, errorMsg: String?) {
        GlobalScope.launch {
            withContext(Dispatchers.Main) {
                PlayDataCallBackManager.getListeners().forEach {
                    it?.error(playEntity, errorMsg)
                }
            }
        }
    }

    // Each listener is notified in its own coroutine.
    fun notifyOnPause(playEntity: PlayEntity) {
        // Unlike the single-coroutine methods, this reads the list on the calling thread at call
        // time.
        PlayDataCallBackManager.getListeners().forEach {
            GlobalScope.launch {
                withContext(Dispatchers.Main) {
                    it?.pause(playEntity)
                }
            }
        }
    }


    // Each listener is notified in its own coroutine.
    fun notifyOnPrepare(playEntity: PlayEntity) {
        PlayDataCallBackManager.getListeners().forEach {
            GlobalScope.launch {
                withContext(Dispatchers.Main) {
                    it?.prepare(playEntity)
                }
            }
        }
    }

    /**
     * The three times are captured when this is called, so a late-running coroutine still delivers
     * the values from that moment.
     */
    fun notifyOnProgress(
        playEntity: PlayEntity,
        currentPosition: Long,
        wholeTime: Long,
        bufferTime: Long
    ) {
        GlobalScope.launch {
            withContext(Dispatchers.Main){
                PlayDataCallBackManager.getListeners().forEach {
                    it?.progress(
                        playEntity,
                        currentPosition,
                        wholeTime,
                        bufferTime
                    )
                }
            }
        }
    }

    fun notifyOnStop(playEntity: PlayEntity) {
        GlobalScope.launch {
            withContext(Dispatchers.Main) {
            PlayDataCallBackManager.getListeners().forEach {
                it?.stop(playEntity)
            }
            }
        }
    }


    /**
     * Delivery follows the same path as the other single-coroutine methods.
     */
    fun notifyStartPlay(playEntity: PlayEntity) {
        GlobalScope.launch {
            withContext(Dispatchers.Main) {
            PlayDataCallBackManager.getListeners().forEach {
                it?.startPlay(playEntity);
            }
            }
        }
    }
}
