/*
 * Holds one day's duration for a density chart.
 */
package com.alvenia.toefl.network.resp

/**
 * 密度图数据对象
 */
data class Density(var day: String, var duration: Long){
    // 是否是今天
    var today = 0

    /**
     * Zero gives 0. Under 2,700,000 ms (45 minutes) gives 1. Anything else gives 2.
     */
    fun getType(): Int {
        return when {
            0L == duration -> 0
            duration < 45 * 60 * 1000 -> 1
            else -> 2
        }
    }
}
