/*
 * Bundles an audio item's id, description, audio URL and question list for passing through a
 * Parcel. writeToParcel stores the list as a count followed by each TreadQuestionsBean's own
 * writeToParcel output. The constructor reads the count, then rebuilds that many questions through
 * TreadQuestionsBean's CREATOR.
 */
package com.alvenia.toefl.bean.typingtest

import android.os.Parcel
import android.os.Parcelable

data class TlistenOriginalsBean(
    val id: Int,
    val describe: String,
    val audioUrl: String,
    val questions: ArrayList<TreadQuestionsBean>
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        // element count followed by each question, without per-element markers
        parcel.readInt().let { size ->
            ArrayList<TreadQuestionsBean>(size).apply {
                repeat(size) { add(TreadQuestionsBean.CREATOR.createFromParcel(parcel)) }
            }
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(describe)
        parcel.writeString(audioUrl)
        // Nothing follows the list, so the question block is the last data written for this
        // object.
        parcel.writeInt(questions.size)
        for (bean in questions) {
            bean.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TlistenOriginalsBean> {
        override fun createFromParcel(parcel: Parcel): TlistenOriginalsBean {
            return TlistenOriginalsBean(parcel)
        }

        override fun newArray(size: Int): Array<TlistenOriginalsBean?> {
            return arrayOfNulls(size)
        }
    }
}
