/*
 * Holds a named group's children with its total and myTotal counts.
 */
package com.alvenia.toefl.bean

import java.util.ArrayList

class OriginalListBean(
    val children:ArrayList<ChildrenBean>,
    val id:Int,
    val total:Int,
    val name:String,
    val myTotal:Int
)
