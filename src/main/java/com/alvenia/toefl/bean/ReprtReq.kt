/*
 * Request holder with four report strings, each starting empty.
 */
package com.alvenia.toefl.bean

class ReprtReq {
    var describe: String
    var numbering: String
    var reportType: String
    var type: String

    init {
        describe = ""
        numbering = ""
        reportType = ""
        type = ""
    }
}
