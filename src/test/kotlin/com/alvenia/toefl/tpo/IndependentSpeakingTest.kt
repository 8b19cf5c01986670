/*
 * Exercises the independent-speaking question list and its detail page. The first test opens a
 * question and switches to the tab of good recordings. The second test gives the recording a 3 s
 * preparation delay in the shadow `MediaPlayer` and times the tap on play. This checks that
 * loading does not block the main thread, and that a second tap during loading does not break
 * playback. The detail page is reached the same way in both tests: list, question, then the
 * recordings tab.
 */
package com.alvenia.toefl.tpo

import android.content.Intent
import android.os.SystemClock
import android.widget.ImageView
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import com.alvenia.toefl.R
import com.alvenia.toefl.Screen
import com.alvenia.toefl.ui.page.DuLiKouYuFanDaActivity
import com.alvenia.toefl.ui.page.FanDaInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class IndependentSpeakingTest {
    @Test
    fun questionOfATypeOpensItsIdeasModelAnswersAndRecordings() {
        server.StubServer.start()
        val s = Screen(Intent(RuntimeEnvironment.getApplication(), DuLiKouYuFanDaActivity::class.java))
        s.pause(300)
        assertTrue("二选一" in s.texts())
        s.click("Describe your hometown.")
        assertTrue(s.activity is FanDaInfoActivity)
        s.pause(300)
        s.click("优秀录音")
        s.pause(300)
        assertTrue("Lily" in s.texts())
    }

    @Test
    fun aRecordingThatLoadsSlowlyPlaysWithoutHoldingUpTheScreen() {
        server.StubServer.start()
        // Lily's recording is a 40 s file on the server that takes 3 s to load. As on a phone, a call that the player can't take while loading fails with an error.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.StubServer.base() + "files/a1.mp3"), ShadowMediaPlayer.MediaInfo(40_000, 3000))
        // With `EMULATE`, a call made in a wrong player state behaves like a device and reports an
        // error instead of being ignored.
        ShadowMediaPlayer.setCreateListener { _, player -> player.invalidStateBehavior = ShadowMediaPlayer.InvalidStateBehavior.EMULATE }
        val s = Screen(Intent(RuntimeEnvironment.getApplication(), DuLiKouYuFanDaActivity::class.java))
        s.pause(300)
        s.click("Describe your hometown.")
        s.pause(300)
        s.click("优秀录音")
        s.pause(300)
        // The first row of the recordings list, which is expected to be Lily's.
        val row = s.activity.findViewById<RecyclerView>(R.id.rv_goodrecording).getChildAt(0)
        val play = row.findViewById<ImageView>(R.id.ivAudio)
        val before = SystemClock.uptimeMillis()
        play.performClick()
        // Elapsed uptime across the click. If the tap prepared synchronously, the 3000 ms delay
        // would show up here, and the assertion below would fail.
        val held = SystemClock.uptimeMillis() - before
        assertTrue("the tap on play held the screen for $held ms while the recording loaded", held < 3000)
        // Tapped again while it loads, it goes on loading.
        play.performClick()
        // 3500 ms outlasts the 3000 ms preparation delay, so loading has finished before the icon
        // and seek bar are checked.
        s.pause(3500)
        // The icon is compared by the resource the drawable was created from, which the shadow
        // records.
        assertEquals(R.mipmap.icon_speak_play_pasue, shadowOf(play.drawable).createdFromResId)
        assertTrue(row.findViewById<SeekBar>(R.id.sbPlay).isEnabled)
    }
}
