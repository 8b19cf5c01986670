/*
 * Answer option whose fields are all var, so its selected and enabled flags can change in place.
 */
package com.alvenia.toefl.bean

data class TableOptionItemDto(var optinName:String, var option: String, var seltedFlag:Boolean,var enabledFlag:Boolean)
