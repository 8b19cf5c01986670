/*
 * Holds one child entry plus its list view type and position, and flattens it into a Parcel.
 * writeToParcel writes eleven values in declaration order, and the Parcel constructor reads them
 * back in that same order, so both must change together.
 */
package com.alvenia.toefl.bean

import android.os.Parcel
import android.os.Parcelable
import com.alvenia.toefl.ui.jt.IntensiveListAdapter

data class Children(
    var avatar: MutableList<String?> = mutableListOf(),
    var id: Int = 0,
    var imageUrl: String? = "",
    var isRecommended: String? = null,
    var learningNum: Int = 0,
    var name: String = "",
    var parentId: Int = 0,
    var status: Int = 0,

    var describe: String? = "",

    var type: IntensiveListAdapter.ViewType = IntensiveListAdapter.ViewType.VIEW,
    var index: Int = -1
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Children> {
        override fun createFromParcel(parcel: Parcel): Children {
            return Children(parcel)
        }

        override fun newArray(size: Int): Array<Children?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The !! reads rely on avatar, name and the type name having been written non-null. Their
     * property types guarantee this, but any change to the read order shifts every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.createStringArrayList()!!,
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        IntensiveListAdapter.ViewType.valueOf(parcel.readString()!!),
        parcel.readInt(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeStringList(avatar)
            writeInt(id)
            writeString(imageUrl)
            writeString(isRecommended)
            writeInt(learningNum)
            writeString(name)
            writeInt(parentId)
            writeInt(status)
            writeString(describe)
            // The enum is stored by name and restored with valueOf, so renaming a ViewType
            // constant makes reading older parcels throw.
            writeString(type.name)
            writeInt(index)
        }
    }
}
