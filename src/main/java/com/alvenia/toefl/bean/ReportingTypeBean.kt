/*
 * Holds a report type's id, sort value and name, and passes it through an Android Parcel by
 * writing and reading the three fields in the same order.
 */
package com.alvenia.toefl.bean

import android.os.Parcel
import android.os.Parcelable

data class ReportingTypeBean(
    var id :Int,
    var sort:Int,
    var name:String
):Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(sort)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReportingTypeBean> {
        override fun createFromParcel(parcel: Parcel): ReportingTypeBean {
            return ReportingTypeBean(parcel)
        }

        override fun newArray(size: Int): Array<ReportingTypeBean?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * A null name in the Parcel makes the !! throw NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!)
}
