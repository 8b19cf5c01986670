/*
 * Holds one list item's texts, timestamps and flags, and implements Parcelable so it can travel in
 * Android Parcels. writeToParcel and createFromParcel must keep the same field order, or the
 * fields get misassigned.
 */
package com.alvenia.toefl.bean

import android.os.Parcel
import android.os.Parcelable
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

data class XueShuListBean (
    val id: Int,
    val title:String,
    val content:String,
    val essay:String,
    val createTime:String,
    val modifyTime:String,
    val isNewQuestion:Int,
    val label:String?,
    val roles:String
):Parcelable {
    fun cTime():String{
       // Parses modifyTime as an ISO local date-time and returns only its date part. Text in any
       // other format makes parse throw.
       return LocalDateTime.parse(modifyTime).format(DateTimeFormatter.ISO_LOCAL_DATE)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
       parcel.writeInt(id)
       parcel.writeString(title)
       parcel.writeString(content)
       parcel.writeString(essay)
       parcel.writeString(createTime)
       parcel.writeString(modifyTime)
       parcel.writeInt(isNewQuestion)
       parcel.writeString(label)
       parcel.writeString(roles)
    }

    override fun describeContents(): Int {
       return 0
    }

    companion object CREATOR : Parcelable.Creator<XueShuListBean> {
       override fun createFromParcel(parcel: Parcel): XueShuListBean {
          // Reads values in exactly the order writeToParcel wrote them; every string except label
          // is asserted non-null.
          return XueShuListBean(
             parcel.readInt(),
             parcel.readString()!!,
             parcel.readString()!!,
             parcel.readString()!!,
             parcel.readString()!!,
             parcel.readString()!!,
             parcel.readInt(),
             parcel.readString(),
             parcel.readString()!!)
       }

       override fun newArray(size: Int): Array<XueShuListBean?> {
          return arrayOfNulls(size)
       }
    }
}
