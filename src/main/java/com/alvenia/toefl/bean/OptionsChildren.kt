/*
 * Parcelable answer option for a question, holding display content, sort order and selection
 * state. Only constructor properties cross a Parcel; seltedFlag and enableFlag are not written, so
 * a rebuilt copy has their defaults.
 */
package com.alvenia.toefl.bean

import android.os.Parcel
import android.os.Parcelable

data class OptionsChildren(
    val content: String?,
    val id: String,
    val sort: Int,
    val option: String?,
    val questionId: Int,
    var selected: Boolean = false,
    var selectedType: Int = 0//为1表单选(之前选过的记录),为1，2表多选
) : Parcelable {

    var seltedFlag = false//选择标志

    var enableFlag = true//可用状态//默认可用，不可用为考完后灰色


    /**
     * Write order must match createFromParcel's read order; selected is stored as Int 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
        parcel.writeString(id)
        parcel.writeInt(sort)
        parcel.writeString(option)
        parcel.writeInt(questionId)
        parcel.writeInt(if (selected) 1 else 0)
        parcel.writeInt(selectedType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OptionsChildren> {
        override fun createFromParcel(parcel: Parcel): OptionsChildren {
            // id is read with !!, so a null id in the parcel throws here.
            return OptionsChildren(
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<OptionsChildren?> {
            return arrayOfNulls(size)
        }
    }


}
