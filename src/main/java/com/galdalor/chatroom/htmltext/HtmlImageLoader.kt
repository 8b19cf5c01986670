package com.galdalor.chatroom.htmltext

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

/**
 * Supplies images for HtmlText. setImageLoader also accepts null.
 */
interface HtmlImageLoader {


    /** 当图片宽度大于TextView宽度时， true：整个显示； false：截取一部分显示 **/
    fun fitWidth(): Boolean

    /** 获取默认的占位图 **/
    val defaultDrawable: Drawable?

    /** 获取加载错误图片 **/
    val errorDrawable: Drawable?

    /** 获取图片允许展示的最大宽度 ( 0：不限制 ) **/
    fun getMaxWidth(): Int


    /**
     * 加载图片
     * @param url 图片地址
     * @param callback 加载完成后回调
     */
    fun loadImage(url: String, callback: Callback)



    interface Callback {
        /**
         * 图片加载成功
         */
        fun onLoadComplete(bitmap: Bitmap)


        /**
         * 图片加载失败
         */
        fun onLoadFailed()
    }
}
