package com.galdalor.chatroom.htmltext.span

import android.content.Context
import android.text.style.ClickableSpan
import android.view.View

import com.galdalor.chatroom.htmltext.OnTagClickListener

/** A picture in the text: a click hands every picture's address and this one's place to the listener. */
class ImageClickSpan(private val context: Context, private val imageUrls: List<String?>, private val position: Int) :
        ClickableSpan() {

    var listener: OnTagClickListener? = null

    override fun onClick(widget: View) {
        listener?.onImageClick(context, imageUrls.filterNotNull(), position - imageUrls.take(position).count { it == null })
    }
}
