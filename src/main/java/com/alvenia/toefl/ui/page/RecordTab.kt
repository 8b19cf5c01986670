/*
 * Holds a tab title together with its category string as an immutable value.
 */
package com.alvenia.toefl.ui.page

data class RecordTab (val title: String,val category:String)
