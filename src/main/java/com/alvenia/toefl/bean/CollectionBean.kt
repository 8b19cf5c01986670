/*
 * Immutable data record of six values; equality and copy come from every field.
 */
package com.alvenia.toefl.bean

data class CollectionBean(val difficulty:String,val seqId: Int,val taskName:String,val passage:String,val userId:Int,val type:Int) {
}
