/*
 * Describes one saved writing record and moves it between components through Parcel. Its seven
 * fields are written and read in the same fixed order. cTime gives a shortened form of createTime.
 */
package com.alvenia.toefl.bean.jijing

import android.os.Parcel
import android.os.Parcelable
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

data class WriteRecordList(
    val answer: String,
    val answerTime: String,
    val createTime: String,
    val id: Int,
    val titleId: Int,
    val userId: Int,
    val wordCount: Int
):Parcelable{

    // Reduces an ISO date-time to its date part; other values are returned unchanged.
    fun cTime():String{
        // Any value containing T is parsed as an ISO local date-time. A value with a zone offset
        // or other extra text therefore makes parse throw DateTimeParseException, while values
        // without T pass through untouched.
        return if (createTime.contains("T")){
            LocalDateTime.parse(createTime).format(DateTimeFormatter.ISO_LOCAL_DATE)
        }else{
            createTime
        }
    }

    companion object CREATOR : Parcelable.Creator<WriteRecordList> {
        override fun createFromParcel(parcel: Parcel): WriteRecordList {
            return WriteRecordList(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<WriteRecordList?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The strings come first, then the four ints; createFromParcel depends on this exact order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(answer)
        parcel.writeString(answerTime)
        parcel.writeString(createTime)
        parcel.writeInt(id)
        parcel.writeInt(titleId)
        parcel.writeInt(userId)
        parcel.writeInt(wordCount)
    }
}
