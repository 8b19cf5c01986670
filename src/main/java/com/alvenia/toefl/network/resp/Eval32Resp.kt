/*
 * Holds one evaluation record and its list of Wlacn entries so Android can pass it between
 * components as a Parcel. writeToParcel writes the scalar fields, then the list size, then each
 * entry; CREATOR reads them back in that same order, so any change to one side must be mirrored on
 * the other.
 */
package com.alvenia.toefl.network.resp

import android.os.Parcel
import android.os.Parcelable

data class Eval32Resp(
    val basicLanguage: Int,
    val classification: String,
    val createTime: String,
    val id: Int,
    val listenCorrectAnswers: Int,
    val readCorrectAnswers: Int,
    val userId: Int,
    val wlacns: ArrayList<Wlacn>
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel,flags: Int) {
        parcel.writeInt(basicLanguage)
        parcel.writeString(classification)
        parcel.writeString(createTime)
        parcel.writeInt(id)
        parcel.writeInt(listenCorrectAnswers)
        parcel.writeInt(readCorrectAnswers)
        parcel.writeInt(userId)
        // The size goes first so createFromParcel knows how many Wlacn entries to read back; an
        // empty list writes only a zero.
        parcel.writeInt(wlacns.size)
        wlacns.forEach{it.writeToParcel(parcel,flags)}
    }
    companion object CREATOR: Parcelable.Creator<Eval32Resp> {
        override fun createFromParcel(parcel: Parcel) = Eval32Resp(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            ArrayList<Wlacn>().let {
                val size = parcel.readInt()
                var n = 0
                while (n < size) {
                    it.add(Wlacn.CREATOR.createFromParcel(parcel))
                    n++
                }
                it
            }
        )
        override fun newArray(size: Int) = arrayOfNulls<Eval32Resp>(size)
    }
}
