/*
 * Gson-mapped word list response; total and wordInfoListVoList fill countNum and twordRecites.
 */
package com.alvenia.toefl.words.bean

import com.alvenia.toefl.bean.beici.BeiCiBean
import com.google.gson.annotations.SerializedName

data class WListRespNew(
    @SerializedName("total")
    val countNum: Int? = 0,
    @SerializedName("wordInfoListVoList")
    val twordRecites: ArrayList<BeiCiBean>? = arrayListOf(),
    val reviewWordType: Int

)
