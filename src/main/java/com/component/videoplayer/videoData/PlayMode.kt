/*
 * Four modes: play in order, loop the list, loop one item, or pick at random.
 */
package com.component.videoplayer.videoData

/** How the player goes on after an item ends. */
enum class PlayMode {
    ORDER,
    LIST_LOOP,
    SINGLE_LOOP,
    RANDOM
}
