/*
 * Moves one question with four options through an Android Parcel as nine flat fields.
 * writeToParcel and createFromParcel must keep the same field order, because the parcel holds no
 * names and a mismatch shifts every later value.
 */
package com.alvenia.toefl.bean.typingtest

import android.os.Parcel
import android.os.Parcelable

data class TreadQuestionsBean(
    val answer: String,
    val id: Int,
    val optionA: String,
    val optionB: String,
    val optionC: String,
    val optionD: String,
    val originalId: Int,
    val questionContent: String,
    val type: Int
) : Parcelable {
    /**
     * TreadOriginalsBean calls this directly to embed each question in its own parcel, with no
     * type marker.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(answer)
        parcel.writeInt(id)
        parcel.writeString(optionA)
        parcel.writeString(optionB)
        parcel.writeString(optionC)
        parcel.writeString(optionD)
        parcel.writeInt(originalId)
        parcel.writeString(questionContent)
        parcel.writeInt(type)
    }
    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<TreadQuestionsBean> {
        override fun createFromParcel(parcel: Parcel): TreadQuestionsBean {
            // Arguments are read in write order, and any null string throws via !!.
            return TreadQuestionsBean(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<TreadQuestionsBean?> = arrayOfNulls(size)
    }
}
