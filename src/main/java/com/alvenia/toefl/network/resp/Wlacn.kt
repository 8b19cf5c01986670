/*
 * Carries five fields of a response record and converts them to and from an Android Parcel so
 * instances can cross component boundaries.
 */
package com.alvenia.toefl.network.resp

import android.os.Parcel
import android.os.Parcelable

data class Wlacn(
    val cn: String,
    val describe: String,
    val enRight: String,
    val enWrong: String,
    val id: Int
):Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them, four strings then the int; a null
     * string read back throws through the !!.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cn)
        parcel.writeString(describe)
        parcel.writeString(enRight)
        parcel.writeString(enWrong)
        parcel.writeInt(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Wlacn> {
        override fun createFromParcel(parcel: Parcel): Wlacn {
            return Wlacn(parcel)
        }

        override fun newArray(size: Int): Array<Wlacn?> {
            return arrayOfNulls(size)
        }
    }
}
