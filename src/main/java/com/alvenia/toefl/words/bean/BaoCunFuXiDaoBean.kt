/*
 * Groups a list of Word items under a single book id.
 */
package com.alvenia.toefl.words.bean

import java.util.ArrayList

data class BaoCunFuXiDaoBean(val bookId:String,
                         val list:ArrayList<Word>)
