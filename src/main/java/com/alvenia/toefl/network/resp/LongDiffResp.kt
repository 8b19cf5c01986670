/*
 * Carries a list of LongDiffBean items with count and percentage values kept as strings.
 */
package com.alvenia.toefl.network.resp

import com.alvenia.toefl.bean.LongDiffBean

import java.util.ArrayList

data class LongDiffResp (
    val list:ArrayList<LongDiffBean>,
    val num:String
    ,val allNum:String
    ,val percentage:String
    )
