/*
 * Holds one answer record with its times, three ids and word count, and makes it Parcelable by
 * writing and reading its seven fields in one fixed order.
 */
package com.alvenia.toefl.network.resp

import android.os.Parcel
import android.os.Parcelable

data class WriteRecordList(
    val answer: String,
    val answerTime: String,
    val createTime: String,
    val id: Int,
    val titleId: Int,
    val userId: Int,
    val wordCount: Int
):Parcelable {
    /**
     * Must mirror writeToParcel: three strings, then id, titleId, userId and wordCount as ints;
     * swapping any two reads would silently shift values between fields, and a null string fails
     * at the !!.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(answer)
        parcel.writeString(answerTime)
        parcel.writeString(createTime)
        parcel.writeInt(id)
        parcel.writeInt(titleId)
        parcel.writeInt(userId)
        parcel.writeInt(wordCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WriteRecordList> {
        override fun createFromParcel(parcel: Parcel): WriteRecordList {
            return WriteRecordList(parcel)
        }

        override fun newArray(size: Int): Array<WriteRecordList?> {
            return arrayOfNulls(size)
        }
    }
}
