/*
 * Models one speaking answer with audio, score and like state, parcelled so Android can pass it
 * between components; both parcel methods must keep the same field order.
 */
package com.alvenia.toefl.network.resp

import android.os.Parcel
import android.os.Parcelable

data class SpeakingAnswer(
    var answer: String? = "",
    val avatar: String,
    val createTime: String,
    val duration: Long,
    val id: Int,
    var isLike: Boolean,
    var likeNum: Int,
    val nickName: String,
    val score: Double,
    val userId: Int,
    val userAudio: String? = ""
) : Parcelable {
    /**
     * Reads back in write order; the !! calls throw if avatar, createTime or nickName arrived
     * null, and any nonzero int sets isLike.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readInt(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(answer)
        parcel.writeString(avatar)
        parcel.writeString(createTime)
        parcel.writeLong(duration)
        parcel.writeInt(id)
        // Booleans go as ints: true becomes 1, false 0.
        parcel.writeInt(if (isLike) 1 else 0)
        parcel.writeInt(likeNum)
        parcel.writeString(nickName)
        parcel.writeDouble(score)
        parcel.writeInt(userId)
        parcel.writeString(userAudio)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR because the Android framework looks up that static field to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<SpeakingAnswer> {
        override fun createFromParcel(parcel: Parcel): SpeakingAnswer {
            return SpeakingAnswer(parcel)
        }

        override fun newArray(size: Int): Array<SpeakingAnswer?> {
            return arrayOfNulls(size)
        }
    }
}
