/*
 * Holds the HistoryBean list Gson reads from the JSON "data" key.
 */
package com.alvenia.toefl.bean

import com.google.gson.annotations.SerializedName

data class RespData(
    @SerializedName("data")
    val datas: ArrayList<HistoryBean>? = ArrayList()
)
