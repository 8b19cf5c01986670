/*
 * Generic holder of one item and its index, which defaults to zero.
 */
package com.alvenia.toefl.bean

import java.io.Serializable

/**
 * Not a data class, so equality is by identity; serializing needs a serializable item.
 */
class DataDto<T>(var item:T, var itemIndex:Int = 0):Serializable {


}
