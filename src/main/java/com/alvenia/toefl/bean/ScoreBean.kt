/*
 * Holds a name with houzui; sel is mutable and starts at 0.
 */
package com.alvenia.toefl.bean

data class ScoreBean(val name:String,val houzui:String,var sel:Int = 0)
