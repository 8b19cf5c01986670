/*
 * Read-only string fields default to empty, and id can only be changed inside this class.
 */
package com.alvenia.toefl.bean

class Student {
    val account: String = ""
    val nick_name: String = ""
    val icon: String = ""
    val phone: String = ""
    val im_account: String = ""
    var id: Int = 0
        private set
}
