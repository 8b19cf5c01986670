package com.alvenia.toefl.bean

//电话区号的model
data class CityPhoneBean(
    val id: Int,
    val internationalCode: String,
    val internationalName: String,
    val status: Int
)
