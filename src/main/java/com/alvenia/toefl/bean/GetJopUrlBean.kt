/*
 * Mutable holder for a url and a token, both starting as empty strings.
 */
package com.alvenia.toefl.bean

class GetJopUrlBean {
    var url: String = ""
    var token: String = ""
}
