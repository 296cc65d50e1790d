/*
 * Each change hands over its new value: an index with its item, the whole list, or the mode.
 */
package callback

import com.component.videoplayer.videoData.PlayMode
import entity.PlayEntity

/** Changes of the play list, its current item and the play mode. */
interface PlayCallBackListener {
    fun onPlayEntityChange(index: Int, playEntity: PlayEntity)
    fun onPlayListChange(playList: List<PlayEntity>)
    fun onPlayModeChange(playMode: PlayMode)
}
