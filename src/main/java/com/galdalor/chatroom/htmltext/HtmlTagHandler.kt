package com.galdalor.chatroom.htmltext

import android.text.Editable
import android.text.Html
import android.widget.TextView
import org.xml.sax.XMLReader

/**
 * Prepares the HTML for Html.fromHtml: line breaks in the text become <br/>, since fromHtml drops
 * them. Tags fromHtml doesn't know are left out.
 */
class HtmlTagHandler : Html.TagHandler {
    private var textView: TextView? = null

    fun setTextView(textView: TextView) {
        this.textView = textView
    }

    fun overrideTags(source: String?): String? = source?.replace("\r\n", "<br/>")?.replace("\n", "<br/>")

    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {}
}
