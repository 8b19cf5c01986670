/*
 * Holds one user's answer to a question and makes it a Parcelable. writeToParcel writes the fields
 * in a fixed order, and CREATOR.createFromParcel reads them back in the same order.
 */
package com.alvenia.toefl.bean

import android.os.Parcel
import android.os.Parcelable

data class UserAnswer(
    val id: Int,
    val userId: Int,
    val answer: String?,
    val type: String,
    val questionId: Int,
    val likeNum: Int?,
    val score: Float?,
    val duration: Long,
    val isTrue: Boolean,
    val userTime: Long,
    val createTime: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(userId)
        parcel.writeString(answer)
        parcel.writeString(type)
        parcel.writeInt(questionId)
         // Each nullable number is written after an int flag: 1 if present, 0 if null. So likeNum
         // 5 writes 1 and then 5, while null writes only 0.
         if (likeNum != null) {
             parcel.writeInt(1)
             parcel.writeInt(likeNum)
         } else {
             parcel.writeInt(0)
         }
        if (score != null) {
            parcel.writeInt(1)
            parcel.writeFloat(score)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeLong(duration)
        // The reader treats any nonzero int as true.
        parcel.writeInt(if (isTrue) 1 else 0)
        parcel.writeLong(userTime)
        parcel.writeString(createTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserAnswer> {
        override fun createFromParcel(parcel: Parcel): UserAnswer {
            // Reads must follow the write order exactly, or every later field gets shifted. The !!
            // on type and createTime throws if a null string was read.
            return UserAnswer(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readLong(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<UserAnswer?> {
            return arrayOfNulls(size)
        }
    }
}
