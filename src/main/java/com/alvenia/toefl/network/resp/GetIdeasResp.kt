/*
 * Models one idea entry for a question, nesting child entries of the same type.
 */
package com.alvenia.toefl.network.resp

import java.util.ArrayList

data class GetIdeasResp(
    val id: Int,
    val parentId: Int?,//父解析id
    val questionId: Int,
    val ideas: String,
    val translate: String,
    val isWjsf: Boolean?,//是否五交手法
    val modelEssay: String,
    val modelEssayAudio: String?,//音频
    val sampleTranslation: String,
    val createTime: String?,
    val children:ArrayList<GetIdeasResp>? = arrayListOf()//子集
){

    /**
     * Declared in the body, so equality, copy and toString ignore this UI state.
     */
    var selected:Int=0//是否选中
    var hidetranslate:Boolean=true//隐藏翻译
    /**
     * More than two children yields a new list of the first two; otherwise children itself,
     * possibly null.
     */
    var subchildren: ArrayList<GetIdeasResp>? = arrayListOf()
        get() {
            // 检查条件：数组不为空且长度大于2
            if (children!=null&&children!!.isNotEmpty() && children!!.size > 2) {
                // 返回前2个元素的子列表
                return ArrayList(children!!.subList(0, 2))
            }
            // 返回原始数组
            return children
        }
}
