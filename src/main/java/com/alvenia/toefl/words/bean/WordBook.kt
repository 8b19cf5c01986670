/*
 * Describes a word book and makes it Parcelable by hand, so writeToParcel and createFromParcel
 * must use the same field order.
 */
package com.alvenia.toefl.words.bean

import android.os.Parcel
import android.os.Parcelable

data class WordBook(
    val bookId: String,
    val bookTitle: String,
    val wordSize: Int,
    val cover: String,
    var studying: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Order here must match the reads in createFromParcel: string, string, int, string, int.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bookId)
        parcel.writeString(bookTitle)
        parcel.writeInt(wordSize)
        parcel.writeString(cover)
        parcel.writeInt(studying)
    }

    companion object CREATOR : Parcelable.Creator<WordBook> {
        /**
         * Reads fields back in write order; each !! throws if a string read back is null.
         */
        override fun createFromParcel(parcel: Parcel): WordBook {
            return WordBook(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<WordBook?> {
            return arrayOfNulls(size)
        }
    }
}
