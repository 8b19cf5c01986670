/*
 * Holds one entry with cntext, entext, start, end, id, serialNumber and sortnum, and parcels it
 * field by field. The parcel carries only values, so writeToParcel and CREATOR.createFromParcel
 * must list all seven fields in the same order.
 */
package com.alvenia.toefl.bean

import android.os.Parcel
import android.os.Parcelable

data class TywInfoListBean(
    val cntext: String,
    val end: Int,
    val entext: String,
    val id: Int,
    val serialNumber: String,
    val sortnum: Int,
    val start: Int
)  : Parcelable{
    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest!!.writeString(cntext)
        dest.writeInt(end)
        dest.writeString(entext)
        dest.writeInt(id)
        dest.writeString(serialNumber)
        dest.writeInt(sortnum)
        dest.writeInt(start)
    }
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TywInfoListBean> {
        override fun createFromParcel(parcel: Parcel): TywInfoListBean {
            // Each readString is asserted non-null, so a null string in the parcel throws instead
            // of building the bean.
            return TywInfoListBean(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<TywInfoListBean?> {
            return arrayOfNulls(size)
        }
    }

}
