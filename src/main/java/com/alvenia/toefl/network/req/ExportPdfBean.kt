/*
 * Holds one word's text, phonetic and definition as required, mutable strings.
 */
package com.alvenia.toefl.network.req

class ExportPdfBean(
    var word:String,
    var phonetic:String,
    var definition:String,
)
