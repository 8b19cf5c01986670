/*
 * Text span whose tap passes its stored context and URL to the optional listener; taps do nothing
 * while no listener is set.
 */
package com.galdalor.chatroom.htmltext.span

import android.content.Context
import android.text.style.ClickableSpan
import android.view.View

import com.galdalor.chatroom.htmltext.OnTagClickListener

class LinkClickSpan(private val context: Context, private val url: String) :
        ClickableSpan() {

    var listener: OnTagClickListener? = null

    override fun onClick(widget: View) {
        listener?.onLinkClick(context, url)
    }
}
