package com.alvenia.toefl.ui.page

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.remember
import com.alvenia.toefl.base.BaseComposeActivity

class ExoplayTestActivity : BaseComposeActivity() {



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every item below plays this one URL.
        val url="https://vd9.bdstatic.com/mda-reqz2rx9k96pyn8e/mb/cae_h264/1748215333174853457/mda-reqz2rx9k96pyn8e.mp4?v_from_s=hkapp-haokan-nanjing&amp"
        setContent {

            // remember keeps one list across recompositions, so VideoList is not handed a fresh
            // list on every recomposition.
            val videoItems = remember {
                // The twelve items share the same title and URL, and only the id differs between
                // them. Adding or removing an entry changes how many rows VideoList gets, not what
                // they play.
                listOf(
                    VideoItemBean(
                        id = "vid1",
                        title = "视频1",
                        videoUrl = url,
                    ),
                    VideoItemBean(
                        id = "vid2",
                        title = "视频1",
                        videoUrl = url,
                    ),
                    VideoItemBean(
                        id = "vid3",
                        title = "视频1",
                        videoUrl = url,
                    ),
                    VideoItemBean(
                        id = "vid4",
                        title = "视频1",
                        videoUrl = url,
                    ),
                    VideoItemBean(
                        id = "vid5",
                        title = "视频1",
                        videoUrl = url,
                    ),
                    VideoItemBean(
                        id = "vid6",
                        title = "视频1",
                        videoUrl = url,
                    ),
                    VideoItemBean(
                        id = "vid7",
                        title = "视频1",
                        videoUrl = url,
                    ),
                    VideoItemBean(
                        id = "vid8",
                        title = "视频1",
                        videoUrl = url,
                    ),
                    VideoItemBean(
                        id = "vid9",
                        title = "视频1",
                        videoUrl = url,
                    ),
                    VideoItemBean(
                        id = "vid10",
                        title = "视频1",
                        videoUrl = url,
                    ),
                    VideoItemBean(
                        id = "vid11",
                        title = "视频1",
                        videoUrl = url,
                    ),
                    VideoItemBean(
                        id = "vid12",
                        title = "视频1",
                        videoUrl = url,
                    ),


                )

            }
            VideoList(videoItems)
        }

    }



}
