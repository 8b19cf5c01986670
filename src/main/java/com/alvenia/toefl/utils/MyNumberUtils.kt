package com.alvenia.toefl.utils

object MyNumberUtils {
    /** A count as shown to people: below 10000 as it is, from there in 万 with one decimal (12345 gives 1.2万). */
    fun amountConversion(amount: Number?): String {
        val value = amount?.toDouble() ?: 0.0
        return if (value < 10000) value.toLong().toString() else String.format("%.1f万", value / 10000)
    }
}
