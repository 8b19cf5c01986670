package com.alvenia.toefl.utils

import android.content.Context
import android.text.Editable
import android.text.Html
import org.xml.sax.XMLReader

/** The tag handler of detail texts: tags Html doesn't know are left out and their text kept. */
class DetailTagHandler(private val context: Context) : Html.TagHandler {
    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {}
}
