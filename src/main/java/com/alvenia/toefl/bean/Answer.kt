/*
 * Holds one answer record whose fields may all be null, and passes it through a Parcel. The Parcel
 * constructor and writeToParcel must handle the six fields in the same order. CREATOR rebuilds
 * each instance through that constructor.
 */
package com.alvenia.toefl.bean

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

data class Answer(
    val articlePart: String?,
    val content: String?,
    val description: String?,
    val id: Int?,
    val time: String?,
    val word: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        // a leading 0 marks a null id, otherwise a 1 precedes the value
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Returns 1 when content is null or empty, and otherwise its character count. For example,
     * content "ABCD" gives 4, so the result is never below 1.
     */
    val numAnser: Int get() = if (TextUtils.isEmpty(content)) 1 else content?.length ?: 1

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(articlePart)
        parcel.writeString(content)
        parcel.writeString(description)
        // Writes the 0 or 1 flag that the Parcel constructor checks before it reads id.
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(time)
        parcel.writeString(word)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Answer> {
        override fun createFromParcel(parcel: Parcel): Answer {
            return Answer(parcel)
        }

        override fun newArray(size: Int): Array<Answer?> {
            return arrayOfNulls(size)
        }
    }
}
