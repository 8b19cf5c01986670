/*
 * Holds a WxClassBean list that starts empty; the reference is fixed but its contents can change.
 */
package com.alvenia.toefl.bean

class ListData {
    val list: ArrayList<WxClassBean> = arrayListOf()
}
