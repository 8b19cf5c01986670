/*
 * Holds fourteen integer fields and one text string as read-only values; equality, hashing,
 * toString and copy are generated from all fifteen.
 */
package com.alvenia.ielts.bean.chivobox

data class Word(
    val accent: Int,
    val beginindex: Int,
    val conn_ref: Int,
    val conn_type: Int,
    val dur: Int,
    val end: Int,
    val endindex: Int,
    val is_err: Int,
    val score: Int,
    val start: Int,
    val stressref: Int,
    val stressscore: Int,
    val text: String,
    val toneref: Int,
    val tonescore: Int
)
