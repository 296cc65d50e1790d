/*
 * Exercises the MediaHandler actions through a HybridPage, with the recording, camera and storage
 * permissions granted before the page opens. Most actions answer later, from a player, recorder,
 * recognizer or picker, so awaitScript runs the main looper until the last script matches. Tests
 * reach into MediaBridge's shared state (its recorder, player, record file path and speech helper)
 * to feed Robolectric media info, swap in a failing recorder or capture the saving thread. Speech,
 * recording, playback, volume, room and gallery paths each get their own test.
 */
package com.pririvex.web.hybrid.bridge

import android.Manifest
import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.media.MediaRecorder
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pririvex.web.hybrid.HybridPage
import component.imageselect.R
import component.imageselect.matisse.ui.MatisseActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import testing.AppTest
import testing.MediaRows
import app.speech.SpeechRecognizer
import java.io.File
import java.util.concurrent.TimeUnit

/** Job W4: the page's MediaHandler actions, called the way the page calls them. */
@RunWith(RobolectricTestRunner::class)
class MediaBridgeTest {
    /**
     * Recreated before each test and closed after it.
     */
    private lateinit var page: HybridPage

    /** Runs the main looper until the page was last sent a script that passes the check. */
    private fun awaitScript(check: (String) -> Boolean): String {
        // Only the latest script is checked, so a later script can hide an earlier match.
        AppTest.waitFor("a script that passes the check", 10000) { page.lastScript?.let(check) == true }
        return page.lastScript!!
    }

    @Before
    fun open() {
        AppTest.startBackend()
        // Granted up front so none of the actions stops at a permission check.
        shadowOf(AppTest.app).grantPermissions(
            Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        page = HybridPage()
    }

    @After
    fun close() {
        // Cleared so recognized words set by one test do not reach the next.
        System.clearProperty("stub.asr.words")
        page.close()
    }

    @Test
    fun speakTextAnswersWhenThePlaybackEnds() {
        // With full credentials the answer comes once playback has ended, so the wait covers the
        // whole clip.
        page.call("MediaHandler", "startSpeakText", """{"content":"你好","secretID":"sid","secretKey":"skey","token":"t"}""")
        awaitScript { it == "javascript:NativeBridge.callback('7','0','');" }

        // Without credentials the service refuses, and the page gets the service's error code.
        page.call("MediaHandler", "startSpeakText", """{"content":"你好","secretID":"sid"}""", callbackId = "8")
        awaitScript { it.startsWith("javascript:NativeBridge.callback('8',") && !it.contains("'8','0'") }

        // Empty text is refused at once, and the page gets that error code too.
        page.call("MediaHandler", "startSpeakText", """{"content":"","secretID":"sid","secretKey":"skey"}""", callbackId = "9")
        awaitScript { it.startsWith("javascript:NativeBridge.callback('9',") && !it.contains("'9','0'") }
    }

    @Test
    fun realTimeRecognitionSendsTheWordsAndTheRecording() {
        // The recognizer reports these words, and the page must receive them unchanged as the
        // stable result.
        System.setProperty("stub.asr.words", "你好世界")
        page.call(
            "MediaHandler", "startRealTimeAudioRecord",
            """{"relativePath":"asr","stopWhenMute":"0","secretID":"sid","secretKey":"skey","appId":"1250000000"}"""
        )
        // Recognition results go to window functions, not through NativeBridge.callback.
        awaitScript { it == "window:onRecorderResultStable('你好世界');" }
        // The listener's executor is taken before the stop so that its shutdown can be checked
        // afterwards.
        val saver = (MediaBridge.speechHelper.stateListener as SpeechRecognizer.RecognizeStateListener).executor

        page.call("MediaHandler", "stopRealTimeAudioRecord", callbackId = "8")
        val stop = awaitScript { it.startsWith("window:onRecorderStop('") }
        // The stop script carries the WAV file's path between (' and ').
        val wav = File(stop.substringAfter("('").substringBefore("')"))
        assertEquals(File(AppTest.app.filesDir, "asr").canonicalPath, wav.parentFile!!.canonicalPath)
        // Longer than a 44-byte WAV header means sample data was written after the header.
        assertTrue(wav.length() > 44)
        // The thread that wrote the recording ends with it.
        assertTrue(saver.awaitTermination(2, TimeUnit.SECONDS))
    }

    @Test
    fun oneSentenceRecognitionAnswersWhenTheRecordingCannotBeRead() {
        page.call("MediaHandler", "startAudioRecord", """{"relativePath":"rec"}""")
        awaitScript { it == "javascript:NativeBridge.callback('7','0','');" }
        // Robolectric's recorder writes no file; the player is told the clip's length.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MediaBridge.recordFilePath), ShadowMediaPlayer.MediaInfo(3000, 0))

        // With executeCode 1 and credentials, the stop ends in code 1 because the recording cannot
        // be read.
        page.call("MediaHandler", "stopAudioRecord", """{"executeCode":"1","appId":"1250000000","secretId":"sid","secretKey":"skey"}""", callbackId = "8")
        awaitScript { it.startsWith("javascript:NativeBridge.callback('8','1',") }
    }

    @Test
    fun unmuteGivesThePlayingClipItsSoundBack() {
        val audio = AppTest.app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Stream volume 5 is the level that the unmute must bring back.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0)
        // The clip's length is registered so the shadow player can prepare and start it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/clip.mp3"), ShadowMediaPlayer.MediaInfo(5000, 0))
        page.call("MediaHandler", "playAudio", """{"fullUrl":"/sdcard/clip.mp3"}""")
        AppTest.waitFor("the clip playing") { MediaBridge.player?.isPlaying == true }
        val player = shadowOf(MediaBridge.player)

        // Here mute 0 silences both the player and the music stream, and mute 1 restores them.
        page.call("MediaHandler", "muteAudio", """{"mute":"0"}""")
        assertEquals(0f, player.leftVolume, 0f)
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        page.call("MediaHandler", "muteAudio", """{"mute":"1"}""")
        assertTrue(player.leftVolume > 0f)
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
    }

