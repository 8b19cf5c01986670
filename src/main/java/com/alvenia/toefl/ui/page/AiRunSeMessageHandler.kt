/*
 * Parses each incoming JSON string into a WSSBean and starts audio playback once a message has
 * allIsEnd equal to 1 and no audio URL is stored yet. The bean's URL is saved in aiUrl and passed
 * to AppPlayer, whose callbacks then update the shared Compose states. currentlyPlaying and
 * isAnimating follow the playback, and updateForce is bumped when it completes. Because aiUrl is
 * only written while empty, later final messages start no second playback until the caller clears
 * it.
 */
package com.alvenia.toefl.ui.page

import android.text.TextUtils
import androidx.compose.runtime.MutableState
import com.alvenia.toefl.bean.WSSBean
import com.alvenia.toefl.utils.AppMediaPlay
import com.alvenia.toefl.utils.AppPlayer
import com.alvenia.toefl.utils.Logger
import com.alvenia.toefl.utils.PlayerListener
import com.google.gson.Gson

internal class AiRunSeMessageHandler(
    private val aiUrl: MutableState<String?>,
    private val currentlyPlaying: MutableState<String?>,
    private val isAnimating: MutableState<Boolean>,
    private val updateForce: MutableState<Int>
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        val bean = Gson().fromJson(it, WSSBean::class.java)

        Logger.e("modityStr--->$it")

        // Only allIsEnd equal to 1 leads on to playback; any other value ends the call after
        // logging.
        if (bean.allIsEnd == 1) {
            val currentAiAnswer = bean.aIAudioUrl ?: ""
            if (TextUtils.isEmpty(aiUrl.value)) {
                aiUrl.value = currentAiAnswer // 仅在 aiUrl 为空时设置新值
                AppPlayer.instance().playByUrl(aiUrl.value, object : PlayerListener {
                    override fun LoadSuccess(mediaPlayer: AppMediaPlay?) {
                        mediaPlayer?.start()
                        currentlyPlaying.value = aiUrl.value
                        isAnimating.value = true
                    }

                    override fun onCompletion(mediaPlayer: AppMediaPlay?) {
                        isAnimating.value = false
                        currentlyPlaying.value = ""
                        // Bumping the counter, for example from 3 to 4, gives observers of
                        // updateForce a new value even when nothing else changed.
                        updateForce.value++
                    }

                    override fun onTimeOut() {
                        isAnimating.value = false
                        currentlyPlaying.value = ""
                    }

                    override fun onError() {
                        isAnimating.value = false
                        currentlyPlaying.value = ""
                    }

                    override fun Loading(mediaPlayer: AppMediaPlay?, percent: Int) {}

                })
            }
        }
    }
}
