/*
 * Every event names the PlayEntity it concerns; progress adds the current position, the whole
 * length and the buffered amount, in whatever units the player reports.
 */
package callback

import entity.PlayEntity

/** Playback events of the current item. */
interface PlayCallBack {
    fun loading(playEntity: PlayEntity)
    fun loadingEnd(playEntity: PlayEntity)
    fun complete(playEntity: PlayEntity)
    fun error(playEntity: PlayEntity, errorMsg: String?)
    fun pause(playEntity: PlayEntity)
    fun prepare(playEntity: PlayEntity)
    fun progress(playEntity: PlayEntity, currentPosition: Long, wholeTime: Long, bufferTime: Long)
    fun stop(playEntity: PlayEntity)
    fun startPlay(playEntity: PlayEntity)
}