    @Test
    fun aSecondMuteKeepsTheVolumeFromBeforeTheFirst() {
        val audio = AppTest.app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0)
        // The first mute saves 5 and sets the stream to 0. The second mute sees 0 and must not
        // overwrite the saved 5, so the unmute gives back 5 rather than 0.
        page.call("MediaHandler", "muteAudio", """{"mute":"0"}""")
        page.call("MediaHandler", "muteAudio", """{"mute":"0"}""")
        page.call("MediaHandler", "muteAudio", """{"mute":"1"}""")
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
    }

    @Test
    fun recordingMakesItsNestedFolderAndAStopAtOnceStillEndsIt() {
        // Both folders of a nested relative path are made under filesDir before the start is
        // answered.
        page.call("MediaHandler", "startAudioRecord", """{"relativePath":"rec/day1"}""")
        awaitScript { it == "javascript:NativeBridge.callback('7','0','');" }
        assertTrue(File(AppTest.app.filesDir, "rec/day1").isDirectory)

        // On a device, stop throws when no audio has been written yet.
        MediaBridge.recorder = object : MediaRecorder() {
            override fun stop(): Unit = throw RuntimeException("stop failed")
        }
        page.call("MediaHandler", "stopAudioRecord", """{"executeCode":"2"}""", callbackId = "8")
        // The stop still answers 0, and it leaves the recorder field null.
        awaitScript { it == "javascript:NativeBridge.callback('8','0','');" }
        assertEquals(null, MediaBridge.recorder)
    }

    @Test
    fun trtcRoomEntryAndExitReachThePage() {
        // The id r1 given on entry is kept for the exit.
        page.call("MediaHandler", "enterTRTCRoom", """{"id":"r1","appId":"1400000000","roomId":"42","userId":"u1","userSig":"sig"}""")
        awaitScript { it == "javascript:NativeBridge.callback('7','0','');" }

        page.call("MediaHandler", "leaveTRTCRoom", callbackId = "8")
        // Leaving calls a window function named after that id, with 0, instead of answering on
        // callback 8.
        awaitScript { it == "window[\"onKickOutRoom_r1\"](0)" }
    }

    /**
     * The tall qualifiers give the grid room to lay out the camera cell and all three photos as
     * children, which the clicks by child index depend on.
     */
    @Test
    @Config(qualifiers = "w320dp-h2400dp")
    fun galleryPickReturnsTheChosenPhotosUpToTheLimit() {
        // The photos are returned in order, so take(2) gives the two that are picked.
        val photos = MediaRows.photos("dcim/p1.jpg", "dcim/p2.jpg", "dcim/p3.jpg")

        page.call("MediaHandler", "takeOrSelectPhotos", """{"type":"0","maxCount":"2","quality":"0.5"}""")
        // The page only starts the picker, so the test builds the picker activity itself from that
        // intent.
        val pickerIntent = page.started().single { it.component?.className == MatisseActivity::class.java.name }
        val picker = Robolectric.buildActivity(MatisseActivity::class.java, pickerIntent).setup().get()
        // Idling lets the picker load its photos into the grid before the cells are looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val grid = picker.findViewById<RecyclerView>(R.id.matisse_grid)
        // The first cell is the camera; a third photo is refused.
        grid.getChildAt(1).performClick()
        grid.getChildAt(2).performClick()
        grid.getChildAt(3).performClick()
        assertEquals("最多只能选择2张图片", ShadowToast.getTextOfLatestToast())
        picker.findViewById<TextView>(R.id.matisse_confirm).performClick()

        val result = shadowOf(picker)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals(photos.take(2).map { it.absolutePath }, result.resultIntent.getStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH))

        // The page gets copies saved in filesDir/photos.
        shadowOf(page.activity).receiveResult(pickerIntent, result.resultCode, result.resultIntent)
        val answer = awaitScript { it.startsWith("javascript:NativeBridge.callback('7','0',") }
        // Each of the two answered paths contains photos once, giving a count of 2.
        assertEquals(2, Regex("photos").findAll(answer).count())
    }
}
