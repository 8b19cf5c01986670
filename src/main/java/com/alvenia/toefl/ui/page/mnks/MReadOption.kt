/*
 * Carries one answer option with its correctness and selection flags, and implements Parcelable so
 * it can be written to and rebuilt from a Parcel.
 */
package com.alvenia.toefl.ui.page.mnks

import android.os.Parcel
import android.os.Parcelable

data class MReadOption(
    var option: String,
    var optionContent: String,
    var isTrue: Boolean,
    var isSelect: Boolean = false
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them; the booleans come back from
     * ints, and a null string throws here.
     */
    private constructor(parcel: Parcel) : this(
        option = parcel.readString()!!,
        optionContent = parcel.readString()!!,
        isTrue = 0 != parcel.readInt(),
        isSelect = 0 != parcel.readInt()
    ) {

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(option)
        parcel.writeString(optionContent)
        parcel.writeInt(if (isTrue) 1 else 0)
        parcel.writeInt(if (isSelect) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this object by the name CREATOR to rebuild options from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<MReadOption> {
        override fun createFromParcel(parcel: Parcel): MReadOption {
            return MReadOption(parcel)
        }

        override fun newArray(size: Int): Array<MReadOption?> {
            return arrayOfNulls(size)
        }

    }
}
