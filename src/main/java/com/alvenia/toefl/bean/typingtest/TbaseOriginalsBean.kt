/*
 * Carries a passage and its question list through an Android Parcel. writeToParcel emits the
 * fields in a fixed order, and the Parcel constructor reads them back in exactly that order. Each
 * nested question is written by TbaseQuestionsBean's own writeToParcel and rebuilt through its
 * CREATOR.
 */
package com.alvenia.toefl.bean.typingtest

import android.os.Parcel
import android.os.Parcelable

data class TbaseOriginalsBean(
    val id: Int,
    val questionTypeId: Int,
    val questionType: String,
    val questions: List<TbaseQuestionsBean>,
    val original: String? = ""
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        // element count followed by each question, without per-element markers
        parcel.readInt().let { size ->
            ArrayList<TbaseQuestionsBean>(size).apply {
                repeat(size) { add(TbaseQuestionsBean.CREATOR.createFromParcel(parcel)) }
            }
        },
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(questionTypeId)
        parcel.writeString(questionType)
        // The count must come before the elements so the reader knows how many to rebuild; an
        // empty list writes only 0.
        parcel.writeInt(questions.size)
        for (bean in questions) {
            bean.writeToParcel(parcel, flags)
        }
        // original is nullable and is written after the list, so it must remain the last value
        // read in the constructor.
        parcel.writeString(original)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TbaseOriginalsBean> {
        override fun createFromParcel(parcel: Parcel): TbaseOriginalsBean {
            return TbaseOriginalsBean(parcel)
        }

        override fun newArray(size: Int): Array<TbaseOriginalsBean?> {
            return arrayOfNulls(size)
        }
    }
}
