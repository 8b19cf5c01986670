/*
 * Question row holding its options, with user and right answer chars that stay null until they are
 * set.
 */
package com.alvenia.toefl.bean

import java.util.ArrayList

data class TableQuestionDto(val pIndex:Int,val questionName: String, val ops: ArrayList<TableOptionItemDto>,var hashAnser:Boolean,var tmpUserAnswer:Char?=null,var tmpRightAnswer:Char?=null)
