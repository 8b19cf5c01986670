/*
 * Holds a chosen book's id, name, learned count and total count.
 */
package com.alvenia.toefl.ui.viewmodel

data class SelectedBook(val bookId:String, val bookName:String, val learnedCount:Int, val totalCount:Int)
