package com.alvenia.toefl.network.resp

import android.os.Parcelable
import com.alvenia.toefl.bean.typingtest.TbaseOriginalsBean
import com.alvenia.toefl.bean.typingtest.TlistenOriginalsBean
import com.alvenia.toefl.bean.typingtest.TreadOriginalsBean
import kotlinx.parcelize.Parcelize

/** The level test's paper: base, reading and listening sections. */
@Parcelize
data class ThirtyListResp(
    val tbaseOriginals: List<TbaseOriginalsBean>,
    val treadOriginals: List<TreadOriginalsBean>,
    val tlistenOriginals: List<TlistenOriginalsBean>
) : Parcelable
