/*
 * Activity whose Compose content is the screen held by TipsActivityContent. The videos list is
 * parsed into Uri values as soon as the instance is constructed, before onCreate runs.
 */
package com.alvenia.toefl.ui.page

import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import com.alvenia.toefl.base.BaseComposeActivity

class TipsActivityCompose : BaseComposeActivity() {

    /**
     * All three entries are the same string, so the list holds three equal Uri values.
     */
    private val videos = listOf(
        "https://vd9.bdstatic.com/mda-reqz2rx9k96pyn8e/mb/cae_h264/1748215333174853457/mda-reqz2rx9k96pyn8e.mp4?v_from_s=hkapp-haokan-nanjing&amp",
        "https://vd9.bdstatic.com/mda-reqz2rx9k96pyn8e/mb/cae_h264/1748215333174853457/mda-reqz2rx9k96pyn8e.mp4?v_from_s=hkapp-haokan-nanjing&amp",
        "https://vd9.bdstatic.com/mda-reqz2rx9k96pyn8e/mb/cae_h264/1748215333174853457/mda-reqz2rx9k96pyn8e.mp4?v_from_s=hkapp-haokan-nanjing&amp"
    ).map(Uri::parse)

    override fun onCreate(savedInstanceState: Bundle?) {
        // The base activity's setup runs first, before any content is attached.
        super.onCreate(savedInstanceState)
        setContent(content = TipsActivityContent.screen)
    }
}
