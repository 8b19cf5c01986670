/*
 * Receives image taps, with the URL list and index, and link taps.
 */
package com.galdalor.chatroom.htmltext

import android.content.Context

interface OnTagClickListener {

    fun onImageClick(context: Context, imageUrlList: List<String>, position: Int)


    fun onLinkClick(context: Context, url: String)

}
