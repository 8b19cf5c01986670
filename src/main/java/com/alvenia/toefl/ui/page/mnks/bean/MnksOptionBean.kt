/*
 * Makes an answer option Parcelable: writeToParcel and createFromParcel must handle answerFlag,
 * content, id, questionId and tag in this same order, or fields get swapped or misread.
 */
package com.alvenia.toefl.ui.page.mnks.bean

import android.os.Parcel
import android.os.Parcelable

data class MnksOptionBean(
    val answerFlag: String,
    val content: String,
    val id: Int,
    val questionId: Int,
    val tag: String
): Parcelable {
    /**
     * Declared in the body, so it is left out of the Parcel, equals, hashCode and copy, and a
     * recreated option starts unselected.
     */
    var seltedFlag=false
    override fun describeContents(): Int {
        return  0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(answerFlag)
        parcel.writeString(content)
        parcel.writeInt(id)
        parcel.writeInt(questionId)
        parcel.writeString(tag)
    }
    companion object CREATOR : Parcelable.Creator<MnksOptionBean> {
        override fun createFromParcel(parcel: Parcel): MnksOptionBean {
            return MnksOptionBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<MnksOptionBean?> {
            return arrayOfNulls(size)
        }
    }
}
