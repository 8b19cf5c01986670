/*
 * Stores one answer to a reading or listening question and passes it between Android components as
 * a Parcelable. writeToParcel and Creator.createFromParcel must handle the fields in the same
 * order, with itemPostion written as a 0 or 1 presence flag ahead of its value. Identity rests on
 * questionId alone.
 */
package com.alvenia.toefl.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 用于保存阅读 听力单机题目答案
 */
data class SaveAnswerBean(
    var answer: String?   ="",
    var isTrue :Int,//0正确 1错
    val questionId:String,
    val userTime:Long,
    val sequenceId:Int,
    val passage: String? ="",//单机文章id，
    var itemPostion: Int? = -1 // 用于标记当前项的原始位置
):Parcelable{
    class Creator : Parcelable.Creator<SaveAnswerBean> {
        override fun createFromParcel(parcel: Parcel): SaveAnswerBean {
            return SaveAnswerBean(
                parcel.readString(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readInt(),
                parcel.readString(),
                // a 0 flag means itemPostion was null, otherwise the value follows
                parcel.readInt().let{
                    if(it == 0) null else parcel.readInt()
                }
            )
        }

        override fun newArray(size: Int): Array<SaveAnswerBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SaveAnswerBean> = Creator()
    }

    /**
     * Compares only questionId, so two answers to one question are equal even when answer, isTrue
     * or timing differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SaveAnswerBean

        if (questionId != other.questionId) return false

        return true
    }

    /**
     * Hashes only questionId to stay consistent with equals.
     */
    override fun hashCode(): Int {
        return questionId.hashCode()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(answer)
        parcel.writeInt(isTrue)
        parcel.writeString(questionId)
        parcel.writeLong(userTime)
        parcel.writeInt(sequenceId)
        parcel.writeString(passage)
        itemPostion?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        }?: parcel.writeInt(0)
    }
}
